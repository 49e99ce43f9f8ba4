/*
 * Tall sensor beam that sweeps horizontally from a fixed start point toward the left edge once
 * goScanning starts it. goScanning ignores calls while a sweep is running. Otherwise it records
 * who fired it, places and enables the body, and registers it with the game object manager. update
 * keeps the body moving at laserSpeed and shuts it down once it passes x = -0.5.
 */
package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

public class VerticalLaser extends DynamicGameObject {

	public static final float RENDERWIDTH_M = 1.3f;
	public static final float WIDTH_M = 0.15625f;
	public static final float HEIGHT_M = 16f; 		
	public static final float MASS = 1f;	 	
	
	public final float POS_X = 25.2f;
	public final float POS_Y = 7.5f;

	public static final float SPRITEOFFSET_X = -0.75f; 		
	
	public static final int STATE_ANIM_DEFAULT = 0;

	public int State_Animation;
	public boolean anim_started;
	public boolean anim_finished;
	
	float stateTime;
	
	public character_goodGuy firedBy;
	long now;
	
	/**
	 * Units per second along x. From POS_X 25.2 to the -0.5 cutoff, the sweep lasts about 25.7 /
	 * 13 ≈ 2 seconds.
	 */
	float laserSpeed = -13.0f;
	
	boolean isParticlesEnabled;
    ArrayList<BubblrParticleEmitter> fxEmitters;
	
	public boolean isActive;

	public VerticalLaser (Welt world, World box2dwelt, boolean isParticlesEnabled, ArrayList<BubblrParticleEmitter> fxEmitters) {

		
		initialize_DynamicGameObject("verticalLaser",world, "dynamicSensor", POS_X, POS_Y, WIDTH_M,HEIGHT_M, 0,0,false,box2dwelt);
		this.isParticlesEnabled = isParticlesEnabled;
		this.fxEmitters = fxEmitters;
		body.setUserData(this);
		body.setTransform(POS_X, POS_Y, 0);
		masse.mass = MASS;
		body.setMassData(masse);
		body.setActive(false);
		isActive = false;
	}
	

	
	public void goScanning(character_goodGuy m_firedBy, Welt world) {
		if (!isActive) {
			firedBy = m_firedBy;
			body.setTransform(POS_X, POS_Y, 0);
			updatePositions();
			body.setActive(true);
			isActive = true;
			world.getGameObjectManager().addDynamicGameObject(this);
			if (world.listener != null) {
    			world.listener.verticalLaserFX();
    		}
		}
	}


	public void update (float deltaTime, long timeDiff) {
		
		super.update(body, false);
				
		// Velocity is set again every frame so the sweep speed stays constant.
		body.setLinearVelocity(laserSpeed, 0);
		
		if (position_m.x < -0.5f) {
			isActive = false;
			body.setActive(false);
			world.getGameObjectManager().removeDynamicGameObject(this);
		}
		
		stateTime += deltaTime;
	}
}
