package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Base of every object in a level: position and size in metres (position is the centre), the ID
 * taken from the identity string and an optional Box2D body with one main fixture.
 */
public class GameObject {

	public int ID;
	public Vector2 position_m;
	public float width_m, height_m;
	public Body body;
	public Fixture fix;
	public String assetName;
	public boolean eliminate, eliminated;
	public float stateTime;
	public Welt world;

	public GameObject() {
		position_m = new Vector2();
	}

	/**
	 * Creates the body by shape ("none": no body) at (x, y) with a main fixture of the size times
	 * (1 - shrink); zero-size objects get no fixture. The caller sets the body's user data.
	 */
	public void initialize_GameObject(String identity, Welt welt, String shape, float pos_x, float pos_y,
			float breite_m, float hoehe_m, float scale_mal_x, float scale_mal_y, boolean fixedrotation, World box2dwelt) {
		this.ID = idOfIdentity(identity);
		this.world = welt;
		this.position_m.set(pos_x, pos_y);
		this.width_m = breite_m;
		this.height_m = hoehe_m;
		// Reset first, so every early return leaves body and fix in a known state.
		this.body = null;
		this.fix = null;

		if (shape.equals("none")) {
			return;
		}

		BodyDef bodyDef = new BodyDef();
		// Any other shape name, such as box, circle or dynamicSensor, makes a dynamic body.
		if (shape.equals("static")) {
			bodyDef.type = BodyDef.BodyType.StaticBody;
		} else if (shape.equals("kinematicBox") || shape.equals("kinematicSensor")) {
			bodyDef.type = BodyDef.BodyType.KinematicBody;
		} else {
			bodyDef.type = BodyDef.BodyType.DynamicBody;
		}
		bodyDef.position.set(pos_x, pos_y);
		bodyDef.fixedRotation = fixedrotation;
		body = box2dwelt.createBody(bodyDef);

		// The body exists even then; only the fixture is skipped, so fix stays null.
		if (breite_m <= 0 || hoehe_m <= 0) {
			return;
		}

		Shape fixtureShape;
		if (shape.equals("circle")) {
			CircleShape circle = new CircleShape();
			// A circle uses only the width and scale_mal_x: width 2 with shrink 0.25 gives radius
			// 0.75.
			circle.setRadius(0.5f * breite_m * (1f - scale_mal_x));
			fixtureShape = circle;
		} else {
			PolygonShape box = new PolygonShape();
			// Half sizes: width 1 with shrink 0.4 gives a half width of 0.3, a box 0.6 m wide.
			box.setAsBox(0.5f * breite_m * (1f - scale_mal_x), 0.5f * hoehe_m * (1f - scale_mal_y));
			fixtureShape = box;
		}
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = fixtureShape;
		fixtureDef.density = 1f;
		fixtureDef.isSensor = shape.equals("kinematicSensor") || shape.equals("dynamicSensor");
		fix = body.createFixture(fixtureDef);
		fixtureShape.dispose();

		// bubble: standable core 9 and a sensor shell 10 of the full size that only pops it
		if (ID == 1) {
			fix.setUserData(9);
			CircleShape shell = new CircleShape();
			shell.setRadius(0.5f * breite_m);
			FixtureDef shellDef = new FixtureDef();
			shellDef.shape = shell;
			// No density set, so the shell adds no mass.
			shellDef.isSensor = true;
			body.createFixture(shellDef).setUserData(10);
			shell.dispose();
		}
	}

	/**
	 * IDs as Welt's contact handling casts them; other identities (spawnpoints, points) get 0.
	 */
	static int idOfIdentity(String identity) {
		// Matching is exact and case-sensitive.
		if (identity.equals("bubble")) return 1;
		if (identity.equals("monster")) return 2;
		if (identity.equals("collectable")) return 3;
		if (identity.equals("character")) return 4;
		if (identity.equals("barrier")) return 5;
		if (identity.equals("plattform")) return 6;
		if (identity.equals("fireball")) return 7;
		if (identity.equals("cannonball")) return 8;
		if (identity.equals("verticalLaser")) return 9;
		if (identity.equals("cannon")) return 10;
		if (identity.equals("exit")) return 11;
		if (identity.equals("groundBody")) return 12;
		return 0;
	}

	public void update(float deltaTime, long timeDiff, Welt world, float alpha) {
	}
}
