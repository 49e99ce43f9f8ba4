/*
 * A cannon game object: a static Box2D body that can be turned, fire pooled cannonballs, be taken
 * over by a character, and burst, optionally leaving a collectable. The constructor builds and
 * pre-fills the cannonball pool; initialize must run next because it creates the body that update,
 * setCannonAngle and fireCannon use. update is the per-frame step: it releases the lock, ends the
 * firing animation, and either runs the burst sequence or auto-rotates and auto-fires. Fired balls
 * are added to the world's cannonballs list and its game object manager.
 */
package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;
import java.util.Random;

public class Cannon extends GameObject {

	public static final float ANGULARVELOCITY_HUMAN = 1.5f;

	public static final float CANNONFIXWIDTH_m = 2.f;
	public static final float CANNONFIXHEIGHT_m = 0.611111111f;
	public static final float CANNONWIDTH_m = 2.361f;
	public static final float CANNONHEIGHT_m = 0.833f;
	public static final float TROLLYWIDTH_m = 1.77777777f;
	public static final float TROLLYHEIGHT_m = 1.06944444f;
	public static final float TROLLYOFFSET_y = -0.65f;
	public static final float TROLLYOFFSET_x = 0.1f;

	public float angularVelocity;
	public boolean facingRight;
	float power_x, power_y;
	/**
	 * Holds one of the STATEANIM constants below.
	 */
	public int State_Animation;
	public boolean isInUse;
	public boolean isLocked;
	public long lockTimeStart;

	public int maxDegrees;
	public int minDegrees;
	public boolean autoRotate;
	public boolean autoFire;
	public float fireRate;

	float abschusspos_x;
	float abschusspos_y;
	public float firePower;
	float distance;
	int richtungsFaktor;

	public float angleDegrees;
	public float angleRadians;
	public boolean explosionSoundStarted;
	public boolean expl_finished;
	/**
	 * Stays 0 while the burst is in progress and becomes 1 once it has finished.
	 */
	public int expl;
	public boolean anim_finished;
	public boolean anim_started;
	boolean letBurst;
	public boolean mayBeUsed;
	public boolean destroyable;
	public boolean canDestroyBarrier;

	public static final float CANNONOFFSET_x = 0f;
	public static final float CANNONOFFSET_y = 0f;

	public  static final float CANNONFIXVERKLEINERUNG_x = 0f;
	public static final float CANNONFIXVERKLEINERUNG_y = 0f;
	public static final float CANNONFIXTUREOFFSET_y = 0.5f;
	public static final float CANNONFIXTUREOFFSET_x = 0f;
	public static final float CANNONRENDERVERSATZ_x = 0.f;
	public static final float CANNONRENDERVERSATZ_y = 0.f;
	public static final float CANNONROTATIONOFFSETX = 0.5f;

	public static final int STATEANIMDEFAULT = 0;
	public static final int STATEANIMFIRING = 1;
	public static final int STATEANIMBURSTING = 2;
	public static final int STATEANIMBURNEDDOWN = 3;

	public character_goodGuy user;
	/**
	 * 0.05 s expressed in nanoseconds, 50,000,000, for comparison with System.nanoTime
	 * differences.
	 */
	long reloadTime = (long) (0.05f * 1000.f * 1000.f * 1000.f);
	long last_shot;
	long now, lifeTime;
	public static final float rumwirbelImpuls = 1.f;
	/**
	 * 2 s in nanoseconds, 2,000,000,000, after which update clears isLocked.
	 */
	long lockTime = (long) (2.f * 1000.f * 1000.f * 1000.f);
	final String toast = "Yeah! I got a cannon!";
	boolean isParticlesEnabled;
	ArrayList<BubblrParticleEmitter> fxEmitters;
	MunitionCannon shot;

	int i;
	Random rand;
	float randomFloat;
	boolean changeToCollectable;
	int collectableID;

	public static final float angularDamping = 1.f;
	public static final float maxAngularVelocity = 30.f;
	
	int autoRotateDirection;
	
	public Cannon(float x_m, float y_m, final World box2dwelt, boolean particlesEnabled, ArrayList<BubblrParticleEmitter> fxEmitters, final Welt welt) {
		
		super();
		isParticlesEnabled = particlesEnabled;
		this.fxEmitters = fxEmitters;
		position_m.x = x_m + CANNONOFFSET_x;
		position_m.y = y_m + CANNONOFFSET_y;
		rand = new Random();
		changeToCollectable = false;
		
		if ((maxDegrees - angleDegrees) > 60) {
			
			autoRotateDirection = 1;
		}
		
		// Each new ball captures the world, the Box2D world and the particle settings given to
		// this cannon.
		cannonballPool = new Pool<MunitionCannon>(Welt.SIZEOFCANNONBALLPOOL) {
			
			@Override
			protected MunitionCannon newObject() {
			
				return new MunitionCannon(welt, box2dwelt, isParticlesEnabled, fxEmitters);
			}
		};
		
		fillCannonballPool(welt);
	}

	public void initialize(Welt world, World box2dWelt) {
		
		// Creates the static body with the fixed fixture size; position_m was already set by the
		// constructor.
		super.initialize_GameObject("cannon", world, "static", this.position_m.x, this.position_m.y, CANNONFIXWIDTH_m, CANNONFIXHEIGHT_m, CANNONFIXVERKLEINERUNG_x, CANNONFIXVERKLEINERUNG_y, false, box2dWelt);

		body.setUserData(this);
		// Resets the burst, animation and user state, so calling initialize again returns the
		// cannon to an unused, unburst state.
		angleRadians = angleDegrees * MathUtils.degreesToRadians;
		body.setTransform(this.position_m.x, this.position_m.y, angleRadians);
		letBurst = false;
		State_Animation = STATEANIMDEFAULT;
		expl = 0;
		expl_finished = false;
		anim_started = false;
		anim_finished = false;
		isInUse = false;
		user = null;
		isLocked = false;
		explosionSoundStarted = false;
	}

	public void update(float deltaTime, long timeDiff, Welt welt) {

		now = System.nanoTime();
		if (isLocked && (now - lockTimeStart) > lockTime)
			isLocked = false;
		
		// anim_finished is cleared here so the next shot can run its firing animation again.
		if (State_Animation == STATEANIMFIRING && anim_finished) {
			State_Animation = STATEANIMDEFAULT;
			anim_finished = false;
		}
		
		// The burst sequence runs while letBurst is set and expl is still 0: the collectable is
		// spawned at most once because its flag is cleared, the bursting animation starts once and
		// deactivates the body, and expl_finished sets expl to 1, which ends the sequence.
		if (letBurst && expl == 0) {
			
			if (changeToCollectable) {
				randomFloat = rand.nextFloat();
				collectableID = Collectable.getRandomCollectableAsset(randomFloat, Collectable.COLLECTABLETYPEID_points);
				
				welt.presentCollectable(Collectable.COLLECTABLETYPEID_points,collectableID,Collectable.getPoints(collectableID, true), position_m.x, position_m.y, 0, 0f, false, true, body, true, true);
				changeToCollectable = false;
			}
			
			if (!expl_finished && !anim_started) {
				State_Animation = STATEANIMBURSTING;
				stateTime = 0;
				anim_started = true;
				body.setActive(false);
			}
			
			if (expl_finished) {
				expl = 1;
			}
		} else {
			
			// Swings between minDegrees and maxDegrees at 3 × angularVelocity degrees per second,
			// e.g. 1.5 and a 0.02 s frame give 0.09 degrees per step; the direction flips only
			// after the limit is reached or passed.
			if (autoRotate) {
				
				if (autoRotateDirection == 1) {
					
					angleDegrees = angleDegrees + 3.f * angularVelocity * deltaTime;
					
					if (angleDegrees >= maxDegrees) {
						autoRotateDirection = 0;
					}
				}
				else {
					
					angleDegrees = angleDegrees - 3.f * angularVelocity * deltaTime;
					
					if (angleDegrees <= minDegrees) {
						autoRotateDirection = 1;
					}
				}
				setCannonAngle(angleDegrees);
			}
		
			if (autoFire) {
				
				// The shot interval is fireRate seconds converted to nanoseconds, so a fireRate of
				// 2 needs a gap of 2,000,000,000 ns.
				last_shot = last_shot + timeDiff;
				if ((now - last_shot) >= fireRate * 1000.f * 1000.f * 1000.f) {
					fireCannon(null, welt);
				}
			}
		}
		stateTime = stateTime + deltaTime;
	}

	public void setCannonAngle(float angleDegrees) {
		
		angleRadians = angleDegrees * MathUtils.degreesToRadians;
		// The body centre sits 0.5 m from position_m along the barrel: at 90 degrees it is at (x,
		// y + 0.5).
		body.setTransform(this.position_m.x + CANNONROTATIONOFFSETX * MathUtils.cos(angleRadians), this.position_m.y + CANNONROTATIONOFFSETX * MathUtils.sin(angleRadians), angleRadians);
	}

	protected Pool<MunitionCannon> cannonballPool;
	
	public void fireCannon(Character character, Welt welt) {

		now = System.nanoTime();
		// Shots closer together than reloadTime, 50 ms, are dropped.
		if ((now - last_shot) > reloadTime) {

			if (facingRight)
				richtungsFaktor = 1;
			if (!facingRight)
				richtungsFaktor = -1;
			
			// With the angle at 0 and facing right, the spawn offset is (1.8, 0): clear of the
			// barrel's own fixture, which ends 1.5 m along the barrel once it has turned.
			abschusspos_x = 1.8f
					* (float) Math.cos(angleDegrees * MathUtils.degreesToRadians);
			abschusspos_y = 1.8f
					* (float) Math.sin(angleDegrees * MathUtils.degreesToRadians);
			
			// A pooled ball may have been used before, so all of its state flags are reset before
			// it is placed.
			MunitionCannon shot = cannonballPool.obtain();
			
			shot.fire_right = facingRight;
			shot.isActive = true;
			shot.isNew = true;
			shot.letBurst = false;
			shot.expl = 0;
			shot.expl_finished = false;
			shot.anim_started = false;
			shot.State_Animation = MunitionCannon.STATEANIMDEFAULT;
			shot.isNew_done = false;
			
			// richtungsFaktor puts the x offset on the side the cannon faces.
			shot.body.setTransform(position_m.x + richtungsFaktor * abschusspos_x, position_m.y + abschusspos_y, 0.f);
			
			shot.body.setActive(true);
			
			shot.canDestroyBarrier = canDestroyBarrier;
			shot.firedBy = user;
			shot.shotByCannon = this;
			// Bullet mode gives the fast ball continuous collision detection.
			shot.body.setBullet(true);
			
			// The impulse points along the barrel with magnitude 1.8 × (firePower / 8 + 1):
			// firePower 8, angle 0 and facing right give (3.6, 0).
			shot.body.applyLinearImpulse(richtungsFaktor * abschusspos_x * (firePower / 8f + 1.f),
											abschusspos_y * (firePower / 8f + 1.f), 0.f, 0.f, true);
			
			welt.cannonballs.add(shot);
			welt.getGameObjectManager().addDynamicGameObject(shot);
			State_Animation = STATEANIMFIRING;
			stateTime = 0.f;
			
			if(welt.listener != null) welt.listener.cannon();
		}
		// Set on every call, including those blocked by the reload check, so the 50 ms is counted
		// from the latest call.
		last_shot = System.nanoTime();
	}

	/**
	 * Both auto modes are switched off so only the bound character drives the cannon; takeCannon
	 * is then called on that character.
	 */
	public void setBinding(character_goodGuy character) {
		isInUse = true;
		disableAutoFire();
		disableAutoRotate();
		user = character;
		character.takeCannon(this);
	}

	/**
	 * Requires a bound user, since its fields are cleared before the reference is dropped.
	 */
	public void deleteBinding() {
		
		user.usesCannon = false;
		user.cannon = null;
		
		user = null;
		isInUse = false;
	}
	
	public void enableAutoRotate() {
		autoRotate = true;
	}

	public void disableAutoRotate() {
		autoRotate = false;
	}

	public void enableAutoFire() {
		autoFire = true;
	}

	public void disableAutoFire() {
		autoFire = false;
	}

	public void setAngularVelocity(float vel) {
		angularVelocity = vel;
	}

	public void setFireRate(float fireRate) {
		this.fireRate = fireRate;
	}

	public String getToast() {
		return toast;
	}
	
	// creates all cannonballs up front and hands them back to the pool
	void fillCannonballPool(Welt welt) {
		
		welt.cannonballs = new ArrayList<MunitionCannon>();
		// The pool is still empty, so each obtain creates a new ball; freeing them all afterwards
		// leaves SIZEOFCANNONBALLPOOL ready instances in the pool.
		for(i = 0; i < Welt.SIZEOFCANNONBALLPOOL; i++)
		{
			welt.cannonball = cannonballPool.obtain();
			welt.cannonballs.add(welt.cannonball);
		}
		
		for(i = 0; i < welt.cannonballs.size(); i++)
		{
			welt.cannonball = welt.cannonballs.get(i);
			cannonballPool.free(welt.cannonball);
		}
		
		// Replaced with an empty list so the world's list only ever holds balls actually fired;
		// welt.cannonball still refers to the last ball created.
		welt.cannonballs = new ArrayList<MunitionCannon>();
	}
}
