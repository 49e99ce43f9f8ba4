/*
 * Player-fired bubble whose Box2D body is launched on its first update, floats under weak inverted
 * gravity and can hold a captured monster. Each update copies the body position, then checks
 * timers measured from lifeTime_start. It reddens during the last goingRedTime nanoseconds, loses
 * its catching ability after canCatchTime, and bursts once lifeTime ends or it leaves the vertical
 * band. Bursting removes it from the game object manager and starts the burst animation; after
 * expl_finished it may spawn a collectable. reset prepares it for reuse and recycle returns it to
 * its weapon's pool.
 */
package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import box2dLight.Light;
import box2dLight.PointLight;
import box2dLight.RayHandler;

import java.util.Random;

public class bubble extends DynamicGameObject {
	public static final int bubble_State_anim_idle = 0;
	public static final int bubble_State_anim_catched_benzo = 1;
	public static final int bubble_State_anim_bursting = 2;	
	public static final int bubble_State_anim_new_grow = 3;	
	
	public static final float WIDTH_M = 1.083f;
	public static final float HEIGHT_M = 1.083f;
	public static final float MASS = 0f; 
	
	public static final float FIXVERKLEINERUNG_X = 0.15f;
	public static final float FIXVERKLEINERUNG_Y = 0.15f;
	
	public static float SHOT_VELOCITY_x = 18f; 
	public static float SHOT_VELOCITY_y = 0.1f; 	
	public static float SHOT_FORCE_y = 2f;
	public static float bubbleGravity = -0.1f;
	Filter filter;
	public long lifeTime;
	public long lifeTime_start;
	public long catchTime;
	public long canCatchTime;
	public Character firedBy;
	float distance;
	public weapon_Bubble weapon;
	public int direction;
	private float fire_pos_x;
	public final float MAX_VELOCITY = 1.0f;	
	public int stopped = 0; 
	public boolean catchedmonster = false;
	public int expl = 0;
	public boolean letBubbleBurst;
	public character_badGuy inBuble_arrestedMonster;
	public boolean expl_finished;
	public boolean anim_started;
	public int State_Animation;
	
	public boolean bubbleCanCatch;
	
	float colorA;
	float colorB;
	float colorG;
	float colorR;
	float colorA_old;
	float colorB_old;
	float colorG_old;
	float colorR_old;
	
	public float impuls;
	protected static int nextId = 0;
	long now;
	int state;
	float stateTime;
	boolean isNew = true;
	boolean isNew_done = false;
	boolean isActive = true;
	
	public boolean player1StandingOnBubble;
	public boolean player2StandingOnBubble;
	
	boolean isLightsEnabled;
	boolean isParticlesEnabled;
	
	Light light;
	
	// Bubble turns red before it bursts
	long goingRedTime = 3000000000L;
	
	boolean manipulateColors;
	float scaleRenderColor;
	
	boolean soundStarted;
	
	// Bubble turns into a Collectable
	public boolean changeToCollectable;
	
	// when bubble burst, show particles for collecable
	public boolean showParticleFX;
	
	// collectableID = Random Benzo collectable
	Random rand;
	float randomFloat;
	public int collectableID;
	public int collectableTypeID = Collectable.COLLECTABLETYPEID_points;
	public int collectablePoints = 100;

	public bubble (String typ, Welt world, World box2dwelt, RayHandler rayHandler, boolean isLightsEnabled, boolean particlesEnabled) {
		this.isLightsEnabled = isLightsEnabled;
		this.isParticlesEnabled = particlesEnabled;
		initialize_DynamicGameObject("bubble",world, "circle", -0.5f, 0,WIDTH_M,HEIGHT_M, FIXVERKLEINERUNG_X,FIXVERKLEINERUNG_Y,true,box2dwelt);
		masse.mass = MASS;
		body.setUserData(this);
		if (isLightsEnabled) {
			// With lights enabled, each bubble gets a randomly coloured point light that starts
			// switched off.
			light = new PointLight(rayHandler, 8);
			light.setDistance(2.5f);
			light.setSoft(false);
			light.setXray(true);
			light.setStaticLight(true);
			light.setColor(MathUtils.random(), MathUtils.random(), MathUtils.random(), 1);
			light.setActive(false);	
		}
		letBubbleBurst = false;
		expl = 0;
		expl_finished = false;
		anim_started = false;
		State_Animation = bubble_State_anim_new_grow;
		isActive = false;
		isNew = true;
		isNew_done = false;
		stopped = 0;
		catchedmonster = false;
		bubbleCanCatch = true;
		inBuble_arrestedMonster = null;
		manipulateColors = false;
		scaleRenderColor = 1f;
		soundStarted = false;
		changeToCollectable = false;
		showParticleFX = false;
		body.setMassData(masse);
		body.setActive(false);
		
        rand = new Random();
        randomFloat = rand.nextFloat();
        // collectableID is drawn once from this random float. reset does not redraw it, so a
        // pooled bubble keeps the same collectable across reuses.
        collectableID = Collectable.getRandomCollectableAsset(randomFloat, collectableTypeID);
	}
	
	public void update (float deltaTime, long timeDiff, Welt world, float alpha) {
		
		super.update(body, true);
		
		
		// Outside the band 0.40 to 15 on y the bubble bursts.
		if (position_m.y < 0.40f) {
			letBubbleBurst = true;
		}

		if (position_m.y > 15f) {
			letBubbleBurst = true;
		}			
		
		if (isLightsEnabled && light != null) {
			light.setPosition(position_m.x, position_m.y);
		}
		
		now = System.nanoTime();

		// Shifting the start forward by timeDiff keeps that interval out of every elapsed-time
		// check below.
		if (timeDiff > 0) {
			lifeTime_start += timeDiff;
		}
		
		// Reddening starts goingRedTime (3 s) before lifeTime ends. The step 0.4 * deltaTime moves
		// a channel from 0 to 1 in 2.5 s, about 0.0067 per frame at 60 frames per second.
		if (now - lifeTime_start >= lifeTime - goingRedTime) {
			
			
			manipulateColors = true;
			
			scaleRenderColor = (0.4f * deltaTime);
			
			// Player 1 bubbles shift toward red by raising R and lowering G; player 2 bubbles also
			// lower B.
			if (firedBy.characterName.equals("player1")) {
				colorR += (1 * scaleRenderColor);
				if (colorR > 1) {
					colorR = 1;
				}
				colorG -= (1 * scaleRenderColor);
				if (colorG < 0) {
					colorG = 0;
				}
			}
			if (firedBy.characterName.equals("player2")) {
				colorR += (1 * scaleRenderColor);
				if (colorR >  1) {
					colorR = 1;
				}
				colorG -= (1 * scaleRenderColor);
				if (colorG < 0) {
					colorG = 0;
				}
				colorB -= (1 * scaleRenderColor);
				if (colorB < 0) {
					colorB = 0;
				}					
			}

		}
		

		// Runs once per launch. It remembers the launch x for the distance check, restarts the
		// grow animation and pushes the bubble toward firedBy's facing side, with direction 1 for
		// right and 2 for left.
		if (isNew && !isNew_done) {
			fire_pos_x = position_m.x;
			State_Animation = bubble_State_anim_new_grow;
			stateTime = 0;
			
			if (firedBy.facingRight) {
				direction = 1;
				body.applyLinearImpulse(impuls, 0.0f, 0.0f, 0.0f, true);
			} 
			if (!firedBy.facingRight) {
				direction = 2;
				body.applyLinearImpulse(-impuls, 0.0f, 0.0f, 0.0f, true);
			}
			// A negative scale reverses world gravity at a tenth of its strength.
			body.setGravityScale(bubbleGravity);
			
			isNew_done = true;
		}

		// A caught monster is pinned to the bubble centre each frame, and the bubble keeps only
		// its vertical motion.
		if (catchedmonster) {
			body.setLinearVelocity(0f, body.getLinearVelocity().y);
			inBuble_arrestedMonster.body.setTransform(position_m.x, position_m.y, 0);
		}
		
		// Once past distance units from the launch point and still moving outward, a braking force
		// of -5 times the x velocity is applied; vx 4 gives -20.
		if (direction == 1 && position_m.x - fire_pos_x > distance && body.getLinearVelocity().x > 0 && stopped == 0) {
			body.applyForceToCenter(body.getLinearVelocity().x * -5.0f, 0.0f, false);
		}		
		if (direction == 2 && position_m.x - fire_pos_x < -distance && body.getLinearVelocity().x < 0 && stopped == 0) {
			body.applyForceToCenter(body.getLinearVelocity().x * -5.0f, 0.0f, false);
		}

		// stopped latches when x velocity reads exactly 0, and braking is then never applied again
		// until reset.
		if (body.getLinearVelocity().x == 0) {
			stopped = 1;
		}

		// Begrenzung der yVelocity nach oben
		if (body.getLinearVelocity().y >= MAX_VELOCITY) {
			body.setLinearVelocity(body.getLinearVelocity().x, MAX_VELOCITY);
		}
		
		// Ab bestimmter Zeit kann Bubble nicht mehr gecatched werden
		if (now - lifeTime_start >= canCatchTime) {
			// The mask becomes 3643, which is reset's 3647 with bit 0x0004 cleared, so the bubble
			// stops colliding with that category. Bullet mode is turned off as well.
			bubbleCanCatch = false;
			body.setBullet(false);
			filter = fix.getFilterData();
			filter.categoryBits = 0x0008;
			filter.maskBits = 3643;
			fix.setFilterData(filter);
		}
		
		// lifetime end?
		if (now - lifeTime_start >= lifeTime) {
			letBubbleBurst = true;
		}
		
		if (letBubbleBurst) {
			
			clearStandingOnBubble();
			
			body.setLinearVelocity(0, 0);		
			body.setActive(false);
			world.getGameObjectManager().removeDynamicGameObject(this);

			// This block runs every frame while letBubbleBurst stays true; the guard starts the
			// burst animation only once.
			if (expl_finished == false && anim_started == false) {

				State_Animation = bubble_State_anim_bursting;
				stateTime = 0;
				anim_started = true;
				if (light != null) {
					light.setActive(false);
				}
			}
			
			// Bubble explosion finished
			if (expl_finished) {
				expl = 1;
				// Clearing changeToCollectable right after spawning keeps later frames from
				// spawning it again.
				if (changeToCollectable) {
					world.presentCollectable(collectableTypeID, collectableID, Collectable.getPoints(collectableID, false), position_m.x, position_m.y, 0, 0, false, false, null, false, showParticleFX);
				}
				changeToCollectable = false;

			}
		}

		stateTime += deltaTime;
	}

	
	public void reset() {
		if (isLightsEnabled) {
			light.setActive(false);
		}
		body.setActive(false);
		letBubbleBurst = false;
		expl = 0;
		expl_finished = false;
		anim_started = false;
		State_Animation = bubble_State_anim_new_grow;
		isActive = false;
		isNew = true;
		isNew_done = false;
		stopped = 0;
		catchedmonster = false;
		bubbleCanCatch = true;
		inBuble_arrestedMonster = null;
		manipulateColors = false;
		scaleRenderColor = 1f;
		soundStarted = false;
		changeToCollectable = false;
		showParticleFX = false;
		filter = fix.getFilterData();
		filter.categoryBits = 0x0008;
		filter.maskBits = 3647;		
		fix.setFilterData(filter);
	}
	
	/**
	 * Tells each player flagged as standing on this bubble to drop that state, then clears the
	 * flag, so a burst bubble no longer supports anyone.
	 */
	public void clearStandingOnBubble() {
		
		if (player1StandingOnBubble) {
			world.player1.clearStandingOnBubble();
			player1StandingOnBubble = false;
		}
		
		if (player2StandingOnBubble) {			
			world.player2.clearStandingOnBubble();
			player2StandingOnBubble = false;
		}
	}
	
	/**
	 * Removes the bubble from the world's active list and returns it to the pool of the weapon
	 * that fired it; weapon must be set.
	 */
	public void recycle() {
		world.bubbles.remove(this);
		weapon.bubblePool.free(this);
	}
}
