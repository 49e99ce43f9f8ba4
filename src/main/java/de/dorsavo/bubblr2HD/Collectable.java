/*
 * Pooled pickups, each backed by a Box2D body, with an optional point light and optional particle
 * emitters. The constructor builds everything in an inactive state. present() then sets the kind,
 * score, size and light, places the body, and registers it with the game object manager. While the
 * object is active, update() runs each frame: it pulses the light, hands movement to
 * DynamicGameObject.update, may turn the pickup into a random points item, opens it for pickup
 * after a short delay, and calls reset() once it leaves the field. reset() returns the object to
 * world.CollectablesPool. The static helpers map level strings to ids and ids to sizes and points.
 */
package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import box2dLight.Light;
import box2dLight.PointLight;
import box2dLight.RayHandler;

import de.dorsavo.bubblr2HD.tools.HelperFunctions;

import java.util.Random;

/**
 * Only the instance state set by present() and update() distinguishes one pooled collectable from
 * another, so every field a pickup depends on has to be set again in present().
 */
public class Collectable extends DynamicGameObject {
	
	/**
	 * Category codes stored in collectableTypeID; only COLLECTABLETYPEID_points has a random draw
	 * in getRandomCollectableAsset.
	 */
	public static final int COLLECTABLETYPEID_EMPTY             = 0;
	public static final int COLLECTABLETYPEID_function          = 1;
	public static final int COLLECTABLETYPEID_weapon            = 2;
	public static final int COLLECTABLETYPEID_points            = 3;
	
	public static final int COLLECTABLEID_EMPTY                 = 0;
	/**
	 * Sentinel passed to present() as assetID to request a random points item; getCollectableID
	 * returns it for the string "random".
	 */
	public static final int COLLECTABLEID_RANDOM                = -1;
	public static final int COLLECTABLEID_coin                  = 1;
	public static final int COLLECTABLEID_diamond               = 2;
	public static final int COLLECTABLEID_banana                = 3;
	public static final int COLLECTABLEID_strawberry            = 4;
	public static final int COLLECTABLEID_berry                 = 5;
	public static final int COLLECTABLEID_fireball              = 6;
	public static final int COLLECTABLEID_mine                  = 7;
	public static final int COLLECTABLEID_life                  = 8;
	public static final int COLLECTABLEID_superjump             = 9;
	public static final int COLLECTABLEID_laser                 = 10;
	public static final int COLLECTABLEID_superspeed            = 11;
	public static final int COLLECTABLEID_immortal              = 12;
	
	/**
	 * Values for State_Animation; present() and collect() both set it back to STATE_ANIM_DEFAULT.
	 */
	public static final int STATE_ANIM_DEFAULT           = 0;
	public static final int STATE_ANIM_TERMINATE         = 1;
	
    public int State_Animation;

	
    public int collectableID              = COLLECTABLEID_EMPTY;
    public int collectableTypeID          = COLLECTABLETYPEID_EMPTY;
    /**
     * These 0.875 defaults size the body the constructor creates; present() and update() later
     * overwrite the fields with getMeasure values.
     */
    public float width                     = 0.875f;
    public float height                    = 0.875f;	
    public int score;
    float stateTime;
    /**
     * Direction flag for updatePulsatingLight; it flips each time lightDistance crosses a limit.
     */
    boolean lightPulseDirectionUp = true;
    boolean isLightsEnabled;
    boolean isParticlesEnabled;
    boolean isActive;
	/**
	 * Stays false until update() finds that canNOTBeCollected nanoseconds have passed since
	 * canBeCollected_start.
	 */
	public boolean canBeCollected;
	public int functionDuration;
	public float functionValue;
	public boolean letFly;
	Random rand;
	float randomFloat;
	/**
	 * When another object sets this flag, the next update() redraws the pickup as a random points
	 * collectable and clears the flag.
	 */
	public boolean changeCollectable;
	public boolean addExplosion;
	float lightDistance;
	/**
	 * Upper bound for the pulse, fixed to the starting distance of 3.5 in the constructor.
	 */
	float lightDistanceMax;
	
	long now;
	/**
	 * When true, movement keeps the body inside the walls with push-back impulses, and the
	 * out-of-bounds reset in update() is skipped.
	 */
	public boolean stayInPlayfield;
	public long canBeCollected_start;
	
	// delay in nanoseconds before a freshly presented collectable can be collected
	public static final long canNOTBeCollected = 300000000L;
		
	public static final float angularDamping = 0f;
	/**
	 * Impulse size that present() uses for the upward component and, scaled by a random factor,
	 * for the sideways component when canFly is set.
	 */
	public static final float rumwirbelImpuls = 6.0f;
	
	Light light;
	BubblrParticleEmitter flash;
	BubblrParticleEmitter grenadeExplosion;
	
	Welt world;
	

	/**
	 * Builds the body inactive and the light switched off, so a pooled instance has no visible or
	 * physical effect until present() is called. Because rand and the light colour are chosen
	 * here, each pooled instance keeps one light colour across every reuse.
	 */
	public Collectable (Welt w, World box2dwelt, RayHandler r, boolean isLightsEnabled, boolean isParticlesEnabled) {
		initialize_DynamicGameObject ("collectable", w, "box", -0.5f, 0, width, height, 0, 0, false, box2dwelt);
		// The body's user data points back to this object, so anything holding only the Box2D body
		// can reach the collectable.
		body.setUserData(this);
		this.isLightsEnabled = isLightsEnabled;
		this.isParticlesEnabled = isParticlesEnabled;
		isActive = false;
		canBeCollected = false;
		rand = new Random();
		addExplosion = false;
		body.setActive(false);
		fix.setRestitution(0.30f);
		if (isLightsEnabled) {
			lightDistance = 3.5f;
			lightDistanceMax = lightDistance;
			// Creates a PointLight with 8 rays. Its colour is random and its alpha is 1, and it
			// starts inactive; present() turns it on only for certain ids.
			light = new PointLight (r, 8);
			light.setDistance(lightDistance);
			light.setSoft(false); 
			light.setXray(true);
			light.setStaticLight(true);
			light.setColor(MathUtils.random(), MathUtils.random(), MathUtils.random(), 1.0f);
			light.setActive(false);
		}
		// The emitters exist only when particles are enabled, and startParticleFlash and
		// startGrenadeExplosion check the same flag before they use them.
		if (isParticlesEnabled) {
			flash = new BubblrParticleEmitter ("collectableFlash", "data/particleFX/flash.p", Assets.particleSternSprite, this);
			grenadeExplosion = new BubblrParticleEmitter ("grenadeExplosion", "data/particleFX/explosionGrenade.p", Assets.particleExhaustSprite, this);
		}
	}

	/**
	 * Reactivates a pooled collectable. The order below matters: the score and id are chosen
	 * first, because the size and the light depend on them. Only after the body is placed and
	 * activated is the object added to the manager, and the pickup delay starts from that moment.
	 */
	public void present (int type, int assetID, int collectablePoints, float x, float y, int duration, float value, boolean canFly, boolean activateAutomatic, Body monsterbody, Welt w, boolean specialCollectable) {
		this.world = w;
		// A special points item given 0 points falls back to Welt.POINTS4specialCollectable. Every
		// other case takes collectablePoints as given.
		if (specialCollectable && type == COLLECTABLETYPEID_points) {
			if (collectablePoints == 0) {
				this.score = Welt.POINTS4specialCollectable;
			} else {
				this.score = collectablePoints;
			}
		} else {
			this.score = collectablePoints;
		}
		collectableTypeID = type;
		// With a random request, a non-special item that draws a real asset has its score replaced
		// by getPoints. A special item keeps the score set above. A non-points type draws EMPTY,
		// and its score is left alone.
		if (assetID == COLLECTABLEID_RANDOM) {                                                                          // RANDOM
			randomFloat = rand.nextFloat();
			collectableID = getRandomCollectableAsset(randomFloat, collectableTypeID);
			if (collectableID > COLLECTABLEID_EMPTY && ! specialCollectable) {	score = getPoints(collectableID, specialCollectable);          }       
		} else if (assetID > COLLECTABLEID_EMPTY) {
			collectableID = assetID;
		} else {
			collectableID = COLLECTABLEID_EMPTY;
		}
		this.stayInPlayfield = activateAutomatic;
		this.letFly = canFly;
		this.functionDuration = duration;
		this.functionValue = value;
		
		changeCollectable = false;
		addExplosion = false;
		
		// A score above 400 marks the item as special for the rest of this call, even if the
		// caller passed false. That makes getMeasure scale it by 1.3 and lets a diamond switch on
		// its light.
		if (score > 400) specialCollectable = true;	
		width  = Collectable.getMeasure (true, collectableID, specialCollectable);
		height = Collectable.getMeasure (false, collectableID, specialCollectable);
		
		if (isLightsEnabled && light != null) {
			// The light is moved to position_m, which still holds the previous position; update()
			// brings it up to date on the next frame.
			light.setPosition (this.position_m.x, this.position_m.y);
		}
				
		if (collectableID == COLLECTABLEID_diamond && specialCollectable) {
			if (isLightsEnabled && light != null) {
				light.setActive(true);
			}
		}
		if (collectableID == COLLECTABLEID_fireball) {
			if (isLightsEnabled && light != null) {
				light.setActive(true);
			}
		}
		if (collectableID == COLLECTABLEID_life) {
			if (isLightsEnabled && light != null) {
				light.setActive(true);
			}
		}
		if (collectableID == COLLECTABLEID_superjump) {
			if (isLightsEnabled && light != null) {
				light.setActive(true);
			}
		}
		if (collectableID == COLLECTABLEID_laser) {
			if (isLightsEnabled && light != null) {
				light.setActive(true);
			}
		}
		if (collectableID == COLLECTABLEID_superspeed) {
			if (isLightsEnabled && light != null) {
				light.setActive(true);
			}
		}
		if (collectableID == COLLECTABLEID_immortal) {
			if (isLightsEnabled && light != null) {
				light.setActive(true);
			}
		}
		
		play_collectable_sound (w);
		
    State_Animation = STATE_ANIM_DEFAULT;				
		
		// The pickup takes over the spin and velocity of monsterbody when one is given. Otherwise
		// it starts at rest at (x, y).
		body.setTransform(x, y, 0);
		if (monsterbody != null) {
			body.setAngularVelocity(monsterbody.getAngularVelocity());
			body.setLinearVelocity(monsterbody.getLinearVelocity());
		} else {
			body.setAngularVelocity(0);
			body.setLinearVelocity(0, 0);
		}
		body.setActive(true);
		isActive = true;
		// Starts the pickup delay; the flag below is reset because a pooled instance may still be
		// collectable from its last use.
		this.canBeCollected_start = System.nanoTime();
		this.canBeCollected = false;
		w.getGameObjectManager().addDynamicGameObject(this); 
		
		// Launch for flying pickups. The upward impulse is always 6, and the sideways impulse is 6
		// times a random r. For example, r=0.3 pushes right with 1.8 and spins at 3. r=0.8 pushes
		// left with 4.8 and spins at 8.
		if (canFly) {	
            body.setFixedRotation (false);			
			randomFloat = rand.nextFloat();
			if (randomFloat < 0.5f) {
				body.applyLinearImpulse(rumwirbelImpuls * randomFloat, rumwirbelImpuls, 0, 0, true);
			} else {
				body.applyLinearImpulse(-rumwirbelImpuls * randomFloat, rumwirbelImpuls, 0, 0, true);
			}
			body.setAngularVelocity(10f * randomFloat);
            body.setAngularDamping(angularDamping);			
		}
		
	}

		/**
		 * Only stops the body and marks the object inactive. Unlike reset(), it does not switch
		 * off the light and does not give the object back to the pool or the manager.
		 */
		public void collect (Character character, int powerUpScore, float character_x, float character_y, float character_width, float character_height) {
      State_Animation = STATE_ANIM_DEFAULT;			
			body.setActive(false);
			isActive = false;
		}
		
		/**
		 * Moves the light radius back and forth between the minimum and maximum at
		 * lightDistanceVelocity units per second. For example, with velocity 1.5 and deltaTime
		 * 0.1, each frame changes it by 0.15. Starting from 3.5 with the direction up, the first
		 * frame reaches 3.65 and turns downward. The radius can overshoot a limit by one step
		 * before it reverses.
		 */
		void updatePulsatingLight (float deltaTime, float lightDistanceVelocity, float lightDistanceMinimum, float lightDistanceMaximum) {
			if (isLightsEnabled && light != null && light.isActive()) {
				if (lightPulseDirectionUp) {
					lightDistance = lightDistance + (lightDistanceVelocity * deltaTime);
					if (lightDistance >= lightDistanceMaximum) {
						lightPulseDirectionUp = false;
					}
				} else {
					lightDistance = lightDistance - (lightDistanceVelocity * deltaTime);
					if (lightDistance <= lightDistanceMinimum) {
						lightPulseDirectionUp = true;
					}
				}
				light.setDistance(lightDistance);
			}
		}
		
		public void update (float deltaTime, long timeDiff, float prozent) {
			
					// The light only follows the body while it is on.
					if (isLightsEnabled && light != null && light.isActive()) {
						light.setPosition (this.position_m.x, this.position_m.y);
					}
							
							
					// Function and weapon pickups always stay in the playfield; their friction is
					// set again on every frame. Fireball, life, superjump, superspeed and laser
					// also pulse their light down to a radius of 2.0.
					if (collectableTypeID == COLLECTABLETYPEID_function || collectableTypeID == COLLECTABLETYPEID_weapon) {
						stayInPlayfield = true;
					
						if (collectableID == COLLECTABLEID_fireball) {
							fix.setFriction(1f);
							updatePulsatingLight (deltaTime, 1.5f, 2.0f, this.lightDistanceMax);
						}						
						if (collectableID == COLLECTABLEID_mine) {
							fix.setFriction(0.1f);                      
						}						
						if (collectableID == COLLECTABLEID_life) {
							fix.setFriction(0.1f);
							updatePulsatingLight (deltaTime, 1.5f, 2.0f, this.lightDistanceMax);
						}						
						if (collectableID == COLLECTABLEID_superjump) {
							fix.setFriction(0.1f);
							updatePulsatingLight (deltaTime, 1.5f, 2.0f, this.lightDistanceMax);
						}						
						if (collectableID == COLLECTABLEID_superspeed) {
							fix.setFriction(0.1f);
							updatePulsatingLight (deltaTime, 1.5f, 2.0f, this.lightDistanceMax);
						}						
						if (collectableID == COLLECTABLEID_immortal) {
							fix.setFriction(0.1f);
						}						
						if (collectableID == COLLECTABLEID_laser) {
							fix.setFriction(0.1f);
							updatePulsatingLight (deltaTime, 1.5f, 2.0f, this.lightDistanceMax);
						}						
					}
									
					
			// COLLECTABLE MOVES
					if (stayInPlayfield) {
						// The flag is passed as DynamicGameObject.update's stayInPlayfield argument,
						// which there enables the push-back impulses at walls and ceiling.
						super.update (body, true);
					} else {
						// A points item that was not placed with activateAutomatic moves without
						// wall impulses, so it can leave the field and be reset below.
						super.update (body, false);
					}
					
					
			// Runs after the movement step. It picks a new id, size and non-special score, and it
			// plays the pickup sound again.
			if (changeCollectable) {// turn into a random points collectable
				randomFloat = rand.nextFloat();
				collectableID = getRandomCollectableAsset(randomFloat, COLLECTABLETYPEID_points);
				width  = Collectable.getMeasure (true, collectableID, false);
				height = Collectable.getMeasure (false, collectableID, false);
				score = getPoints (collectableID, false);
				collectableTypeID = COLLECTABLETYPEID_points;
				changeCollectable = false;
				play_collectable_sound (world);
			}			
		
			// Moves the start forward by the nanoseconds paused since the last frame (the callers'
			// timeDiff, 0 while running), so a pause does not count toward the pickup delay.
			canBeCollected_start += timeDiff;
		
			// For example, with no pause, an item presented at time t becomes collectable on the
			// first update after t plus 0.3 s.
			if ((System.nanoTime() - canBeCollected_start) >= canNOTBeCollected) {
				canBeCollected = true;
			}		
			
						
			// Leaving the field sideways or falling below y = -2 sends the item back to the pool.
			// The stateTime line below still runs after reset.
			if (! stayInPlayfield) {
				if (position_m.x < 0.625f || position_m.x > 24.375f || position_m.y < -2.0f) {
					reset();
				}
			}
			
			stateTime += deltaTime;
		}

		/**
		 * Switches off the body and the light, then detaches the object in three places: the
		 * world's collectables list, the pool, and the game object manager. If it stayed in one of
		 * them, it could be updated or reused twice.
		 */
		public void reset() {
			addExplosion = false;
			body.setActive(false);
			if (isLightsEnabled && light != null) {
				light.setActive(false);
			}
			world.collectables.remove (this);
			world.CollectablesPool.free(this);
			world.getGameObjectManager().removeDynamicGameObject(this);
		}
		
		static int randomAssetID;
		static int randomAssetInt;
		/**
		 * The random value goes through HelperFunctions.getRandomInt with 36 and is mapped to
		 * buckets: 1–2 diamond, 3–9 coin, 10–17 banana, 18–26 berry, 27–36 strawberry. For
		 * example, 12 gives a banana. Any other result, and any type other than points, returns
		 * COLLECTABLEID_EMPTY. The static fields are overwritten on every call.
		 */
		public static int getRandomCollectableAsset(float randomFloat, int typeID) {
			randomAssetID = COLLECTABLEID_EMPTY;
			if (typeID == COLLECTABLETYPEID_points) {
			randomAssetInt = HelperFunctions.getRandomInt (36, randomFloat);	
				if (randomAssetInt >= 1 &&  randomAssetInt <= 2) {
					randomAssetID = COLLECTABLEID_diamond;
				}
				if (randomAssetInt >= 3 &&  randomAssetInt <= 9) {
					randomAssetID = COLLECTABLEID_coin;
				}

				if (randomAssetInt >= 10 &&  randomAssetInt <= 17) {
					randomAssetID = COLLECTABLEID_banana;
				}
				if (randomAssetInt >= 18 &&  randomAssetInt <= 26) {
					randomAssetID = COLLECTABLEID_berry;
				}
				if (randomAssetInt >= 27 &&  randomAssetInt <= 36) {
					randomAssetID = COLLECTABLEID_strawberry;
				}
			}
			return randomAssetID;
		}
		
		public static float returnWidth, returnHeight;
		/**
		 * Returns the width when the first argument is true, and the height otherwise. An id
		 * without an entry, such as EMPTY, gives 0. The forms like 23/24f divide as floats and
		 * give about 0.958. Special items are scaled by 1.3, so a special coin measures about
		 * 0.778 × 1.3 ≈ 1.011.
		 */
		public static float getMeasure (boolean width, int id, boolean special) {
			returnWidth  = 0f;
			returnHeight = 0f;
			
			if (id == COLLECTABLEID_banana) {
				returnWidth	= 23/24f;
				returnHeight = 23/24f;
			}
			if (id == COLLECTABLEID_coin) {
				returnWidth  = 0.778f;
				returnHeight = 0.778f;
			}
			if (id == COLLECTABLEID_diamond) {
				returnWidth  = 23/24f;
				returnHeight = 23/24f;
			}
			if (id == COLLECTABLEID_strawberry) {
				returnWidth  = 23/24f;
				returnHeight = 23/24f;
			}
			if (id == COLLECTABLEID_fireball) {
				returnWidth  = 0.471f;
				returnHeight  = 24f/24f;
			}
			if (id == COLLECTABLEID_berry) {
				returnWidth  = 23/24f;
				returnHeight  = 23/24f;
			}
			if (id == COLLECTABLEID_mine) {
				returnWidth  = 23/24f;
				returnHeight  = 23/24f;
			}
			if (id == COLLECTABLEID_life) {
				returnWidth  = 24/24f;
				returnHeight = 27/24f;
			}
			if (id == COLLECTABLEID_superjump) {
				returnWidth  = 46/32f;
				returnHeight = 40/32f;
			}
			if (id == COLLECTABLEID_laser) {
				returnWidth  = 17/20f;
				returnHeight = 20/20f;
			}
			if (id == COLLECTABLEID_superspeed) {
				returnWidth  = 23/24f;
				returnHeight  = 23/24f;
			}
			if (id == COLLECTABLEID_immortal) {
				returnWidth  = 23/24f;
				returnHeight  = 23/24f;
			}
		
			if (special) {
				returnWidth *= 1.3f;
				returnHeight *= 1.3f;
			}
			return (width == true ? returnWidth : returnHeight);
		}
		
		public static int returnPoints;
		/**
		 * Any id not listed here scores the default of 10, including fireball, life and the other
		 * power-ups. Only a diamond has a special value, Welt.POINTS4specialCollectable.
		 */
		public static int getPoints (int id, boolean special) {
			returnPoints = 10;                        // DEFAULT
			if (id == COLLECTABLEID_mine) {
				returnPoints = Welt.POINTS4mine;
			}
			if (id == COLLECTABLEID_strawberry) {
				returnPoints = Welt.POINTS4strawberry;
			}
			if (id == COLLECTABLEID_berry) {
				returnPoints = Welt.POINTS4berry;
			}
			if (id == COLLECTABLEID_banana) {
				returnPoints = Welt.POINTS4banana;
			}
			if (id == COLLECTABLEID_coin) {		
				returnPoints = Welt.POINTS4coin;   
			}
			if (id == COLLECTABLEID_diamond) {
				returnPoints = Welt.POINTS4diamond;
				if (special == true) {
					returnPoints = Welt.POINTS4specialCollectable;
				}
			}
			return returnPoints;
		}
		
		/**
		 * When the world has no listener, the sound is simply skipped.
		 */
		public static void play_collectable_sound(Welt w) {
			if (w.listener != null) {
				w.listener.huifx();
			} 
		}


		/**
		 * The emitter starts at the current position and is added to world.fxEmitters, where it is
		 * presumably processed further. Without particles enabled, flash is null, which is why the
		 * call is guarded.
		 */
		public void startParticleFlash() {
			if (isParticlesEnabled) {
				flash.setPosition (position_m.x, position_m.y);
				flash.allowCompletion();
				flash.start();
				world.fxEmitters.add(flash);
			}
		}
		
		public void startGrenadeExplosion() {
			if (isParticlesEnabled) {
				grenadeExplosion.setPosition (position_m.x, position_m.y);
				grenadeExplosion.allowCompletion();
				grenadeExplosion.start();
				world.fxEmitters.add(grenadeExplosion);
			}
		}
		
		
		/**
		 * Unknown strings map to COLLECTABLETYPEID_EMPTY. A null string throws a
		 * NullPointerException, because equals is called on it.
		 */
		public static int getCollectableTypeID (String typeString) {
			int collectableTypeID = COLLECTABLETYPEID_EMPTY;   // default 
			if (typeString.equals("points")) {
				collectableTypeID = COLLECTABLETYPEID_points;
			}	
			if (typeString.equals("function")) {
				collectableTypeID = COLLECTABLETYPEID_function;
			}	
			if (typeString.equals("weapon")) {
				collectableTypeID = COLLECTABLETYPEID_weapon;
			}	
			return collectableTypeID;
		}
		
		/**
		 * Level strings map to asset ids; "random" gives COLLECTABLEID_RANDOM (-1), which
		 * present() turns into a random draw. Unknown strings map to EMPTY, and null throws.
		 */
		public static int getCollectableID (String assetString) {
			int collectableID= COLLECTABLEID_EMPTY;
			if (assetString.equals("random")) {
				collectableID = COLLECTABLEID_RANDOM;
			}				
			if (assetString.equals("coin")) {
				collectableID = COLLECTABLEID_coin;
			}			
			if (assetString.equals("diamond")) {
				collectableID = COLLECTABLEID_diamond;
			}		
			if (assetString.equals("banana")) {
				collectableID = COLLECTABLEID_banana;
			}			
			if (assetString.equals("strawberry")) {
				collectableID = COLLECTABLEID_strawberry;
			}			
			if (assetString.equals("berry")) {
				collectableID = COLLECTABLEID_berry;
			}		
			if (assetString.equals("fireball")) {
				collectableID = COLLECTABLEID_fireball;
			}	
			if (assetString.equals("mine")) {
				collectableID = COLLECTABLEID_mine;
			}	
			if (assetString.equals("life")) {
				collectableID = COLLECTABLEID_life;
			}	
			if (assetString.equals("superjump")) {
				collectableID = COLLECTABLEID_superjump;
			}	
			if (assetString.equals("laser")) {
				collectableID = COLLECTABLEID_laser;
			}	
			if (assetString.equals("superspeed")) {
				collectableID = COLLECTABLEID_superspeed;
			}	
			if (assetString.equals("immortal")) {
				collectableID = COLLECTABLEID_immortal;
			}		
			return collectableID;
		}
		
	}
