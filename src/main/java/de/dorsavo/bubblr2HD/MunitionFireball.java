/*
 * Pooled fireball projectile whose Box2D body stays inactive until a weapon places and enables it.
 * On its first update it gets a one-off horizontal impulse in the direction set by fire_right.
 * After that, update copies the body position into position_m each frame. Crossing either
 * horizontal map boundary makes it burst: the body is stopped and disabled, removed from the game
 * object manager and, with particles on, an explosion emitter is queued in the shared fxEmitters
 * list. reset restores the launch flags so the same instance can be fired again.
 */
package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

public class MunitionFireball extends DynamicGameObject {

	public static final int bubble_State_anim_idle = 0;
	public static final int bubble_State_anim_catched_benzo = 1;
	public static final int bubble_State_anim_bursting = 2;	
	
	public static final float WIDTH_M = 2.361f;
	public static final float HEIGHT_M = 0.694f;
	public static final float MASS = 1f;
	
	public final Vector2 position = new Vector2();
	
	public static final float FIXVERKLEINERUNG_X = 0.9f;
	public static final float FIXVERKLEINERUNG_Y = 0.9f;
	
	public long lifeTime;
	public long lifeTime_start;
	public Character firedBy;
	public float impuls;
	public boolean letBurst;
	public int State_Animation;
	protected static int nextId = 0;
	public boolean soundStarted;
	
	boolean fire_right;
	
	long now;
	
	boolean isNew = true;
	
	int state;
	float stateTime;
	boolean isParticlesEnabled;
	
	ArrayList<BubblrParticleEmitter> fxEmitters;
	
	BubblrParticleEmitter explosionFB;
	
	public MunitionFireball (String typ, Welt world, World box2dwelt, boolean particlesEnabled, ArrayList<BubblrParticleEmitter> fxEmitters) {
		this.isParticlesEnabled = particlesEnabled;
		this.fxEmitters = fxEmitters;
		initialize_DynamicGameObject("fireball",world, "circle", -0.5f, 0,WIDTH_M,HEIGHT_M, FIXVERKLEINERUNG_X,FIXVERKLEINERUNG_Y,true,box2dwelt);
		body.setUserData(this);
		masse.mass = MASS;
		body.setMassData(masse);
		letBurst = false;
		State_Animation = bubble_State_anim_idle;
		isNew = true;
		soundStarted = false;
		onlyExplosion = false;
		// Inactive until fired, so pooled fireballs neither collide nor move.
		body.setActive(false);
			
			if (isParticlesEnabled) {
				// One emitter is created per fireball up front and reused for every explosion of
				// this instance.
				explosionFB = new BubblrParticleEmitter("fireballExplosion", "data/particleFX/explosionFB.p", Assets.particleExhaustSprite, this);
			}

	}
	
	boolean onlyExplosion;	
	
	public void update (float deltaTime, long timeDiff, float alpha, Welt world) {
		position_m.x = body.getPosition().x;
		position_m.y = body.getPosition().y;
		
		
		if (position_m.x >= Welt.mapgrenze_rechts) {
			letBurst = true;
		}

		if (position_m.x <= Welt.mapgrenze_links) {
			letBurst = true;
		}		
		
		now = System.nanoTime();
		

		// isNew limits the impulse to one push per launch; reset sets it back so a reused fireball
		// is pushed again.
		if (isNew) {
			if (fire_right) {
				body.applyLinearImpulse(impuls, 0.0f, 0.0f, 0.0f, true);
			} else {
				body.applyLinearImpulse(-impuls, 0.0f, 0.0f, 0.0f, true);
			}
			isNew = false;
		}


		if (letBurst) {

			body.setLinearVelocity(0, 0);		
			body.setActive(false);
			world.getGameObjectManager().removeDynamicGameObject(this);
			
			if (isParticlesEnabled) {
				startParticleExplosion(world);
			}

		} else {
				super.update(body, true);
		}
		stateTime += deltaTime;
	}

	public void reset() {
		body.setActive(false);
		letBurst = false;
		State_Animation = bubble_State_anim_idle;
		isNew = true;
		soundStarted = false;
		onlyExplosion = false;
	}
	
	
	public void startParticleExplosion(Welt world) {
		if (isParticlesEnabled) {
			explosionFB.setPosition(position_m.x, position_m.y);
			explosionFB.allowCompletion();
			explosionFB.start();
			fxEmitters.add(explosionFB);
		}
	}
}
