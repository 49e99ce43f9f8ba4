/*
 * Draws one frame of a level in a fixed order: a clear, a full-screen background through the HUD
 * camera, Box2D lights, the tiled map, and then every game object in one sprite batch. The
 * constructor loads the level's TMX map, builds the Box2D collision bodies from it through a
 * converter, and creates the cached map renderer and the Spine skeleton renderer. render() is the
 * per-frame entry point; the public helpers it calls can also be used alone. The private
 * per-object methods share the batch tint, the camera and a set of scratch fields, so they have to
 * run one after another and never inside one another.
 */
package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.ImageResolver;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.XmlReader;
import box2dLight.RayHandler;
import com.esotericsoftware.spine.SkeletonRenderer;

import de.dorsavo.bubblr2HD.gamemodes.GameMode;
import de.dorsavo.philengine.box2d.TiledMap2Box2dConverter;
import de.dorsavo.philengine.maps.CachedOrthogonalTiledMapRenderer;

public class WorldRenderer {
	Bubblr bubblr;
	SpriteBatch batch;
	/**
	 * Game-side world that holds every object list drawn here (exits, plattforms, bubbles,
	 * monsters, players and so on) and the lights, particles and points switches.
	 */
	Welt world;
	World box2dwelt;
	RayHandler rayHandler;
	private OrthographicCamera GAMEcam;
	StringBuffer textPuffer;
	private boolean debugRender = false;
	public int GameState;
	final static int FPSupdateIntervall = 1;
	public int frameCount = 0; // Teller
	public int lastFPS = 0;
	public int minFPS = 100;
	public int maxFPS = 0;
	// FPS
	boolean screenFXenabled;
	String screenFXtype;
	float screenFXduration;
	final float screenFXstroboDuration = 0.1f;
	final String screenFXstroboscope = "stroboscope";
	final String screenFXnone = "none";
	long screenFXstart;
	boolean screenFXstroboSwitch;
	long screenFXstroboSwitch_start;
	float toastWidth;
	String toastText;
	float textWidth;
	boolean rendererScreenFX_wait = false;
	/**
	 * The value is in nanoseconds: 2,580,000,000 ns is 2.58 s.
	 */
	final long rendererScreenFX_waittime = 2580000000L; // 2.58 Sekunden
	long rendererScreenFX_start;
	private Box2DDebugRenderer debugRenderer;
	String mapString;
	private TmxMapLoader tmxMapLoader;
	public TiledMap map;
	private TiledMap2Box2dConverter tiledMap2Box2dConverter;
	private CachedOrthogonalTiledMapRenderer mapRenderer;
	final static int tiles_horizontally = 32;
	final static int tiles_vertically = 26;
	final static float plattformTileWidth = 16f;
	float plattformWidth;
	float plattformTiles;
	SkeletonRenderer spineSkeletonRenderer;
	TextureRegion background;

	// Arbeitsvariablen der Render-Methoden
	String assetName;
	/**
	 * Scratch fields shared by the render methods, including the loop counters i and len. Each
	 * method resets i and len before its loop, so calling the methods in sequence is fine, but
	 * calling one from inside another's loop would overwrite the outer counter.
	 */
	GameObject barrier;
	bubble bobBubble;
	Cannon cannon;
	MunitionCannon cannonball;
	Collectable collectable;
	Color color;
	GameObject exit;
	float faktor;
	MunitionFireball fireball;
	private float fireballXverschiebung;
	BitmapFont font;
	boolean gotKeyframe;
	float h;
	int i;
	private TextureRegion keyFrame;
	private TextureRegion trollyKeyFrame;
	private long lastRender;
	int len;
	character_badGuy monster;
	long now;
	float oldAlpha;
	float oldBlue;
	float oldGreen;
	float oldRed;
	float oldScaleX;
	float oldScaleY;
	BubblrParticleEmitter particleEmitter;
	FloatingPlattform plattform;
	character_goodGuy player;
	VisualsPoints points;
	float scale;
	float w;
	Color webColor;
	float winkel;
	float x;
	float y;
	int z;

	/**
	 * Takes the batch and camera from bubblr and the worlds and ray handler from level. It loads
	 * the map "level<levelNumber>.tmx", whose folder depends on the game mode, and adds that map's
	 * collision shapes to level.box2dwelt before the map renderer is built.
	 */
	public WorldRenderer(Level level, int levelNumber, Bubblr bubblr) {
		this.bubblr = bubblr;
		this.batch = bubblr.getSpritebatch();
		this.world = level.world;
		this.box2dwelt = level.box2dwelt;
		this.rayHandler = level.rayHandler;
		this.GAMEcam = bubblr.getGAMECamera();
		textPuffer = new StringBuffer();

		// Screen Effekte
		screenFXenabled = false;
		screenFXtype = screenFXnone;
		screenFXduration = 0.0f;

		// ################### DebugRenderer
		if (debugRender)
			debugRenderer = new Box2DDebugRenderer();

		// TileMaps & Collisions laden...
		mapString = "level" + levelNumber + ".tmx";
		// Tilesets werden nicht aus der Map geladen, sondern immer Assets.tileSet verwendet.
		tmxMapLoader = new TmxMapLoader() {
			// Runs for each tileset entry in the TMX file. Instead of reading the tileset's image
			// from disk, it adds the shared Assets.tileSet to the map being built, so every level
			// uses the same tile graphics.
			@Override
			protected void loadTileSet(XmlReader.Element element, FileHandle tmxFile, ImageResolver imageResolver) {
				map.getTileSets().addTileSet(Assets.tileSet);
			}
		};
		// SINGLE and COOP both load from the coop folder; only DM uses the dm folder. For example,
		// level 3 in DM mode loads data/world/dm/level3.tmx.
		switch (world.getGameMode()) {
			case GameMode.SINGLE:
				map = tmxMapLoader.load("data/world/coop/" + mapString);
				break;

			case GameMode.COOP:
				map = tmxMapLoader.load("data/world/coop/" + mapString);
				break;

			case GameMode.DM: // death match
				map = tmxMapLoader.load("data/world/dm/" + mapString);
				break;

		}

		// A static body at the origin with zero size. Its user data points back to its GameObject,
		// so code that gets this body from Box2D can find the object. It is passed to the
		// converter below together with the collision file and the map scale.
		GameObject groundBody = new GameObject();
		groundBody.initialize_GameObject("groundBody", world, "static", 0, 0, 0, 0, 0, 0, true, world.box2dwelt);
		groundBody.body.setUserData(groundBody);

		tiledMap2Box2dConverter = new TiledMap2Box2dConverter(map);
		tiledMap2Box2dConverter.loadCollisions("data/collisions.txt", level.box2dwelt, Welt.ORIGINALTILEDMAPPPM, groundBody);
		// The converter is only needed while the bodies are being created, so the reference is
		// dropped once loadCollisions returns.
		tiledMap2Box2dConverter = null;

		// The unit scale 1/ORIGINALTILEDMAPPPM turns map pixels into world metres. With 32 pixels
		// per metre, for example, a 32-pixel tile would cover one world unit, the same units the
		// objects below are drawn in.
		mapRenderer = new CachedOrthogonalTiledMapRenderer(map, 1f / Welt.ORIGINALTILEDMAPPPM);

		spineSkeletonRenderer = new SkeletonRenderer();
	}

	/** Frees the map and its cached tiles when the level is left. */
	public void dispose() {
		mapRenderer.dispose();
		map.dispose();
	}

	/**
	 * Later steps paint over earlier ones. The background is drawn first, then the light layer,
	 * then the tiled map, then all objects. The debug outlines come last, on top of everything.
	 */
	public void render(Level level, float deltaTime) {
		clearScreen();
		renderBackground();
		renderBox2dLights();
		renderTiledmap();
		renderObjectsInForeground(level, deltaTime);

		// Box2DDebug bzw. Collisionslinien ###############################################
		if (debugRender)
			debugRenderer.render(box2dwelt, bubblr.getGAMECamera().combined.scale(1.f, 1.f, 1.f));

	}

	/**
	 * Opaque black clear of the colour buffer only, so no stale pixels survive where the
	 * background does not reach.
	 */
	public void clearScreen() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	// Spielfeld-Hintergrunds Grafik rendern...
	public void renderBackground() {
		// mit Hud Kamera rendern....
		bubblr.useHUDCam();

		// UnBlending für nur Hintergrund.....
		batch.disableBlending();

		// ab hier wird gerendert........
		batch.begin();

		// Drawn in HUD camera units over an 800x480 area. Blending is off for this draw, so the
		// background simply overwrites the cleared pixels.
		batch.draw(Assets.ingameBackgroundRegion, 0, 0, 800, 480);

		batch.end();

	}

	/**
	 * The camera is moved to x 9, y 16 - 8.6875 = 7.3125 and updated just for the map draw, so the
	 * map is framed at that fixed view whatever the objects use.
	 */
	public void renderTiledmap() {
		// Tiledmap rendern mit TileMaprenderer....
		GAMEcam.position.x = 9f;
		GAMEcam.position.y = 16f - 8.6875f;
		GAMEcam.update();
		mapRenderer.setView(GAMEcam);
		mapRenderer.render();

		// Puts the camera back at 12.5/7.5 for the object pass. This position is not updated here;
		// useGAMECam hands the camera over to the batch.
		GAMEcam.position.x = 12.5f;
		GAMEcam.position.y = 7.5f;
		bubblr.useGAMECam();
	}

	public void renderBox2dLights() {
		// Box2DLights ####################################
		if (world.isLightsEnabled) {
			// The ray handler gets the camera's combined matrix, its centre, and its visible size,
			// which is the viewport scaled by zoom. A zoom of 2 on a 25-unit-wide viewport, for
			// example, passes 50.
			rayHandler.setCombinedMatrix(GAMEcam.combined.scale(1.f, 1.f, 1.f), GAMEcam.position.x, GAMEcam.position.y, GAMEcam.viewportWidth
					* GAMEcam.zoom, GAMEcam.viewportHeight * GAMEcam.zoom);
			rayHandler.render();
		}
	}

	/**
	 * Every object is drawn within one begin/end pair, so the call order below is also the
	 * stacking order. Exits and their particles are lowest, then plattforms, cannons, barriers,
	 * collectables, bubbles, monsters, players, projectiles, the laser and points. General
	 * particle effects go on top of all of them.
	 */
	public void renderObjectsInForeground(Level level, float deltaTime) {
		// Ab hier werden Grafiken gerendert => Blending Ein #######
		// Blending für alle Objekte einschalten und....
		batch.enableBlending();

		batch.begin();

		renderExits(level);

		// Effekte rendern ------------------------------------------
		len = world.fxExitEmitters.size();
		if (world.isParticlesEnabled && len > 0) {
			// Particles use additive blending (source alpha, one), so overlapping sparks brighten
			// each other instead of covering each other.
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			for (i = 0; i < len; i++) {
				world.fxExitEmitters.get(i).draw(batch);
			}
			// Restores normal alpha blending. Without it, every sprite drawn after the exit
			// particles would be added onto the screen and look washed out.
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}

		// Plattformen ------------------------------------------------------------
		renderPlattforms();

		// Cannons ----------------------------
		renderCannons();

		// Barrieren --------------------------------------
		renderBarriers();

		// Collectables ---------------------------------------------------------
		renderCollectables();

		// Bubbles ---------------------------------------------
		renderBubbles();

		//Monster ---------------------------------------------------------------------
		renderMonsters(deltaTime);

		// Character -------------------------------------------------------------------
		renderPlayers(deltaTime);

		// Fireballs -----------------------------------------------
		renderFireballs();

		// Bombs -----------------------------------------------
		renderCannonballs();

		// Laser ------------------------
		renderVerticalLaser();

		// Visuals_Points rendern------------------------------------------------------
		if (world.isPointsEnabled) {
			renderVisuals_Points();
		}

		// Effekte rendern ------------------------------------------
		len = world.fxEmitters.size();
		// Same additive switch and restore as for the exit emitters. These effects are drawn last,
		// so they sit above every object.
		if (world.isParticlesEnabled && len > 0) {
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			for (i = 0; i < len; i++)
				world.fxEmitters.get(i).draw(batch);
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}

		// ende...alles gerendert
		batch.end();

	}

	private void renderExits(Level level) {
		len = world.exits.size();
		for (i = 0; i < len; i++) {
			exit = world.exits.get(i);
			keyFrame = Assets.exit;
			// Objects store their centre, while batch.draw wants the lower-left corner. For
			// example, a 2-wide exit centred at x 5 is drawn from x 4.
			x = exit.position_m.x - exit.width_m * 0.5f;
			y = exit.position_m.y - exit.height_m * 0.5f;
			batch.draw(keyFrame, x, y, exit.width_m, exit.height_m);
		}
	}

	private void renderPlattforms() {
		len = world.plattforms.size();
		// Saves the batch tint so it can be put back after the shadow pass. The values are copied
		// into the old* fields because the Color returned here is then changed in place.
		color = batch.getColor();
		oldRed = color.r;
		oldGreen = color.g;
		oldBlue = color.b;
		oldAlpha = color.a;

		// Plattformen als Schattenobjekte rendern. -----------------------
		// Foliage Color, damit transparant schwarz möglich ist.
		color.r = 0f;
		color.g = 0f;
		color.b = 0f;
		// The shadow pass draws the same pieces in black at 15% alpha, shifted 0.1 right and 0.15
		// down. The normal pass below then covers all of it except that offset.
		color.a = .15f;
		batch.setColor(color);

		for (i = 0; i < len; i++) {
			plattform = world.plattforms.get(i);
			if (plattform.isActive) {
				for (z = 0; z < plattform.plattformWidthInTiles; z++) {
					x = plattform.position_m.x - plattform.width_m * 0.5f;
					y = plattform.position_m.y - plattform.height_m * 0.5f;
					// abs Pos. + startwert- tilemittenabstand
					batch.draw(Assets.platformStart_6x18, x + 0.1f, y - 0.15f, 3 * 0.0625f, plattform.height_m);
					// Each plattform is drawn as a 0.1875-wide start cap (3 × 0.0625), a middle
					// that is the width minus both caps, and an end cap pushed against the right
					// edge. For a 2-wide plattform at x 0 that is 0–0.1875, 0.1875–1.8125 and
					// 1.8125–2.
					batch.draw(Assets.platformMid_6x18, x + 0.1f + 3 * 0.0625f, y - 0.15f, plattform.width_m - 3 * 0.0625f
							- 3 * 0.0625f, plattform.height_m);
					// letztes tile ganz nach rechts geschoben
					batch.draw(Assets.platformEnd_6x18, x + 0.1f + plattform.width_m - 3 * 0.0625f, y - 0.15f, 3 * 0.0625f,
							plattform.height_m);
				}
			}
		}

		// Original color
		color.r = oldRed;
		color.g = oldGreen;
		color.b = oldBlue;
		color.a = oldAlpha;
		batch.setColor(color);

		// Plattformen als Objekte rendern. ---------------------
		for (i = 0; i < len; i++) {
			plattform = world.plattforms.get(i);
			if (plattform.isActive) {
				for (z = 0; z < plattform.plattformWidthInTiles; z++) {
					x = plattform.position_m.x - plattform.width_m * 0.5f;
					y = plattform.position_m.y - plattform.height_m * 0.5f;
					// abs Pos. + startwert- tilemittenabstand
					batch.draw(Assets.platformStart_6x18, x, y, 3 * 0.0625f, plattform.height_m);
					batch.draw(Assets.platformMid_6x18, x + 3 * 0.0625f, y, plattform.width_m - 3 * 0.0625f - 3 * 0.0625f, plattform.height_m);
					// letztes tile ganz nach rechts geschoben
					batch.draw(Assets.platformEnd_6x18, x + plattform.width_m - 3 * 0.0625f, y, 3 * 0.0625f, plattform.height_m);
				}
			}
		}
	}

	private void renderCollectables() {
		len = world.collectables.size();
		for (i = 0; i < len; i++) {
			collectable = world.collectables.get(i);
			gotKeyframe = false;
			// Maps collectableID to a sprite. Coin, superjump and laser are animations sampled at
			// the collectable's stateTime; the others are fixed images.
			if (collectable.collectableID == Collectable.COLLECTABLEID_coin) {
				keyFrame = Assets.coin.getKeyFrame(collectable.stateTime, 0);
				gotKeyframe = true;
			}
			if (collectable.collectableID == Collectable.COLLECTABLEID_diamond) {
				keyFrame = Assets.coll_diamond;
				gotKeyframe = true;
			}
			if (collectable.collectableID == Collectable.COLLECTABLEID_banana) {
				keyFrame = Assets.coll_banana;
				gotKeyframe = true;
			}
			if (collectable.collectableID == Collectable.COLLECTABLEID_strawberry) {
				keyFrame = Assets.coll_strawberry;
				gotKeyframe = true;
			}
			if (collectable.collectableID == Collectable.COLLECTABLEID_berry) {
				keyFrame = Assets.coll_berry;
				gotKeyframe = true;
			}
			if (collectable.collectableID == Collectable.COLLECTABLEID_fireball) {
				keyFrame = Assets.collectableFireball;
				gotKeyframe = true;
			}
			if (collectable.collectableID == Collectable.COLLECTABLEID_mine) {
				keyFrame = Assets.coll_mine;
				gotKeyframe = true;
			}
			if (collectable.collectableID == Collectable.COLLECTABLEID_life) {
				keyFrame = Assets.coll_life;
				gotKeyframe = true;
			}
			if (collectable.collectableID == Collectable.COLLECTABLEID_superjump) {
				keyFrame = Assets.feder.getKeyFrame(collectable.stateTime, 0);
				gotKeyframe = true;
			}
			if (collectable.collectableID == Collectable.COLLECTABLEID_laser) {
				keyFrame = Assets.laserAnim.getKeyFrame(collectable.stateTime, 0);
				gotKeyframe = true;
			}
			if (collectable.collectableID == Collectable.COLLECTABLEID_superspeed) {
				keyFrame = Assets.coll_superspeed;
				gotKeyframe = true;
			}
			if (collectable.collectableID == Collectable.COLLECTABLEID_immortal) {
				keyFrame = Assets.coll_shield;
				gotKeyframe = true;
			}
			// Any ID not matched above is drawn as a strawberry.
			if (gotKeyframe == false)
				keyFrame = Assets.coll_strawberry;
			x = collectable.position_m.x - collectable.width * 0.5f;
			y = collectable.position_m.y - collectable.height * 0.5f;
			// The body angle is converted to degrees and turned by 90. Together with the clockwise
			// flag on the draw below, it rotates the sprite about its centre; an angle of 0 gives
			// 90°.
			winkel = MathUtils.radiansToDegrees * collectable.angle;
			winkel = 90 + winkel;
			batch.draw(keyFrame, x, y, collectable.width / 2, collectable.height / 2, collectable.width, collectable.height, 1f, 1f, winkel, true);
		}
	}

	private void renderBarriers() {
		// Barrieren -------------------------------------------
		len = world.barriers.size();
		for (i = 0; i < len; i++) {
			barrier = world.barriers.get(i);
			// Barriers marked eliminate are skipped. Only the assetName "eisblock" selects a
			// sprite here.
			if (barrier.eliminate == false) {
				if (barrier.assetName.equals("eisblock"))
					keyFrame = Assets.barrier_eisblock;
				x = barrier.position_m.x - barrier.width_m * 0.5f;
				y = barrier.position_m.y - barrier.height_m * 0.5f;
				batch.draw(keyFrame, x, y, barrier.width_m, barrier.height_m);
			}
		}
	}

	private void renderPlayers(float deltaTime) {
		// Character -------------------------------------------------------------------
		len = world.players.size();
		for (i = 0; i < len; i++) {
			player = world.players.get(i);

			if (player.dead == false) {
				// The skeleton root is offset a quarter of the body width plus 0.1 to the side the
				// character faces. With width 1 at x 5, that gives 5.35 when flip is set and 4.65
				// otherwise. The root also sits three quarters of the height below the centre.
				if (player.flip)
					player.skeleton.setX(player.position_m.x + player.width_m * 0.25f + 0.1f);
				else
					player.skeleton.setX(player.position_m.x - player.width_m * 0.25f - 0.1f);

				player.skeleton.setY(player.position_m.y - player.height_m * 0.75f);

				//################# Winkelanpassung wenn getroffen.
				if (player.hasBeenHit) {
					// When hit, the torso follows the physics angle in degrees, negated when
					// mirrored so that the tilt keeps its on-screen direction.
					if (player.flip)
						winkel = -(player.angle * MathUtils.radiansToDegrees);
					else
						winkel = player.angle * MathUtils.radiansToDegrees;
					player.torso.setRotation(winkel);
				}

				// flip is used up here: it mirrors this frame and is then cleared. Whatever sets
				// flip has to set it again every frame to keep the character mirrored.
				if (player.flip) {
					player.skeleton.setFlipX(true);
					player.flip = false;
				}
				else {
					player.skeleton.setFlipX(false);
				}

				//################# Animation
				player.spineAnimationstate.update(deltaTime);
				// The base animation state is applied first and the fire state after it, so where
				// both key the same bones, the fire state's pose is the one drawn.
				player.spineAnimationstate.apply(player.skeleton);
				player.spineAnimationFIREstate.update(deltaTime);
				player.spineAnimationFIREstate.apply(player.skeleton);

				//################# Renderausgabe
				player.skeleton.updateWorldTransform();
				spineSkeletonRenderer.draw(batch, player.skeleton);
			}
		}
	}

	private void renderBubbles() {
		len = world.bubbles.size();
		for (i = 0; i < len; i++) {
			bobBubble = world.bubbles.get(i);

			// Bubbles als Schatten rendern---------------------------------------------

			// Foliage Color, damit transparant schwarz möglich ist.
			color = batch.getColor();
			oldRed = color.r;
			oldGreen = color.g;
			oldBlue = color.b;
			oldAlpha = color.a;
			// temps setzen
			color.r = 0;
			color.g = 0f;
			color.b = 0f;
			color.a = .30f;
			batch.setColor(color);

			// This shadow switch also advances bubble state. A bursting bubble sets expl_finished
			// once its animation ends, and a growing bubble switches to idle with stateTime 0. The
			// object switch below therefore already sees the new state in the same frame.
			switch (bobBubble.State_Animation) {
			case bubble.bubble_State_anim_idle: // normale Bubble
				keyFrame = Assets.Bubble.getKeyFrame(bobBubble.stateTime, 0);
				batch.draw(keyFrame, bobBubble.position_m.x - bobBubble.width_m * 0.5f + 0.1f, bobBubble.position_m.y - bobBubble.height_m
						* 0.5f - 0.1f, bobBubble.width_m, bobBubble.height_m);
				break;

			case bubble.bubble_State_anim_catched_benzo: // bubble mit monster
				keyFrame = Assets.Bubble.getKeyFrame(bobBubble.stateTime, 0);
				batch.draw(keyFrame, bobBubble.position_m.x - bobBubble.width_m * 0.5f + 0.1f, bobBubble.position_m.y - bobBubble.height_m
						* 0.5f - 0.1f, bobBubble.width_m, bobBubble.height_m);
				break;

			case bubble.bubble_State_anim_bursting: // explodierende bubble
				keyFrame = Assets.explodingBubble.getKeyFrame(bobBubble.stateTime, 1);

				// wenn letzter frame erreicht ist...dann ist bubble explodiert.
				if (Assets.explodingBubble.isAnimationFinished(bobBubble.stateTime) == true) {
					bobBubble.expl_finished = true;
				}
				// bubble-schatten
				batch.draw(keyFrame, bobBubble.position_m.x - bobBubble.width_m * 0.5f + 0.1f, bobBubble.position_m.y - bobBubble.height_m
						* 0.5f - 0.1f, bobBubble.width_m, bobBubble.height_m);
				break;

			case bubble.bubble_State_anim_new_grow: // normale Bubble (wächst groß) -----------------------------
				keyFrame = Assets.Bubble_grow.getKeyFrame(bobBubble.stateTime, 1);
				// Wenn Animation fertig ist...dann Status auf normale Bubble setzen..
				if (Assets.Bubble_grow.isAnimationFinished(bobBubble.stateTime) == true) {
					bobBubble.State_Animation = bubble.bubble_State_anim_idle;
					bobBubble.stateTime = 0;
				}
				// bubble-schatten
				batch.draw(keyFrame, bobBubble.position_m.x - bobBubble.width_m * 0.5f + 0.1f, bobBubble.position_m.y - bobBubble.height_m
						* 0.5f - 0.1f, bobBubble.width_m, bobBubble.height_m);
				break;
			}

			// Bubbles als Objekte rendern ---------------------------------------------

			// Unterschiedliche Farben.....
			color.r = bobBubble.colorR;
			color.g = bobBubble.colorG;
			color.b = bobBubble.colorB;
			color.a = bobBubble.colorA;
			batch.setColor(color);

			// A grow animation that finished in the shadow switch arrives here as idle, so its
			// idle frame at stateTime 0 is drawn in that same frame.
			switch (bobBubble.State_Animation) {
			case bubble.bubble_State_anim_idle: // normale Bubble
				keyFrame = Assets.Bubble.getKeyFrame(bobBubble.stateTime, 0);
				batch.draw(keyFrame, bobBubble.position_m.x - bobBubble.width_m * 0.5f, bobBubble.position_m.y - bobBubble.height_m * 0.5f,
						bobBubble.width_m, bobBubble.height_m);
				break;

			case bubble.bubble_State_anim_catched_benzo: // bubble mit monster
				keyFrame = Assets.Bubble.getKeyFrame(bobBubble.stateTime, 0);
				// DrawBubble
				batch.draw(keyFrame, bobBubble.position_m.x - bobBubble.width_m * 0.5f, bobBubble.position_m.y - bobBubble.height_m * 0.5f,
						bobBubble.width_m, bobBubble.height_m);

				// Arrested Monster
				// Keframe in abhängigket von Monstertyp ermitteln.

				if (bobBubble.inBuble_arrestedMonster.monsterType == 1) {
					switch (bobBubble.inBuble_arrestedMonster.benzoType) {
					case 1:
						keyFrame = Assets.zombie1_in_bubble;
						break;
					case 2:
						keyFrame = Assets.zombie2_in_bubble;
						break;
					case 3:
						keyFrame = Assets.zombie3_in_bubble;
						break;
					case 4:
						keyFrame = Assets.zombie3_in_bubble;
						break;
					}
				}

				// neigung des Arrested Monster
				winkel = bobBubble.inBuble_arrestedMonster.rotation;
				// Transparens auf 1 setzen
				color.a = 1f;
				batch.setColor(color);
				// und rendern
				batch.draw(keyFrame, bobBubble.position_m.x - 0.359375f - 0.01f, bobBubble.position_m.y - 0.359375f,
						0.359375f, 0.359375f, 0.71875f, 0.71875f, 1f, 1f, winkel, true);

				// Bubble nochmal darüberrendern.
				keyFrame = Assets.Bubble.getKeyFrame(bobBubble.stateTime, 0);
				// alpha 0.5
				color.a = 0.5f;
				// The bubble is drawn again over the monster at half alpha, so the monster shows
				// through a tinted, see-through film.
				batch.setColor(color);

				// DrawBubble
				batch.draw(keyFrame, bobBubble.position_m.x - bobBubble.width_m * 0.5f, bobBubble.position_m.y - bobBubble.height_m * 0.5f,
						bobBubble.width_m, bobBubble.height_m);
				break;

			case bubble.bubble_State_anim_bursting: // explodierende bubble
				keyFrame = Assets.explodingBubble.getKeyFrame(bobBubble.stateTime, 1);

				// wenn letzter frame erreicht ist...dann ist bubble explodiert.
				if (Assets.explodingBubble.isAnimationFinished(bobBubble.stateTime) == true) {
					bobBubble.expl_finished = true;
				}
				// bubble
				batch.draw(keyFrame, bobBubble.position_m.x - bobBubble.width_m * 0.5f, bobBubble.position_m.y - bobBubble.height_m * 0.5f, bobBubble.width_m,
						bobBubble.height_m);
				break;

			case bubble.bubble_State_anim_new_grow: // normale Bubble (wächst groß)
				keyFrame = Assets.Bubble_grow.getKeyFrame(bobBubble.stateTime, 1);
				// Wenn Animation fertig ist...dann Status auf normale Bubble setzen..
				if (Assets.Bubble_grow.isAnimationFinished(bobBubble.stateTime) == true) {
					bobBubble.State_Animation = bubble.bubble_State_anim_idle;
					bobBubble.stateTime = 0;
				}
				// bubble
				batch.draw(keyFrame, bobBubble.position_m.x - bobBubble.width_m * 0.5f, bobBubble.position_m.y - bobBubble.height_m * 0.5f, bobBubble.width_m,
						bobBubble.height_m);
				break;
			}
			// Original color
			color.r = oldRed;
			color.g = oldGreen;
			color.b = oldBlue;
			color.a = oldAlpha;
			batch.setColor(color);

		}

	}

	private void renderCannons() {
		len = world.cannons.size();
		for (i = 0; i < len; i++) {
			cannon = world.cannons.get(i);
			// Only the default and firing states pick sprites. The firing animation marks
			// anim_finished when it ends, and the cannon's state handling can use that flag to
			// move on.
			switch (cannon.State_Animation) {
			case Cannon.STATEANIMDEFAULT: // normaler Cannon
				keyFrame = Assets.cannon2;
				trollyKeyFrame = Assets.cannon2trolly;
				break;

			case Cannon.STATEANIMFIRING: // feuernder Cannon
				keyFrame = Assets.cannonFiring.getKeyFrame(cannon.stateTime, 1);
				// cannon trolly nicht
				trollyKeyFrame = Assets.cannon2trolly;
				// Wenn Animation fertig ist...dann als fertig markieren..
				if (Assets.cannonFiring.isAnimationFinished(cannon.stateTime) == true) {
					cannon.anim_finished = true;
				}
				break;
			}

			// State 2 draws nothing. Only states 0 and 1 assign keyFrame and trollyKeyFrame above.
			if (cannon.State_Animation != Cannon.STATEANIMBURSTING) {

				// falls kanone nach links zeigt...dann grafik spiegeln.
				if (cannon.facingRight == false) {
					// TextureRegion.flip changes the shared Assets region itself, so each flip
					// here must be undone after drawing. Otherwise, every later user of these
					// regions would get the mirrored image.
					keyFrame.flip(true, false);
					trollyKeyFrame.flip(true, false);
				}

				// The barrel rotates about the point (1.1805, 0.4165) within its sprite by the
				// body angle and is pushed 0.6 along that angle. At angle 0, its corner lands at
				// pos.x − 0.5805, pos.y − 0.4165. The trolly is not rotated and sits at a fixed
				// offset.
				if (cannon.facingRight) {
					// directed by physical body.....u get the idea
					// does not flip, but rotates.
					x = cannon.position_m.x - 1.1805f + MathUtils.cos(cannon.body.getAngle()) * 0.6f;// Origin.x +radius*cos(angle)
					y = cannon.position_m.y - 0.4165f + MathUtils.sin(cannon.body.getAngle()) * 0.6f;// Origin.y +radius*sin(angle)
					batch.draw(keyFrame, x, y, 1.1805f, 0.4165f, Cannon.CANNONWIDTH_m, Cannon.CANNONHEIGHT_m, 1f, 1f, MathUtils.radiansToDegrees * cannon.body.getAngle());

					x = cannon.position_m.x - 1.1805f;
					y = cannon.position_m.y - 0.4165f;
					batch.draw(trollyKeyFrame, x + Cannon.TROLLYOFFSET_x, y + Cannon.TROLLYOFFSET_y, Cannon.TROLLYWIDTH_m, Cannon.TROLLYHEIGHT_m);
				}
				else {
					// Facing left, the already-mirrored barrel is turned a further 180° about (1,
					// 0.3056). The trolly's x offset is mirrored, with 0.5 added back.
					winkel = 180f;

					// directed by physical body.....u get the idea
					// flip the body, when cannon is facing the other way
					x = cannon.position_m.x - 1.1805f + MathUtils.cos(cannon.body.getAngle()) * 0.6f;// Origin.x +radius*cos(angle)
					y = cannon.position_m.y - 0.4165f + MathUtils.sin(cannon.body.getAngle()) * 0.6f;// Origin.y +radius*sin(angle)
					batch.draw(keyFrame, x, y, 1f, 0.3056f, Cannon.CANNONWIDTH_m, Cannon.CANNONHEIGHT_m, 1f, 1f, winkel + MathUtils.radiansToDegrees * cannon.body.getAngle());

					x = cannon.position_m.x - 1.1805f - Cannon.TROLLYOFFSET_x + 0.5f;
					y = cannon.position_m.y - 0.4165f + Cannon.TROLLYOFFSET_y;
					batch.draw(trollyKeyFrame, x, y, Cannon.TROLLYWIDTH_m, Cannon.TROLLYHEIGHT_m);
				}

				// spiegelung wieder rückgängig machen.
				if (cannon.facingRight == false) {
					// Second flip of the same regions, which puts them back to their unflipped
					// state.
					keyFrame.flip(true, false);
					trollyKeyFrame.flip(true, false);
				}

			}
		}

	}

	private void renderFireballs() {
		len = world.fireballs.size();
		for (i = 0; i < len; i++) {
			fireball = world.fireballs.get(i);
			// Fireballs whose body is inactive are not drawn. Left-flying ones mirror the shared
			// Assets.fireball region for this draw only.
			if (fireball.body.isActive()) {
				// falls Fireball nach links schiesst...flippen.
				keyFrame = Assets.fireball;
				if (fireball.fire_right == false) {
					keyFrame.flip(true, false);
				}

				// wenn fireball facing Right ist....
				if (fireball.fire_right)
					fireballXverschiebung = -0.30f;
				else
					fireballXverschiebung = +0.30f;
				// The sprite is moved 0.3 against the flight direction. A right-flying fireball
				// centred at x 2, 0.5 wide, for example, is drawn from 2 − 0.25 − 0.3 = 1.45.
				x = fireball.position_m.x - fireball.width_m * 0.5f + fireballXverschiebung;
				y = fireball.position_m.y - fireball.height_m * 0.5f;
				batch.draw(keyFrame, x, y, fireball.width_m, fireball.height_m);

				// spiegelung wieder rückgängig machen.
				if (fireball.fire_right == false) {
					keyFrame.flip(true, false);
				}
			}
		}

	}

	private void renderCannonballs() {
		len = world.cannonballs.size();
		for (i = 0; i < len; i++) {
			cannonball = world.cannonballs.get(i);
			// A cannonball is drawn only while expl is 0.
			if (cannonball.expl == 0) {
				x = cannonball.position_m.x - cannonball.width_m * 0.5f;
				y = cannonball.position_m.y - cannonball.height_m * 0.5f;
				batch.draw(Assets.cannonball2, x, y, cannonball.width_m, cannonball.height_m);
			}
		}

	}

	private void renderMonsters(float deltaTime) {
		// Monster -------------------------------------------------------------------
		len = world.monsters.size();
		for (i = 0; i < len; i++) {
			monster = world.monsters.get(i);

			// Skeletten nur rendern, wenn doRender gesetzt ist.
			if (monster.doRender) {

				// Placement and mirroring match renderPlayers, except that monsters sit 0.1 lower
				// and are drawn only when doRender is set.
				if (monster.flip)
					monster.skeleton.setX(monster.position_m.x + monster.width_m * 0.25f + 0.1f);
				else
					monster.skeleton.setX(monster.position_m.x - monster.width_m * 0.25f - 0.1f);

				monster.skeleton.setY(monster.position_m.y - monster.height_m * 0.75f - 0.1f);

				//################# Neigungsanpassung wenn tot.
				if (monster.dead) {
					// Dead monsters tilt their torso by their physics angle, negated when
					// mirrored.
					if (monster.flip)
						winkel = -(monster.angle * MathUtils.radiansToDegrees);
					else
						winkel = monster.angle * MathUtils.radiansToDegrees;
					monster.torso.setRotation(winkel);
				}

				// flip is cleared after use here too, so it has to be set again every frame.
				if (monster.flip) {
					monster.skeleton.setFlipX(true);
					monster.flip = false;
				}
				else {
					monster.skeleton.setFlipX(false);
				}

				//################# Renderausgabe
				monster.skeleton.updateWorldTransform();
				// Unlike players, no animation state is updated or applied here, so the skeleton
				// keeps the pose it already has.
				spineSkeletonRenderer.draw(batch, monster.skeleton);
			}
		}
	}

	private void renderVerticalLaser() {
		// Laser ------------------------
		if (world.verticalLaser.isActive) {
			// The laser is tinted pure opaque red. The saved tint is put back after the draw so
			// that later sprites are not red.
			keyFrame = Assets.verticalLaser;
			color = batch.getColor();
			oldAlpha = color.a;
			oldRed = color.r;
			oldGreen = color.g;
			oldBlue = color.b;
			// temps setzen
			color.r = 1;
			color.g = 0f;
			color.b = 0f;
			color.a = 1f;
			batch.setColor(color);
			// The sprite starts 8 units below the laser position and is height_m tall. Its width
			// is the fixed RENDERWIDTH_M, not taken from the laser object.
			batch.draw(keyFrame, world.verticalLaser.position_m.x + VerticalLaser.SPRITEOFFSET_X, world.verticalLaser.position_m.y - 8, VerticalLaser.RENDERWIDTH_M, world.verticalLaser.height_m);
			// original colors setzen
			color.a = oldAlpha;
			color.r = oldRed;
			color.g = oldGreen;
			color.b = oldBlue;
			batch.setColor(color);
		}

	}

	private void renderVisuals_Points() {
		// The list size is read on every pass instead of being cached in len.
		for (i = 0; i < world.arrayPoints.size(); i++) {
			points = world.arrayPoints.get(i);

			// Inactive entries and TOAST entries are skipped here.
			if (points.isActive && points.visualsType != VisualsPoints.TOAST) {
				x = points.position_m.x - points.width_m * 0.5f;
				y = points.position_m.y - points.height_m * 0.5f;
				w = points.width_m;
				h = points.height_m;

				// abhängig von der höhe wird die grafik ermittelt
				if (points.visualsType == VisualsPoints.HATTRICK) {
					// Hattrick sprites exist for scores 2 to 5. A LIFE entry shows the life icon,
					// and a SKULL entry shows the suicide icon.
					if (points.score == 2)
						keyFrame = Assets.h2;
					if (points.score == 3)
						keyFrame = Assets.h3;
					if (points.score == 4)
						keyFrame = Assets.h4;
					if (points.score == 5)
						keyFrame = Assets.h5;
				}
				else {
					if (points.visualsType == VisualsPoints.LIFE) {
						keyFrame = Assets.coll_life;
					}
					else {
						if (points.visualsType == VisualsPoints.SKULL) {
							keyFrame = Assets.suicide;
						}
						else {
							// abhängig von der Score-Pts wird Grafik ermittelt
							if (points.score == 1)
								keyFrame = Assets.pts1;
							if (points.score == 2)
								keyFrame = Assets.pts2;
							if (points.score == 5)
								keyFrame = Assets.pts5;
							if (points.score == 10)
								keyFrame = Assets.pts10;
							if (points.score == 20)
								keyFrame = Assets.pts20;
							if (points.score == 30)
								keyFrame = Assets.pts30;
							if (points.score == 40)
								keyFrame = Assets.pts40;
							if (points.score == 50)
								keyFrame = Assets.pts50;
							if (points.score == 100)
								keyFrame = Assets.pts100;
							if (points.score == 200)
								keyFrame = Assets.pts200;
							if (points.score == 300)
								keyFrame = Assets.pts300;
							if (points.score == 400)
								keyFrame = Assets.pts400;
							if (points.score == 500)
								keyFrame = Assets.pts500;
							if (points.score == -500)
								keyFrame = Assets.ptsMinus500;
							if (points.score == 600)
								keyFrame = Assets.pts600;
							if (points.score == 700)
								keyFrame = Assets.pts700;
							if (points.score == 800)
								keyFrame = Assets.pts800;
							if (points.score == 900)
								keyFrame = Assets.pts900;
							// The thresholds from 1000 up are checked in rising order and each
							// overrides the last, so the highest one reached wins. A score of 1500
							// picks pts1000, then pts1200, then pts1500.
							if (points.score >= 1000)
								keyFrame = Assets.pts1000;
							if (points.score >= 1200)
								keyFrame = Assets.pts1200;
							if (points.score >= 1500)
								keyFrame = Assets.pts1500;
							if (points.score >= 1800)
								keyFrame = Assets.pts1800;
							if (points.score >= 2000)
								keyFrame = Assets.pts2000;
						}
					}
				}

				// Foliage Color, damit transparant schwarz möglich ist.
				color = batch.getColor();
				oldAlpha = color.a;
				oldRed = color.r;
				oldGreen = color.g;
				oldBlue = color.b;
				// scalefactor grows as the effect runs, and scale = 1 − scalefactor fades it. A
				// scalefactor of 0.25 keeps 75% of the saved alpha.
				faktor = points.scalefactor;
				scale = 1f - faktor;

				// Hattrick, life and skull entries keep the current RGB and only fade their alpha.
				if (points.visualsType == VisualsPoints.HATTRICK || points.visualsType == VisualsPoints.LIFE || points.visualsType == VisualsPoints.SKULL) {
					color.a = oldAlpha * (scale);
				} else {
					// Score entries are tinted by owner: "player1" or no owner gives green, and
					// "player2" gives cyan.
					if (points.player != null) {

						if (points.player.characterName.equals("player1")) {
							color.r = 0f;
							color.g = 1f;
							color.b = 0f;
							color.a = 1f;
						}
						if (points.player.characterName.equals("player2")) {
							color.r = 0f;
							color.g = 1f;
							color.b = 1f;
							color.a = 1f;
						}
					}
					else {
						// temps setzen
						color.r = 0f;
						color.g = 1f;
						color.b = 0f;
						color.a = 1f;
					}
				
					// Red and green are then recomputed from the saved tint and scaleRenderColor,
					// so only blue keeps the owner choice. With a white saved tint and
					// scaleRenderColor 0.3, red becomes 0.7 and green 0.3.
					color.r = oldRed * (1f-points.scaleRenderColor);
					color.g = oldGreen * (points.scaleRenderColor);
					color.a = oldAlpha * (scale);

				}

				// set Color
				batch.setColor(color);

				// now draw...
				if (points.rotation == false) {
					//NOT ROTATING
					if (points.scale == false) {
						// Without rotation, a scaled entry in the else branch is drawn 3 × faktor
						// times its size and centred on the box's lower-left corner. With w 1 and
						// faktor 0.5, that is 1.5 wide and starts 0.75 left of x.
						batch.draw(keyFrame, x, y, w, h);
					} else {
						//with scale............. and NOT ROTATING
						batch.draw(keyFrame, x - w * faktor * 3f * 0.5f, y - h * faktor * 3f * 0.5f, w * faktor * 3f, h * faktor * 3f);
					}
				} else {	
					//ROTATING without scaling
					if (points.scale == false) {
						// The rotation uses scale × 10 as radians and converts it to degrees, so a
						// fading entry spins as scale changes. A scale of 0.5 gives about 286°.
						// The scaled variant also sets scaleX to h × faktor × 7 and scaleY to w ×
						// faktor × 7.
						batch.draw(keyFrame, x, y, w * 0.5f, h * 0.5f, w, h,
								1, 1, MathUtils.radiansToDegrees
										* (scale) * 10f, true);
					} else  {
						//WITH scaling and ROTATING
						batch.draw(keyFrame, x, y, w * 0.5f, h * 0.5f, w, h,
								h * faktor * 7f, w * faktor * 7f, MathUtils.radiansToDegrees
								* (scale) * 10f, true);
					}
				}

				// The saved tint is restored for each entry, so the next entry and the effects
				// drawn after this method start from the original colour.
				color.r = oldRed;
				color.g = oldGreen;
				color.b = oldBlue;

				// original colors setzen
				color.a = oldAlpha;
				batch.setColor(color);

			}
		}

	}

}
