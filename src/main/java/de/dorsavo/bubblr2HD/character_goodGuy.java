package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * The player: walks, jumps, rides bubbles and platforms, fires its weapon or a cannon, loses a
 * life when hit and respawns at its start, and runs the timed powers and the hattrick window.
 */
public class character_goodGuy extends Character {

	public static final float WIDTH_M = 1.0f;
	/**
	 * The box is 0.6 m wide once FIXVERKLEINERUNG_X (0.4) is applied.
	 */
	public static final float HEIGHT_M = 1.3125f;
	public static final float FIXVERKLEINERUNG_X = 0.4f;
	public static final float FEETRADIUS_M = 0.28f;
	/**
	 * The feet circle reaches this far below the body box, so the box never drags on tile seams.
	 */
	public static final float FEETOFFSET_M = 0.05f;
	/**
	 * -0.65625 - 0.05 = -0.70625 m, the bottom of the feet below the body centre.
	 */
	public static final float FEET_Y = -0.5f * HEIGHT_M - FEETOFFSET_M;
	public static final float RADARRADIUS_M = 1.5f;
	/**
	 * Skeleton units to metres: 100 units are 1 m (the skeleton stands about 132 units tall, feet
	 * at its origin).
	 */
	public static final float SPINESCALE = 1f / 100f;
	/**
	 * Jump speed in m/s per unit of the input source's jump power (4 for humans: 14 m/s, about
	 * 3.3 m high at the player's 2.5-fold gravity).
	 */
	public static final float JUMPFACTOR = 3.5f;
	/**
	 * Nanoseconds: hit 2 s, immortal 3 s, long idle 5 s, ground grace 0.1 s.
	 */
	public static final long HITTIME = 2000000000L;
	public static final long IMMORTALTIME = 3000000000L;
	public static final long LONGIDLETIME = 5000000000L;
	public static final long GROUNDTIME = 100000000L;
	public static final float HITIMPULS_X = 2f;
	public static final float HITIMPULS_Y = 12f;
	static final long NANOS = 1000000000L;

	public weapon_Bubble weaponBubble;
	public WeaponFireball weaponFireball;
	public long weaponDurationCopy;
	/**
	 * System.currentTimeMillis, unlike the other start stamps.
	 */
	public long weaponDuration_Start;

	public boolean standingOnBubble;
	public boolean isJustJumpingOnBubble;
	public FloatingPlattform plattform;
	public Cannon cannon;
	public boolean usesCannon;
	/**
	 * 1 while rising from a jump: ceilings let the player through.
	 */
	public int playerJumpState;

	public boolean hasBeenHit;
	public boolean hitIsDone;
	public boolean immortal;
	public long immortalTime_start;
	public long immortalDuration;
	public long immortalDuration_Start;
	public boolean collectableImmortal;
	public boolean superjump;
	public long superjumpDuration;
	public long superjumpDuration_Start;
	public float additionalJumpPower;
	public boolean superspeed;
	public long superspeedDuration;
	public long superspeedDuration_Start;

	public int laserCounter;
	public boolean useLaserImmediately;
	public int lifes = Welt.PLAYERLIFES;
	public long score;
	public int monsterKisses;
	public int monsterKissesForExtraLifeCounter;

	public boolean collectKills4Hattrick;
	public long hattrickTime_start;
	public int hattrickCounter;
	public boolean gotHattrick, gotHattrick2, gotHattrick3, gotHattrick4, gotHattrick5;
	public int hattrickTwo, hattrickThree, hattrickFour, hattrickFive;

	public boolean radarHasContact;
	public boolean radarHasLostContact;

	float moveVelocity;
	float spawn_x;
	float spawn_y;
	long now;
	long hitTime_start;
	long idleTime_start;
	long groundTime_start;
	int restingFrames;
	boolean onGround;
	boolean jumpedFromBubble;
	boolean firedLastFrame;
	boolean weaponDownLastFrame;
	boolean killSwitchLastFrame;
	Vector2 vel;

	public character_goodGuy(String characterName, String identity, float x, float y, float moveVelocity, boolean facingRight,
			World box2dwelt, Welt world, Bubblr bubblr) {
		this.characterName = characterName;
		this.facingRight = facingRight;
		this.moveVelocity = moveVelocity;
		this.MOVE_VELOCITY = moveVelocity;
		this.spawn_x = x;
		this.spawn_y = y;

		// body box 5, feet circle 6 below it, feet sensor 3, radar sensor 4 (near misses)
		initialize_DynamicGameObject(identity, world, "box", x, y, WIDTH_M, HEIGHT_M, FIXVERKLEINERUNG_X, 0f, true, box2dwelt);
		body.setUserData(this);
		// steered every frame; a sleeping body would hang in the air when its support goes
		body.setSleepingAllowed(false);
		fix.setUserData(5);
		fix.setFriction(0f);
		CircleShape feet = new CircleShape();
		feet.setRadius(FEETRADIUS_M);
		// The centre is one radius above FEET_Y, so the circle's bottom sits on FEET_Y: -0.70625 +
		// 0.28 = -0.42625.
		feet.setPosition(new Vector2(0f, FEET_Y + FEETRADIUS_M));
		addFixture(feet, false, 6);
		PolygonShape feetSensor = new PolygonShape();
		// 0.4 x 0.16 m, centred on the feet bottom: half inside the feet, half below them.
		feetSensor.setAsBox(0.2f, 0.08f, new Vector2(0f, FEET_Y), 0f);
		addFixture(feetSensor, true, 3);
		CircleShape radar = new CircleShape();
		radar.setRadius(RADARRADIUS_M);
		// 3 m across, centred on the body.
		addFixture(radar, true, 4);

		// GameMode binds the controller to this player afterwards (getInputController with owner)
		inputSource = bubblr.getControllerConfigManager().getInputController(characterName.equals("player2") ? 2 : 1);

		// the renderer puts the skeleton's origin 0.75 * HEIGHT_M below the body position
		initializeSpine(characterName, SPINESCALE, 0.75f * HEIGHT_M + FEET_Y);
		skeleton.setAttachment("gun", "bubblegun");
		idleTime_start = System.nanoTime();
	}

	@Override
	public void update(Bubblr bubblr, float deltaTime, long timeDiff, OrthographicCamera guiCam, Welt world, float alpha) {
		// time spent paused moves every start stamp
		immortalTime_start += timeDiff;
		immortalDuration_Start += timeDiff;
		superjumpDuration_Start += timeDiff;
		superspeedDuration_Start += timeDiff;
		hattrickTime_start += timeDiff;
		hitTime_start += timeDiff;
		idleTime_start += timeDiff;
		groundTime_start += timeDiff;
		// This stamp is in milliseconds, so the nanosecond pause is divided: 2 500 000 000 ns
		// paused adds 2 500 ms.
		weaponDuration_Start += timeDiff / 1000000L;

		super.update(body, true);
		// Read after the stamps have moved, so paused time never counts.
		now = System.nanoTime();
		// riding a bubble: no own weight, so the bubble is not pushed down
		body.setGravityScale(standingOnBubble ? 0f : gravityScale);

		updateTimedPowers(world);
		updateHattrick();
		updateRadar(world);

		if (hasBeenHit) {
			updateHit(world);
		} else {
			updateControl(deltaTime, guiCam, world);
		}
		if (!dead) {
			updateAnimation();
		}
	}

	void updateTimedPowers(Welt world) {
		// GodMode
		if (world.adminMode) {
			// Forced every frame, and the respawn timeout below skips admin mode.
			immortal = true;
		}
		// durations are seconds; 0 means until the next lost life
		if (collectableImmortal) {
			// A 10 s duration ends 10 000 000 000 ns after immortalDuration_Start.
			if (immortalDuration > 0 && now - immortalDuration_Start >= immortalDuration * NANOS) {
				collectableImmortal = false;
			}
		} else if (immortal && !world.adminMode && now - immortalTime_start >= IMMORTALTIME) {
			immortal = false;
		}
		// A duration of 0 never expires here; only a hit clears the power.
		if (superjump && superjumpDuration > 0 && now - superjumpDuration_Start >= superjumpDuration * NANOS) {
			superjump = false;
			additionalJumpPower = 0;
		}
		if (superspeed && superspeedDuration > 0 && now - superspeedDuration_Start >= superspeedDuration * NANOS) {
			superspeed = false;
			MOVE_VELOCITY = moveVelocity;
		}
		// limited fireballs
		if (weaponDurationCopy > 0) {
			// Whole seconds left: a copy of 30 with 12 500 ms gone gives 30 - 12 = 18.
			weaponDuration = weaponDurationCopy - (System.currentTimeMillis() - weaponDuration_Start) / 1000L;
			if (weaponDuration <= 0) {
				weaponDuration = 0;
				weaponDurationCopy = 0;
				// With no fireballs left the bubble weapon returns.
				setWeapon(weaponBubble);
			}
		}
	}

	/**
	 * Closes the hattrick window Welt opens with the first kill: two or more kills within
	 * HATTRICKTIME make a hattrick of that size (at most 5); Welt shows it and resets the counter.
	 */
	void updateHattrick() {
		// Compared with nanoTime differences, so HATTRICKTIME counts in nanoseconds.
		if (collectKills4Hattrick && now - hattrickTime_start >= Welt.HATTRICKTIME) {
			collectKills4Hattrick = false;
			if (hattrickCounter >= 2) {
				gotHattrick = true;
				gotHattrick2 = false;
				gotHattrick3 = false;
				gotHattrick4 = false;
				gotHattrick5 = false;
				// Six kills or more count as a five.
				switch (Math.min(hattrickCounter, 5)) {
				case 2:
					gotHattrick2 = true;
					hattrickTwo++;
					break;
				case 3:
					gotHattrick3 = true;
					hattrickThree++;
					break;
				case 4:
					gotHattrick4 = true;
					hattrickFour++;
					break;
				case 5:
					gotHattrick5 = true;
					hattrickFive++;
					break;
				}
			} else {
				// A single kill is dropped; larger counts are left for Welt to reset.
				hattrickCounter = 0;
			}
		}
	}

	/**
	 * A monster or shot that entered the radar and left it without a hit was a near miss.
	 */
	void updateRadar(Welt world) {
		if (radarHasLostContact) {
			// Only a contact that ended without a hit counts; both flags are cleared either way.
			if (radarHasContact && !hasBeenHit && world.isRudeModeEnabled && world.listener != null) {
				world.listener.playRandomWowThatWasClose();
			}
			radarHasContact = false;
			radarHasLostContact = false;
		}
	}

	/**
	 * Welt sets hasBeenHit and clears hitIsDone; the hit is taken once: a life less, a tumble, and
	 * after HITTIME a respawn at the start, or dead with no lives left.
	 */
	void updateHit(Welt world) {
		if (!hitIsDone) {
			// Set at once, so the block below runs once per hit.
			hitIsDone = true;
			hitTime_start = now;
			// lifes may reach 0 here; whether to respawn is decided after HITTIME.
			lifes -= 1;
			if (usesCannon) {
				leaveCannon();
			}
			clearPlattformCarrying();
			clearStandingOnBubble();
			// Ends a bubble ride's zero gravity so the tumble falls.
			body.setGravityScale(gravityScale);
			playerJumpState = 0;
			superjump = false;
			additionalJumpPower = 0;
			superspeed = false;
			MOVE_VELOCITY = moveVelocity;
			// Rotation is freed for the tumble; respawn locks it again.
			body.setFixedRotation(false);
			// Knocked back against the facing: facing right gives an impulse of (-2, 12).
			body.applyLinearImpulse(facingRight ? -HITIMPULS_X : HITIMPULS_X, HITIMPULS_Y, body.getWorldCenter().x,
					body.getWorldCenter().y, true);
			body.setAngularVelocity(facingRight ? 10f : -10f);
			world.displaySkull(position_m.x, position_m.y + 1f, 1f, 1f);
			if (world.listener != null) world.listener.someoneMustPay();
		}
		if (now - hitTime_start >= HITTIME) {
			if (lifes > 0) {
				respawn(world);
			} else {
				dead = true;
				// The inactive body stops colliding, and update skips the animation while dead.
				body.setActive(false);
			}
		}
	}

	void respawn(Welt world) {
		hasBeenHit = false;
		// Back at the start point with no motion and angle 0, undoing the tumble.
		body.setTransform(spawn_x, spawn_y, 0f);
		body.setLinearVelocity(0f, 0f);
		body.setAngularVelocity(0f);
		body.setFixedRotation(true);
		updatePositions();
		angle = 0;
		// The torso bone goes back to its setup rotation.
		torso.setRotation(torso.getData().getRotation());
		// A respawn grants IMMORTALTIME (3 s) of immortality.
		immortal = true;
		immortalTime_start = now;
		if (world.listener != null) world.listener.spawnPlayer();
		world.gameModeMethods.setupPlayerAfterDeath(this);
	}

	void updateControl(float deltaTime, OrthographicCamera guiCam, Welt world) {
		pollInput(guiCam);
		vel = body.getLinearVelocity();
		float vx = 0f;
		float vy = vel.y;

		// A rising jump ends once the vertical speed is no longer positive.
		if (playerJumpState == 1 && vy <= 0f) {
			playerJumpState = 0;
		}
		// Welt's standing flags, or no vertical motion two frames running; grounded a moment longer
		// (a ground of many tile fixtures ends one contact while the next one holds, and its seams
		// bump the feet)
		restingFrames = Math.abs(vy) < 0.01f ? restingFrames + 1 : 0;
		if (standingOnGround || standingOnBarrier || standingOnPlattform || standingOnBubble || restingFrames >= 2) {
			groundTime_start = now;
		}
		// Grounded for 0.1 s after the last standing signal, but never while rising from a jump.
		onGround = playerJumpState == 0 && now - groundTime_start < GROUNDTIME;
		if (onGround) {
			jumpedFromBubble = false;
			// On the ground and not carried, upward speed is cut so that seam bumps do not lift
			// the player.
			if (vy > 0f && plattform == null && !standingOnBubble) {
				vy = 0f;
			}
		}
		// coming down onto a bubble or standing on it does not pop it
		isJustJumpingOnBubble = standingOnBubble || !onGround && vy < 0f;

		// In the cannon, walking aims and jumping leaves it; vx stays 0.
		if (usesCannon) {
			aimCannon(deltaTime);
			if (fire) {
				cannon.fireCannon(this, world);
			}
			if (jump) {
				leaveCannon();
			}
		} else {
			switch (moveCommand) {
			case WALK_RIGHT:
				facingRight = true;
				vx = velocity;
				break;
			case WALK_LEFT:
				facingRight = false;
				vx = -velocity;
				break;
			case LOOK_RIGHT:
				facingRight = true;
				break;
			case LOOK_LEFT:
				facingRight = false;
				break;
			}
			// the weapons fire once per press: each call restarts their reload wait
			if (fire && weapon != null) {
				weapon.useWeapon(world.box2dwelt, this, 0, world);
				// The animation starts only on the press frame, while the weapon is used on every
				// frame fire is held.
				if (!firedLastFrame) {
					startFireAnimation();
				}
			}
		}
		// Also updated in the cannon, so leaving it with fire held starts no fire animation.
		firedLastFrame = fire;

		// carried by the platform or bubble underfoot
		if (plattform != null) {
			// The platform's horizontal speed adds to walking; its vertical speed replaces the
			// body's own.
			vx += plattform.body.getLinearVelocity().x;
			vy = plattform.body.getLinearVelocity().y;
		}
		if (standingOnBubble) {
			// Looked up through the player's flag on the bubbles; if none matches, the player
			// keeps its own speed.
			bubble ridden = getBubbleStandingOn(world);
			if (ridden != null) {
				vx += ridden.body.getLinearVelocity().x;
				vy = ridden.body.getLinearVelocity().y;
			}
		}

		if (jump && onGround && playerJumpState == 0) {
			// Jump power 4 gives 14 m/s, plus additionalJumpPower during a superjump.
			vy = jumpPower * JUMPFACTOR;
			if (superjump) {
				vy += additionalJumpPower;
			}
			playerJumpState = 1;
			// Read before the flag is cleared, so the bubblejump animation can use it.
			jumpedFromBubble = standingOnBubble;
			restingFrames = 0;
			clearStandingOnBubble();
			// Gravity comes back at once, because the bubble flag was just cleared.
			body.setGravityScale(gravityScale);
		}
		body.setLinearVelocity(vx, vy);

		// weapon down and kill switch act once per press
		boolean weaponDown = inputSource.getWeaponDown();
		if (weaponDown && !weaponDownLastFrame && weapon != null) {
			weapon.drop(this, world);
			// Dropping the weapon also ends any limited fireball count.
			weaponDurationCopy = 0;
		}
		weaponDownLastFrame = weaponDown;

		boolean killSwitch = inputSource.getLaserKillSwitch();
		// One laser at a time: a press during a scan uses no charge.
		if (killSwitch && !killSwitchLastFrame && laserCounter > 0 && !world.verticalLaser.isActive) {
			laserCounter--;
			world.verticalLaser.goScanning(this, world);
		}
		killSwitchLastFrame = killSwitch;
		// A pending laser waits until the current scan ends.
		if (useLaserImmediately && !world.verticalLaser.isActive) {
			useLaserImmediately = false;
			world.verticalLaser.goScanning(this, world);
		}
	}

	bubble getBubbleStandingOn(Welt world) {
		for (int i = 0; i < world.bubbles.size(); i++) {
			bubble b = world.bubbles.get(i);
			// && binds before ||: checks the flag that belongs to whichever player this is.
			if (this == world.player1 && b.player1StandingOnBubble || this == world.player2 && b.player2StandingOnBubble) {
				return b;
			}
		}
		return null;
	}

	/**
	 * Walking towards the muzzle lowers the barrel, away from it raises it, within the cannon's
	 * limits; ANGULARVELOCITY_HUMAN is taken as radians per second.
	 */
	void aimCannon(float deltaTime) {
		facingRight = cannon.facingRight;
		if (moveCommand == WALK_RIGHT || moveCommand == WALK_LEFT) {
			// 2 rad/s over 0.016 s gives about 1.83 degrees.
			float step = Cannon.ANGULARVELOCITY_HUMAN * MathUtils.radiansToDegrees * deltaTime;
			// Walking towards the side the cannon faces lowers the angle.
			if ((moveCommand == WALK_RIGHT) == cannon.facingRight) {
				step = -step;
			}
			cannon.angleDegrees = MathUtils.clamp(cannon.angleDegrees + step, cannon.minDegrees, cannon.maxDegrees);
			cannon.setCannonAngle(cannon.angleDegrees);
		}
	}

	/**
	 * The lock keeps the still touching player from taking the cannon again at once.
	 */
	void leaveCannon() {
		cannon.isLocked = true;
		cannon.lockTimeStart = System.nanoTime();
		cannon.deleteBinding();
	}

	void updateAnimation() {
		if (!facingRight) {
			flip = true;
		}
		if (hasBeenHit) {
			setAnimation("hit", false, 1.5f);
			return;
		}
		if (!onGround) {
			// Rising prefers superjump, then bubblejump, then jump; falling ignores all three.
			if (body.getLinearVelocity().y > 0f) {
				if (superjump) {
					setAnimation("superjump", true, 2f);
				} else if (jumpedFromBubble) {
					setAnimation("bubblejump", true, 1f);
				} else {
					setAnimation("jump", false, 3f);
				}
			} else {
				setAnimation("fall", false, 2f);
			}
			// Air time and running both restart the wait for longidle.
			idleTime_start = now;
		} else if (!usesCannon && (moveCommand == WALK_RIGHT || moveCommand == WALK_LEFT)) {
			// Playback speed is velocity / 3: 1x at 3 m/s.
			setAnimation("running", true, velocity / 3f);
			idleTime_start = now;
		} else if (now - idleTime_start >= LONGIDLETIME) {
			setAnimation("longidle", true, 1f);
		} else {
			setAnimation("idle", true, 1f);
		}
	}

	public void clearStandingOnBubble() {
		standingOnBubble = false;
	}

	public void clearPlattformCarrying() {
		if (plattform != null) {
			// Clears only the slot this player holds, so a platform carrying both players keeps
			// the other one.
			if (plattform.character1 == this) {
				plattform.carryPlayer1 = false;
				plattform.character1 = null;
			}
			if (plattform.character2 == this) {
				plattform.carryPlayer2 = false;
				plattform.character2 = null;
			}
			plattform = null;
		}
	}

	public void takeCannon(Cannon cannon) {
		this.cannon = cannon;
		usesCannon = true;
		world.displayPoints(this, 0, world.bubblr.lang.getString(cannon.getToast()), position_m.x, position_m.y, 1f, 1f, false);
	}

	public void showImmortalToast() {
		world.displayPoints(this, 0, world.bubblr.lang.getString("Immortal!"), position_m.x, position_m.y, 1f, 1f, true, 2000);
	}
}
