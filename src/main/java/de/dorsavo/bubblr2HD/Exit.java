/*
 * Sets up the visual effects of a level exit. A smoke emitter and a point light are created and
 * started once. A star emitter is built at the same time but only started when the level is
 * finished. Running emitters are handed to the world's fxExitEmitters list.
 */
package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.math.MathUtils;
import box2dLight.Light;
import box2dLight.PointLight;
import box2dLight.RayHandler;

public class Exit extends GameObject
{

	Welt world;

	// Fx's

	BubblrParticleEmitter LevelFinishedFX;
	BubblrParticleEmitter exitFX;
	Light exitLight;

	public final static float HEIGHT_M = 1.0f;
	public final static float WIDTH_M = 1.0f;

	public final static float FIXVERKLEINERUNG_X = 0.0f;
	public final static float FIXVERKLEINERUNG_Y = 0.0f;

	public Exit(Welt world)
	{
		this.world = world;
	}

	public void initializeParticleFX()
	{

		// The smoke starts at once and is registered with the world, so it runs whether or not the
		// level is finished.
		exitFX = new BubblrParticleEmitter("exitSmoke", "data/particleFX/smoke.p", Assets.particleNebelSprite, this);
		exitFX.start();
		world.fxExitEmitters.add(exitFX);

		// Only constructed here; startLevelFinishedFX must not run before this method, or
		// LevelFinishedFX is still null.
		LevelFinishedFX = new BubblrParticleEmitter("exitLevelFinished", "data/particleFX/exitStars.p", Assets.particleSternSprite, this,
				0.0175f);

	}

	public void initializeBox2dLights(RayHandler rayHandler)
	{

		exitLight = new PointLight(rayHandler, 8);
		exitLight.setDistance(3.5f);

		exitLight.setSoft(false);
		exitLight.setStaticLight(true);
		exitLight.setXray(true);

		exitLight.setColor(MathUtils.random(), MathUtils.random(), MathUtils.random(), 1);

		// The light is placed at position_m as it is at this call, so the exit's position must
		// already be set.
		exitLight.setPosition(position_m.x, position_m.y);

		exitLight.setActive(true);

	}

	public void startLevelFinishedFX()
	{
		// With particles disabled the star emitter is never started or registered.
		if (world.isParticlesEnabled)
		{
			LevelFinishedFX.start();
			world.fxExitEmitters.add(LevelFinishedFX);
		}
	}
}
