package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;

import box2dLight.Light;
import de.dorsavo.bubblr2HD.controller.AbstractController_Game;

/**
 * Base of player and monster: facing, weapon, input source, a spine skeleton with a body track and
 * a fire overlay, and the standing flags that Welt's contact listener sets.
 */
public class Character extends DynamicGameObject {

	// command codes of AbstractController_Game (package-private there)
	static final int IDLE = 0;
	static final int JUMP = 1;
	static final int WALK_RIGHT = 3;
	static final int WALK_LEFT = 4;
	static final int FIRE = 5;
	static final int LOOK_LEFT = 7;
	static final int LOOK_RIGHT = 8;

	public String characterName;
	public boolean facingRight = true;
	public boolean weapon_usage = true;
	/**
	 * Seconds of fireballs left; 0 means no limit.
	 */
	public long weaponDuration;
	Weapon weapon;
	public boolean dead;
	/**
	 * Read and cleared by the renderer, so it is set again every frame while facing left.
	 */
	public boolean flip;

	public Skeleton skeleton;
	public AnimationStateData spineStateData;
	public AnimationState spineAnimationstate;
	public AnimationState spineAnimationFIREstate;
	public Bone torso;
	float spineScale;
	float spineOffsetY;
	String currentAnimation;

	public AbstractController_Game inputSource;
	public float MOVE_VELOCITY;
	public boolean standingOnGround;
	public boolean standingOnBarrier;
	public boolean standingOnPlattform;
	public Light light;

	// commands of this and the previous frame
	int moveCommand;
	int lastMoveCommand;
	int touchCommand;
	int lastTouchCommand;
	int[] touchCommands;
	boolean fire;
	boolean jump;
	float jumpPower;
	/**
	 * Set by pollInput from MOVE_VELOCITY through the input source.
	 */
	float velocity;

	public Weapon getWeapon() {
		return weapon;
	}

	public void setWeapon(Weapon weapon) {
		this.weapon = weapon;
	}

	public int getWeaponID() {
		// No weapon reports ID 0.
		if (weapon == null) {
			return 0;
		}
		return weapon.getWeaponID();
	}

	/**
	 * Empty here; each subclass drives its own frame.
	 */
	public void update(Bubblr bubblr, float deltaTime, long timeDiff, OrthographicCamera guiCam, Welt world, float alpha) {
	}

	/**
	 * Polls the input source: move command, touch commands (null for ControllerNone; fire and jump
	 * may come in either slot), then jump power and velocity, as the controllers reset and set
	 * them in that order.
	 */
	void pollInput(OrthographicCamera guiCam) {
		// Last frame's commands are saved before polling, because the controllers receive them as
		// input.
		lastMoveCommand = moveCommand;
		lastTouchCommand = touchCommand;
		moveCommand = inputSource.getMoveCommand(this, guiCam, lastMoveCommand, lastTouchCommand);
		touchCommands = inputSource.getTouchCommand(this, guiCam, lastMoveCommand, lastTouchCommand);
		// Reset every frame, so fire and jump hold only while the controller reports them.
		fire = false;
		jump = false;
		touchCommand = IDLE;
		if (touchCommands != null) {
			for (int i = 0; i < touchCommands.length; i++) {
				if (touchCommands[i] == FIRE) fire = true;
				if (touchCommands[i] == JUMP) jump = true;
				// When several slots are non-idle the last one wins: {FIRE, JUMP} sets fire and
				// jump and leaves touchCommand JUMP.
				if (touchCommands[i] != IDLE) touchCommand = touchCommands[i];
			}
		}
		jumpPower = inputSource.getJumpPower();
		velocity = inputSource.getVelocity(MOVE_VELOCITY);
	}

	/**
	 * Skeleton from Assets' skeleton data with the given skin, scaled from skeleton units to
	 * metres and its root lifted by offsetY metres, so the feet (at the skeleton's origin) meet
	 * the bottom of the body; torso is the "center" bone.
	 */
	void initializeSpine(String skinName, float scale, float offsetY) {
		spineScale = scale;
		spineOffsetY = offsetY;
		skeleton = new Skeleton(Assets.getSkeletonData(1));
		skeleton.setSkin(skinName);
		setToSetupPose();
		torso = skeleton.findBone("center");
		spineStateData = new AnimationStateData(skeleton.getData());
		// 0.1 s crossfade between any two animations on both states.
		spineStateData.setDefaultMix(0.1f);
		spineAnimationstate = new AnimationState(spineStateData);
		// A second state on the same data, so the fire animation plays independently of the body
		// track.
		spineAnimationFIREstate = new AnimationState(spineStateData);
		setAnimation("idle", true, 1f);
	}

	/**
	 * The setup pose resets the root bone to the shared data (menuPlayer writes its scale), so the
	 * own scale and lift are set again.
	 */
	void setToSetupPose() {
		skeleton.setToSetupPose();
		skeleton.getRootBone().setScale(spineScale);
		skeleton.getRootBone().setY(spineOffsetY);
	}

	/**
	 * Starts the animation on the body track only when it changes.
	 */
	void setAnimation(String name, boolean loop, float timeScale) {
		// Setting the same name again would restart it from its first frame every frame; the time
		// scale still updates on every call.
		if (!name.equals(currentAnimation)) {
			spineAnimationstate.setAnimation(0, name, loop);
			currentAnimation = name;
		}
		spineAnimationstate.setTimeScale(timeScale);
	}

	/**
	 * Adds a frictionless fixture with Welt's fixture user data; sensors add no mass.
	 */
	Fixture addFixture(Shape shape, boolean isSensor, Integer userData) {
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.isSensor = isSensor;
		fixtureDef.density = isSensor ? 0f : 1f;
		fixtureDef.friction = 0f;
		Fixture fixture = body.createFixture(fixtureDef);
		fixture.setUserData(userData);
		// Box2D copies the shape into the fixture, so it is disposed here; callers must not use it
		// afterwards.
		shape.dispose();
		return fixture;
	}

	void startFireAnimation() {
		// Not looping; each call restarts the fire animation from its start.
		spineAnimationFIREstate.setAnimation(0, "fire", false);
	}
}
