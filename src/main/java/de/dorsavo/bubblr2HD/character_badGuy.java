package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import box2dLight.PointLight;
import de.dorsavo.bubblr2HD.controller.ControllerNone;

/**
 * The monster: moved by its AI input source, caught and carried by bubbles (Welt), and when
 * killed it tumbles until it lands, then rests in peace so Welt drops its collectable once.
 */
public class character_badGuy extends Character {

	public static final float SPINESCALE = 1f / 100f;
	/**
	 * Jump speed in m/s per unit of jump power (benzo 7.4: about 2.4 m high at its gravity).
	 */
	public static final float JUMPFACTOR = 2f;
	/**
	 * Degrees per second while caught in a bubble.
	 */
	public static final float ROTATIONSPEED = 90f;
	/**
	 * A killed monster rests in peace once it lies still after this time, or at the latest after
	 * RIPMAXTIME.
	 */
	public static final long RIPMINTIME = 500000000L;
	/**
	 * Nanoseconds: RIPMINTIME is 0.5 s, RIPMAXTIME 3 s.
	 */
	public static final long RIPMAXTIME = 3000000000L;

	/**
	 * 1..4: which caught-in-bubble picture is drawn.
	 */
	public int benzoType;
	/**
	 * 1 catchable, 2 ghost (not catchable, not killed by cannonballs).
	 */
	public int monsterType = 1;
	public boolean catched;
	public float rotation;
	public boolean doRender = true;
	public boolean setBackToActive;
	public boolean restInPeace;
	public boolean changedToCollectable;
	public float rumwirbelimpulsAmplifier = 1f;
	public int points4kill = Welt.MONSTERPOINTS4KILL;
	public int collectableTypeID;
	public int collectableID;
	public int collectablePoints;
	public int functionDuration;
	public float functionValue;
	public boolean monsterCanPassCeilings;
	public boolean monsterCanPassFloor;
	public boolean monsterRTDnoCount;

	String skinName;
	BubblrParticleEmitter flash;
	int flyCommand;
	long deathTime_start;
	int restingFrames;
	boolean standing;
	boolean deathNoticed;

	public character_badGuy(String characterName, String identity, String AI, float x, float y, float width, float height,
			float shrinkX, float shrinkY, boolean fixedRotation, World box2dwelt, float monsterSpeed, Welt world) {
		this.characterName = characterName;
		this.MOVE_VELOCITY = monsterSpeed;
		this.assetName = Welt.MONSTERASSET;

		initialize_DynamicGameObject(identity, AI, world, "box", x, y, width, height, shrinkX, shrinkY, fixedRotation, box2dwelt);
		body.setUserData(this);
		// Steered every frame, so it must never fall asleep.
		body.setSleepingAllowed(false);
		// zero-size monsters (AI "none") have no fixture
		if (fix != null) {
			fix.setFriction(0f);
			PolygonShape groundSensor = new PolygonShape();
			// Ground sensor 80% as wide as the shrunk box and 0.16 m tall, centred on the box's
			// bottom edge.
			groundSensor.setAsBox(0.4f * width * (1f - shrinkX), 0.08f, new Vector2(0f, -0.5f * height * (1f - shrinkY)), 0f);
			addFixture(groundSensor, true, 80);
		}

		// the loader replaces it for the AI names it knows
		inputSource = new ControllerNone(world.bubblr, "- none -");
		// Both bounds inclusive, so 1 to 4.
		benzoType = MathUtils.random(1, 4);

		// the renderer puts the skeleton's origin 0.75 * height + 0.1 below the body position
		initializeSpine(assetName, SPINESCALE, 0.25f * height + 0.1f);
		skinName = assetName;

		if (world.isLightsEnabled) {
			// Eight rays; stays off until something switches it on.
			light = new PointLight(world.rayHandler, 8);
			light.setDistance(3f);
			light.setSoft(false);
			light.setXray(true);
			light.attachToBody(body);
			light.setActive(false);
		}
		if (world.isParticlesEnabled) {
			flash = new BubblrParticleEmitter("monsterFlash", "data/particleFX/flash.p", Assets.particleSternSprite, this);
		}
	}

	/**
	 * Called by Welt while not caught; Welt applies the spine states afterwards.
	 */
	@Override
	public void update(Bubblr bubblr, float deltaTime, long timeDiff, OrthographicCamera guiCam, Welt world, float alpha) {
		// Shifted by paused time; updateDead overwrites it on the first dead frame anyway.
		deathTime_start += timeDiff;
		// Welt frees or kills inside the physics step, where bodies cannot be switched on
		if (setBackToActive) {
			body.setActive(true);
			body.setAwake(true);
			setBackToActive = false;
		}
		// the loader sets assetName after construction
		if (!assetName.equals(skinName)) {
			skeleton.setSkin(assetName);
			skeleton.setSlotsToSetupPose();
			skinName = assetName;
		}

		super.update(body, true);
		// standing: the sensor flags, or no vertical motion two frames running (the flags can drop
		// between tile fixtures, and a tumbling body turns its sensor away)
		restingFrames = Math.abs(body.getLinearVelocity().y) < 0.01f ? restingFrames + 1 : 0;
		standing = standingOnGround || standingOnBarrier || standingOnPlattform || restingFrames >= 2;

		if (dead) {
			updateDead();
		} else {
			updateControl(guiCam, world);
		}
		updateAnimation();
	}

	void updateDead() {
		// The first dead frame stamps the start of death; later frames only measure from it.
		if (!deathNoticed) {
			deathNoticed = true;
			deathTime_start = System.nanoTime();
		}
		long elapsed = System.nanoTime() - deathTime_start;
		// && binds before ||: lying still two frames after 0.5 s, or in any state after 3 s;
		// restInPeace is set once.
		if (!restInPeace && (restingFrames >= 2 && elapsed >= RIPMINTIME || elapsed >= RIPMAXTIME)) {
			restInPeace = true;
			if (light != null) {
				light.setActive(false);
			}
		}
	}

	void updateControl(OrthographicCamera guiCam, Welt world) {
		pollInput(guiCam);
		// Its own last fly command is passed back in, so the AI can continue it.
		flyCommand = inputSource.getFlyCommand(this, guiCam, lastMoveCommand, flyCommand);
		float vx = 0f;
		// Keeps the current vertical speed, so gravity and falls go on unless a case below
		// overrides them.
		float vy = body.getLinearVelocity().y;

		if (moveCommand == WALK_RIGHT) {
			facingRight = true;
			vx = velocity;
		}
		if (moveCommand == WALK_LEFT) {
			facingRight = false;
			vx = -velocity;
		}
		// flyers (no gravity) hover unless told to fly up or down
		if (flyCommand == inputSource.FLY_UP) {
			vy = velocity;
		} else if (flyCommand == inputSource.FLY_DOWN) {
			vy = -velocity;
		} else if (gravityScale == 0f) {
			vy = 0f;
		}
		if (jump && standing) {
			// A jump overrides the fly commands; jump power 7.4 gives 14.8 m/s.
			vy = jumpPower * JUMPFACTOR;
		}
		body.setLinearVelocity(vx, vy);

		// Fires and restarts the fire animation on every frame that fire is held.
		if (fire && weapon != null && weapon_usage) {
			weapon.useWeapon(world.box2dwelt, this, 0, world);
			startFireAnimation();
		}
	}

	void updateAnimation() {
		if (!facingRight) {
			flip = true;
		}
		float vx = body.getLinearVelocity().x;
		float vy = body.getLinearVelocity().y;
		if (dead) {
			setAnimation("hit", false, 1f);
		} else if (!standing && gravityScale > 0f && vy > 0.5f) {
			setAnimation("jump", false, 3f);
		} else if (!standing && gravityScale > 0f && vy < -0.5f) {
			setAnimation("fall", false, 2f);
		} else if (Math.abs(vx) > 0.1f) {
			// Run speed scales playback: 1x at MONSTERSPEED, 0.5x at half of it.
			setAnimation("running", true, Math.abs(vx) / Welt.MONSTERSPEED);
		} else {
			setAnimation("idle", true, 1f);
		}
	}

	/**
	 * Turns the monster shown inside its bubble.
	 */
	public void rotate(float deltaTime) {
		// Wraps into [0, 360): 350 + 90 * 0.2 = 368 becomes 8.
		rotation = (rotation + ROTATIONSPEED * deltaTime) % 360f;
	}

	public void startParticleFlash() {
		startParticleFlash(position_m.x, position_m.y);
	}

	public void startParticleFlash(float x, float y) {
		// flash exists only if particles were enabled at construction.
		if (world.isParticlesEnabled) {
			flash.setPosition(x, y);
			flash.allowCompletion();
			flash.start();
			world.fxEmitters.add(flash);
		}
	}
}
