/*
 * Models a pooled cannonball. The constructor builds an inactive circular physics body and, when
 * particles are on, an explosion emitter. Each update copies the body position; once the ball
 * reaches either map edge, or letBurst is set elsewhere, the ball is stopped, deactivated and
 * removed from the game object manager, the listener is notified and the explosion starts. reset
 * restores every flag and returns the ball to the pool of the cannon in shotByCannon.
 */
package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

public class MunitionCannon extends DynamicGameObject
{
	public final static float width = 0.527778f;
	public final static float height = 0.527778f;
	
	public final static float fix_verkleinerung_x = 0.1f;
	public final static float fix_verkleinerung_y = 0.1f;

	public final static float MASS = 0.65f;
	
	public int direction;
	public final Vector2 position = new Vector2();
	long now;
	public int expl = 0;
	
	public Character firedBy;

	boolean isNew = true;
	boolean isNew_done = false;
	boolean isActive = true;

	public float impuls;
	
	Welt world;
	boolean isParticlesEnabled;
	ArrayList<BubblrParticleEmitter> fxEmitters;
	
	public boolean letBurst;					// wenn ans Ziel angekommen, MUSS auch ohne Treffer platzen
	
	public boolean expl_finished;
	public boolean anim_started;
	public int State_Animation;
	
	public final static int STATEANIMDEFAULT = 0;
	public final static int STATEANIMBURSTING = 1;
	
	public boolean soundStarted;
	int state;
	float stateTime;
	public boolean canDestroyBarrier;
	boolean fire_right;								// Kanone schiesst nach links/rechts
	protected Cannon shotByCannon;					// Zuordnung, welche Kanone geschossen hat
		
	boolean onlyExplosion;
	
	BubblrParticleEmitter explosionCB;
	
	public MunitionCannon (Welt world, World box2dwelt,  boolean particlesEnabled, ArrayList<BubblrParticleEmitter> fxEmitters)
	{
	    this.world=world;
	    isParticlesEnabled = particlesEnabled;
    	this.fxEmitters = fxEmitters;
	    
		// Creates a circle body from the class size and shrink constants; it then gets MASS and a
		// user-data link back to this ball so physics callbacks can find it.
		initialize_DynamicGameObject("cannonball", world, "circle", 0, 0, width, height, fix_verkleinerung_x, fix_verkleinerung_y, false, box2dwelt);
		
		masse.mass = MASS;
		body.setMassData(masse);

		body.setUserData(this);
		letBurst = false;
		expl = 0;
		expl_finished = false;
		anim_started = false;					// nur 1x starten lassen
		State_Animation = STATEANIMDEFAULT;

		isActive = false;
		isNew = true;
		isNew_done = false;
		
		soundStarted = false;
		canDestroyBarrier = false;
		
		onlyExplosion = false;
		
		// The ball starts inactive; it only takes part in physics once other code activates the
		// body.
		body.setActive(false);
		
		// The emitter only exists when particles are enabled, and startParticleExplosion checks
		// the same flag before using it.
		if (isParticlesEnabled) explosionCB = new BubblrParticleEmitter("cannonExplosion","data/particleFX/explosionCB.p",Assets.particleExhaustSprite,this);
	}
	
	@Override
	public void update(float deltaTime, long timeDiff, Welt world, float alpha) 
	{
	    
		// Copies the body position first so the edge check and the explosion use this frame's
		// coordinates.
		position_m.x = body.getPosition().x;
		position_m.y = body.getPosition().y;
        now = System.nanoTime();
       
        // am Ende des Tunnels platzen
        if (position_m.x >= Welt.mapgrenze_rechts  ) letBurst = true;
        if (position_m.x <= Welt.mapgrenze_links  ) letBurst = true;
        
        // This branch runs on every update while letBurst is true, so velocity, activity and
        // removal are applied again each frame.
        if (letBurst)
		{
        	body.setLinearVelocity(0, 0);
        	body.setActive(false);
        	world.getGameObjectManager().removeDynamicGameObject(this);
        	
			// anim_started is only set inside the particles branch below.
			if (!anim_started)	
			{
				if (world.listener!=null) world.listener.munitionCannon();
				
				expl_finished=true;
				expl = 1;
				if (isParticlesEnabled) 
				{
					startParticleExplosion();
					anim_started = true;
				}
			}
		}
		else super.update(body, false);
					    
		stateTime+=deltaTime;
	}

	public void reset()
	{
		body.setLinearVelocity(0, 0);
    	body.setActive(false);

		
		letBurst = false;
		expl = 0;
		expl_finished = false;
		anim_started = false;					// nur 1x starten lassen
		State_Animation = STATEANIMDEFAULT;

		isActive = false;
		isNew = true;
		isNew_done = false;
		
		soundStarted = false;
		canDestroyBarrier = false;

		onlyExplosion = false;
		
		// shotByCannon must be set before reset is called, because the ball goes back to that
		// cannon's pool.
		shotByCannon.cannonballPool.free(this);									// Kugel im Ausgangszustand zurueck in den Store
	}
	
	public void startParticleExplosion()
	{
		if (isParticlesEnabled)
		{
			explosionCB.setPosition(position_m.x, position_m.y);
			explosionCB.allowCompletion();
			explosionCB.start();
			// Adding the emitter to the shared fxEmitters list hands it to the code that processes
			// that list.
			fxEmitters.add(explosionCB);
		}
	}

}
