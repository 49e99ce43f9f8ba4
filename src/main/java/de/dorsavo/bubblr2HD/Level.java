package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.physics.box2d.World;

import box2dLight.RayHandler;

/**
 * One level in play: the Box2D world, its lights, the game world (Welt) of the given game mode
 * and the renderer that loads the map and its collisions. The game mode then reads the map's
 * objects into the world.
 */
public class Level {

	public Welt world;
	public World box2dwelt;
	public RayHandler rayHandler;
	public WorldRenderer renderer;
	public String mapName;
	public String mapToast;

	public Level(Bubblr bubblr, Welt.WorldListener listener, int levelNumber, int gameMode) {
		// true lets resting bodies sleep.
		box2dwelt = new World(Welt.gravity, true);
		rayHandler = new RayHandler(box2dwelt);
		// without ambient light everything outside the lights would be black
		rayHandler.setAmbientLight(0.5f, 0.5f, 0.5f, 0.5f);
		world = new Welt(bubblr, listener, box2dwelt, Welt.MONSTERSPEED, rayHandler, gameMode);
		// Order matters: the renderer needs world and box2dwelt, and characterSetup then reads the
		// map the renderer loaded.
		renderer = new WorldRenderer(this, levelNumber, bubblr);
		world.gameModeMethods.characterSetup(renderer, this);
	}

	public void dispose() {
		// Disposed in reverse order of creation; the Box2D world that the lights and Welt use goes
		// last.
		renderer.dispose();
		world.dispose();
		rayHandler.dispose();
		box2dwelt.dispose();
	}
}
