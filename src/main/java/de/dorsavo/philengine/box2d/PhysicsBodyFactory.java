/*
 * Builds Box2D fixtures and bodies and tags each new fixture with user data. Circle and rectangle
 * fixtures are added to the existing body of a GameObject and tagged with an int ID, while a
 * static tile gets a new body in the given world and is tagged with a name. Each method fills a
 * shape, passes it to a fixture through a FixtureDef, then disposes the native shape.
 */
package de.dorsavo.philengine.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import de.dorsavo.bubblr2HD.GameObject;

public class PhysicsBodyFactory
{

  public static void addCircleFixture(int ID, GameObject gameObject, float diameterInMeter)
  {
	  FixtureDef fixtureDef = new FixtureDef();
  		
	  CircleShape circleShape = new CircleShape();
	  // The radius is half the diameter, so 1.5 m gives 0.75 m.
	  circleShape.setRadius(0.5f * diameterInMeter);
			
	  fixtureDef.shape = circleShape;
	  fixtureDef.density = 1f;
	
	  gameObject.body.createFixture(fixtureDef);
		
	  // createFixture copies the shape into the fixture, so the native shape can be freed here;
	  // circleShape must not be used after this call.
	  circleShape.dispose();
	  
	  // The fixture just created is the body's last one; earlier fixtures keep their user data.
	  Fixture fix = gameObject.body.getFixtureList().peek();

	  fix.setUserData(ID);
  }
  
  public static void addRectangleFixture(int ID, GameObject gameObject, float w, float h, float offsetX, float offsetY)
  {
	  Vector2 offset = new Vector2();
	  offset.set(w * 0.5f, h * 0.5f);
	  
	  FixtureDef fixtureDef = new FixtureDef();

	  PolygonShape polygonShape = new PolygonShape();

	  // Centring the box at its half extents puts its lower-left corner on the body origin: w=2,
	  // h=1 spans (0,0) to (2,1) in body space.
	  polygonShape.setAsBox(w * 0.5f, h * 0.5f, offset, 0.0f);
		
	  fixtureDef.shape = polygonShape;
	  fixtureDef.density = 1f;

	  gameObject.body.createFixture(fixtureDef);
		  
	  polygonShape.dispose();
	  
	  // The fixture just created is the body's last one; earlier fixtures keep their user data.
	  Fixture fix = gameObject.body.getFixtureList().peek();

	  fix.setUserData(ID);
  }
  
  public static void addStaticTileBodyAndFixture(String name, World box2dWorld, float x, float y, float w, float h, float offsetX, float offsetY)
  {
	  BodyDef bodyDef = new BodyDef();
	  // A static body has no mass, so the fixture density left unset below has no effect.
	  bodyDef.type = BodyDef.BodyType.StaticBody;
	  
	  Body body = box2dWorld.createBody(bodyDef);
	  body.setTransform(x - 0.5f * w, y - 0.5f * h, 0.0f);
	  
	  Vector2 offset = new Vector2();
	  offset.set(0, 0);
	  
	  FixtureDef fixtureDef = new FixtureDef();

	  PolygonShape polygonShape = new PolygonShape();

	  polygonShape.setAsBox(0.5f * w, 0.5f * h, offset, 0.0f);
		
	  fixtureDef.shape = polygonShape;

	  body.createFixture(fixtureDef);
		  
	  polygonShape.dispose();
	  
	  // The body was created just above, so index 0 is its only fixture.
	  Fixture fix = body.getFixtureList().get(0);

	  fix.setUserData(name);
  }
}
