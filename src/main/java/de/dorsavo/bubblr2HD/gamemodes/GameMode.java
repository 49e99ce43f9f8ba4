/*
 * Base class for game modes that turns Tiled map data into live world objects. characterSetup
 * stores the renderer and level and reads the map-wide properties first; the read* methods and
 * load_1_player or load_2_player then fill the shared Welt fields (players, monsters, exits,
 * cannons and the rest) and register bodies in the Box2D world. Subclasses hook in through
 * checkLevelFinished and setupPlayerAfterDeath. Every loader reads renderer.map, so characterSetup
 * has to run before any of them.
 */
package de.dorsavo.bubblr2HD.gamemodes;

import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.Cannon;
import de.dorsavo.bubblr2HD.Collectable;
import de.dorsavo.bubblr2HD.Exit;
import de.dorsavo.bubblr2HD.FloatingPlattform;
import de.dorsavo.bubblr2HD.GameObject;
import de.dorsavo.bubblr2HD.Level;
import de.dorsavo.bubblr2HD.TiledMapLevelLoader;
import de.dorsavo.bubblr2HD.VerticalLaser;
import de.dorsavo.bubblr2HD.WeaponFireball;
import de.dorsavo.bubblr2HD.Welt;
import de.dorsavo.bubblr2HD.WorldRenderer;
import de.dorsavo.bubblr2HD.character_badGuy;
import de.dorsavo.bubblr2HD.character_goodGuy;
import de.dorsavo.bubblr2HD.tools.HelperFunctions;
import de.dorsavo.bubblr2HD.weapon_Bubble;

public abstract class GameMode {
	/**
	 * Compared against world.getGameMode(); readLevelData uses DM to turn off the map's time
	 * limit.
	 */
	public static final int SINGLE = 0;
	public static final int COOP = 1;
	public static final int DM = 3;
	
	/**
	 * Stays null until characterSetup runs, and every read* method dereferences renderer.map
	 * through it.
	 */
	Level level;
	WorldRenderer renderer;
	
	/**
	 * Guards showMissionNOTaccomplishedToast so the pause it causes happens only once per GameMode
	 * instance.
	 */
	boolean toastHasBeenShown = false;
	Bubblr bubblr;
	Welt world;
	
	public GameMode(Bubblr bubblr,Welt world) {
		this.bubblr = bubblr;
		this.world = world;
	}
	
	/**
	 * Must be the first call on a new mode: it sets the fields every loader depends on and then
	 * reads the map-wide properties.
	 */
	public void characterSetup(WorldRenderer renderer, Level level) {
		this.renderer = renderer;
		this.level = level;
		readLevelData();
	}
	
	public void readLevelData() {
		// read level data stored in map properties

		level.mapName = world.bubblr.lang.getString(TiledMapLevelLoader
				.getMapPropertyString(renderer.map, "mapName"));
		level.mapToast = world.bubblr.lang.getString(TiledMapLevelLoader
				.getMapPropertyString(renderer.map, "mapToast"));


		world.mapSpecialCollectable = Collectable.getCollectableID(
				TiledMapLevelLoader.getMapPropertyString(renderer.map, "mapSpecialCollectable"));
		
		world.dynamicLight = TiledMapLevelLoader.getMapPropertyInt(renderer.map,	"dynamicLight",-1);
		

		
		// Runs after dynamicLight is stored, so the light setup sees the value just read.
		world.setupDynamicLevelLights();


		world.mapSpecialCondition = TiledMapLevelLoader
				.getMapPropertyString(renderer.map, "mapSpecialCondition");		
		// Each known condition string is turned into its numeric ID; any other string leaves
		// mapSpecialConditionID as it was.
		if (world.mapSpecialCondition.equals("levelfinish")) { world.mapSpecialConditionID = Welt.MAPSPECIALlevelfinish; }
		if (world.mapSpecialCondition.equals("hattrick2")) { world.mapSpecialConditionID = Welt.MAPSPECIALhattrick2;   }
		if (world.mapSpecialCondition.equals("hattrick3")) { world.mapSpecialConditionID = Welt.MAPSPECIALhattrick3; }
		if (world.mapSpecialCondition.equals("hattrick4")) { world.mapSpecialConditionID = Welt.MAPSPECIALhattrick4; }
		if (world.mapSpecialCondition.equals("hattrick5")) { world.mapSpecialConditionID = Welt.MAPSPECIALhattrick5; }
		
		// Only ever sets the flag to true; a map with no special collectable leaves it unchanged
		// here.
		if (world.mapSpecialCollectable > 0) { world.hasSpecialCollectable  = true; }


		world.mapSpecialCollFuncValue = TiledMapLevelLoader.getMapPropertyFloat(renderer.map,
				"mapSpecialCollFuncValue");

		world.mapSpecialCollFuncDur = TiledMapLevelLoader.getMapPropertyInt(renderer.map,
				"mapSpecialCollFuncDur");

		world.mapSpecialCritical = TiledMapLevelLoader.getMapPropertyInt(renderer.map,
				"mapSpecialCritical");

		// Deathmatch rounds always get a limit of 0, whatever the map says.
		if (world.getGameMode() != DM) {
			world.mapTimeLimit = TiledMapLevelLoader.getMapPropertyInt(renderer.map,
					"mapTimeLimit");
		} else {
			world.mapTimeLimit = 0;
		}
		world.mapCANNOTbeSolvedWithoutSpecialCollectable = TiledMapLevelLoader.getMapPropertyInt(renderer.map,
				"mapCANNOTbeSolvedWithoutSpecialCollectable");
		// Reset here so maps without RTD monsters stay off; readRTDmonsters later overwrites it
		// from the map.
		world.RTD_enabled = 0; //read in readRTDmonsters
		world.weaponFireball = new WeaponFireball(Welt.WEAPON_FIREBALL_IMPULS, Welt.WEAPON_FIREBALL_DISTANCE, Welt.WEAPON_FIREBALL_LIFETIME, Welt.WEAPON_FIREBALL_CANCATCHTIME);
		
		world.verticalLaser = new VerticalLaser(world,world.box2dwelt,world.prefs.isParticlesEnabled(),world.fxEmitters);
				
	}
	
	/**
	 * In single player, player 2 is still created, so world.player2 is never left unset, but its
	 * body is inactive.
	 */
	public void load_1_player() {
		readPlayer1();
		
		readPlayer2Deactivated();
	}
	
	public void load_2_player() {
		readPlayer1();
		
		readPlayer2();
	}
	
	void readPlayer1() {
		// The loader is given index 1, so it builds the map's first player; its input source comes
		// from the controller config for slot 1.
		world.player1 = TiledMapLevelLoader.getPlayer(renderer.map,  1, world.box2dwelt,world,Welt.ORIGINALTILEDMAPPPM);
		world.player1.inputSource =  bubblr.getControllerConfigManager().getInputController(1,world.player1,world.guiCam);
		
		// Each player gets its own bubble and fireball weapon objects rather than sharing the
		// world's fireball.
		world.player1.weaponBubble = new weapon_Bubble(world, Welt.WEAPON_BUBBLE_IMPULS, Welt.WEAPON_BUBBLE_DISTANCE, Welt.WEAPON_BUBBLE_LIFETIME, Welt.WEAPON_BUBBLE_CANCATCHTIME);
		world.player1.weaponFireball = new WeaponFireball(Welt.WEAPON_FIREBALL_IMPULS, Welt.WEAPON_FIREBALL_DISTANCE, Welt.WEAPON_FIREBALL_LIFETIME, Welt.WEAPON_FIREBALL_CANCATCHTIME);
		
		// Adding the player both to the player list and to the dynamic object manager is what
		// makes it take part in the game.
		world.players.add(world.player1);
		world.getGameObjectManager().addDynamicGameObject(world.player1);
	}
	
	void readPlayer2() {
		world.player2 = TiledMapLevelLoader.getPlayer(renderer.map,2, world.box2dwelt,world,Welt.ORIGINALTILEDMAPPPM);
		

		world.player2.inputSource = bubblr.getControllerConfigManager().getInputController(2,world.player2,world.guiCam);

		world.player2.body.setActive(true);	
		//player weapons
		//i do one for each character, cause they may have a differnet speed from each other.
		world.player2.weaponBubble = new weapon_Bubble(world, Welt.WEAPON_BUBBLE_IMPULS, Welt.WEAPON_BUBBLE_DISTANCE, Welt.WEAPON_BUBBLE_LIFETIME, Welt.WEAPON_BUBBLE_CANCATCHTIME);	
		world.player2.weaponFireball = new WeaponFireball(Welt.WEAPON_FIREBALL_IMPULS, Welt.WEAPON_FIREBALL_DISTANCE, Welt.WEAPON_FIREBALL_LIFETIME, Welt.WEAPON_FIREBALL_CANCATCHTIME);
		
		world.players.add(world.player2);
		world.getGameObjectManager().addDynamicGameObject(world.player2);
	}
	
		
	/**
	 * Unlike readPlayer2, this gives player 2 no input source or weapons and does not add it to
	 * the player list or the object manager, so only its inactive body exists in the world.
	 */
	void readPlayer2Deactivated() {
		
		world.player2 = TiledMapLevelLoader.getPlayer(renderer.map,2, world.box2dwelt,world,Welt.ORIGINALTILEDMAPPPM);
		world.player2.body.setActive(false);
		
	}
	
	/**
	 * Lights are set up only when the lights preference is on; the monster's light is used here
	 * without a null check.
	 */
	public void readMonsters() {
		world.monsters = TiledMapLevelLoader.getMonsterList(renderer.map,
				"monster", world.box2dwelt, world, Welt.ORIGINALTILEDMAPPPM);
		
		for (int i = 0; i < world.monsters.size(); i++) {
			character_badGuy monster = world.monsters.get(i);
			world.getGameObjectManager().addDynamicGameObject(monster);	
					
			if (world.prefs.isLightsEnabled()) {
				monster.light.setPosition(monster.position_m.x, monster.position_m.y);
				// The match relies on Controller_AI_flyer.getDescription returning exactly
				// "AI_flyer": flyers get a white light that is on, every other monster a yellow
				// light that is off.
				if (monster.inputSource.getDescription().equals("AI_flyer")) {
					monster.light.setColor(1f,1f,1f,1f); //WHITE	
					monster.light.setActive(true);
				}
				else {
					monster.light.setColor(1f,1f,0f,1f);//YELLOW
					monster.light.setActive(false);
				}					
			}
		}
	}

	
	
	/**
	 * Uses world.monsterSpawnpoints, so readMonsterSpawnpoints should run before this.
	 */
	public void readRTDmonsters() {
		world.RTD_enabled = TiledMapLevelLoader.getMapPropertyInt(renderer.map,  "RTDEnabled");
		world.RTDTimeLimit = TiledMapLevelLoader.getMapPropertyInt(renderer.map,  "RTDTimeLimit");
		// An enabled map with no time limit given gets the default from Welt.RTD_TIME_LIMIT; a
		// disabled map keeps 0.
		if ((world.RTD_enabled == 1) && (world.RTDTimeLimit == 0)) world.RTDTimeLimit = Welt.RTD_TIME_LIMIT; //set to 60s per default. should happen at least.
		
		world.RTDmonsters = TiledMapLevelLoader.getMonsterList(renderer.map,
				"RTDmonster", world.box2dwelt, world, Welt.ORIGINALTILEDMAPPPM);
		
		for (int i = 0; i < world.RTDmonsters.size(); i++) {
			character_badGuy monster = world.RTDmonsters.get(i);
			
			if (world.prefs.isLightsEnabled()) {
				if (monster.light != null) {
					monster.light.setPosition(monster.position_m.x, monster.position_m.y);
					monster.light.setActive(false);
				}
			}	
			

			// Fallback position used when the map has no monster spawnpoints.
			world.pos_x = 4f; 
			world.pos_y = 6f; 
				
				
			//get spawnpoint.
			if (world.monsterSpawnpoints.size() > 0) {													
				// Subtracting one turns the helper's result into a list index; each monster draws
				// its own index, so two monsters can end up on the same spawnpoint.
				world.randomInt = HelperFunctions.getRandomInt(world.monsterSpawnpoints.size(),
						world.rand.nextFloat()) - 1;					
				world.pos_x = world.monsterSpawnpoints.get(world.randomInt).position_m.x;
				world.pos_y = world.monsterSpawnpoints.get(world.randomInt).position_m.y;
			}		

				
			monster.body.setTransform(world.pos_x, world.pos_y,0);
			// RTD monsters are placed but left inactive, and are not added to the object manager
			// here, so they stay out of the game until something else activates them.
			monster.body.setActive(false);
		}
	}

	public void readPlatforms() {
		world.plattforms = TiledMapLevelLoader.getPlattformList(renderer.map,
			world, Welt.ORIGINALTILEDMAPPPM);
		for (int i = 0; i < world.plattforms.size(); i++) {
			FloatingPlattform plattform = world.plattforms.get(i);
			plattform.initialize(world, world.box2dwelt);
		}
	}


	public void readBarriers() {
		world.barriers = TiledMapLevelLoader.getObjectList(renderer.map,
				"barriers", world, Welt.ORIGINALTILEDMAPPPM);

		for (int i = 0; i < world.barriers.size(); i++) {
			GameObject barrier = world.barriers.get(i);
			
			// The body is shifted slightly from the map position; a barrier at (3, 5) becomes a
			// 0.5 by 0.5 static body at (3.05, 4.925).
			barrier.initialize_GameObject("barrier", world, //
					"static", //
					(barrier.position_m.x + 0.05f), //
					(barrier.position_m.y - 0.075f), //
					0.5f, //
					0.5f, //
					0, //
					0, //
					true,world.box2dwelt);
			
			// Setting user data lets code that only holds the Box2D body get back to the barrier
			// object.
			barrier.body.setUserData(barrier);
		}
	}


	public void readMonsterSpawnpoints() {		
		world.monsterSpawnpoints = TiledMapLevelLoader.getObjectList(renderer.map,
				"spawnpoints_monster", world, Welt.ORIGINALTILEDMAPPPM);	
		for (int i = 0; i < world.monsterSpawnpoints.size(); i++) {
			GameObject monsterSpawnpoint = world.monsterSpawnpoints.get(i);
			
			monsterSpawnpoint.initialize_GameObject("monsterSpawnpoint", world, "static",
					monsterSpawnpoint.position_m.x, monsterSpawnpoint.position_m.y,
						0.5f, 0.5f, 0, 0, true,world.box2dwelt);
			// Spawnpoints are only position markers, so their bodies are switched off and cannot
			// collide.
			monsterSpawnpoint.body.setActive(false);
		}			
	}
	
	public void readReloadSpawnpoints() {	
		world.reloadSpawnpoints = TiledMapLevelLoader.getObjectList(renderer.map,
				"spawnpoints_reload", world, Welt.ORIGINALTILEDMAPPPM);
		
		for (int i = 0; i < world.reloadSpawnpoints.size(); i++) {
			GameObject reloadSpawnpoint = world.reloadSpawnpoints.get(i);

			reloadSpawnpoint.initialize_GameObject("reloadSpawnpoint", world, "none",
					reloadSpawnpoint.position_m.x, reloadSpawnpoint.position_m.y,
					0.5f, 0.5f, 0, 0, true,world.box2dwelt);
		}
	}
	
	
	public void readExits() {
		world.exits = TiledMapLevelLoader.getExitList(renderer.map, //
				world, Welt.ORIGINALTILEDMAPPPM);
		
		for (int i = 0; i < world.exits.size(); i++) {
			Exit exit = world.exits.get(i);
	
			// Exits are 1 by 1 kinematic sensors: they report overlaps without pushing characters.
			exit.initialize_GameObject("exit", world, "kinematicSensor",
					exit.position_m.x,exit.position_m.y, 1f, 1f, 0, 0, true,world.box2dwelt);
			exit.body.setUserData(exit);
			
			// Particle and light effects are created only when the matching preference is on, so
			// effect fields stay unset otherwise.
			if (world.prefs.isParticlesEnabled()) {
				exit.initializeParticleFX();				
			}

			if (world.prefs.isLightsEnabled()) {
				exit.initializeBox2dLights( world.rayHandler);
			}
		}
	}

	public void readCannons() {
		world.cannons = TiledMapLevelLoader.getCannonList(//
				renderer.map, //
				world.box2dwelt,//
				world.prefs.isParticlesEnabled(),//
				world.fxEmitters,//
				world,//
				Welt.ORIGINALTILEDMAPPPM);

		for (int i = 0; i < world.cannons.size(); i++) {
			Cannon cannon = world.cannons.get(i);
			cannon.initialize(world, world.box2dwelt);
		}
	}
	
	public void readCollectables() {
		world.collectables = TiledMapLevelLoader.getCollectablesList(
				renderer.map, 
				world.box2dwelt, 
				world.rayHandler,
				world.prefs.isLightsEnabled(), 
				world.prefs.isParticlesEnabled(),
				world, 
				Welt.ORIGINALTILEDMAPPPM);
		
		for (int i = 0; i < world.collectables.size(); i++) {
			Collectable collectable = world.collectables.get(i);
			collectable.present(//
				collectable.collectableTypeID, //
				collectable.collectableID, //
				collectable.score, //
				collectable.position_m.x, //
				collectable.position_m.y, //
				collectable.functionDuration, //
				collectable.functionValue, //
				false, true, //
				null,world,false);
		}		
	}

	//to be overridden
	public void checkLevelFinished(long frameTime,WorldRenderer worldRenderer) {
	
		
	}
	
	void checkMapCANNOTbeSolvedWithoutSpecialCollectable() {
		// For hattrickN the map needs at least N monsters in one hattrick; with hattrick3 and a
		// count of 2 the level is paused and marked as not solvable.
		if (world.mapSpecialConditionID == Welt.MAPSPECIALhattrick2) {
			if (world.hattrickMonster_count < 2) {
				showMissionNOTaccomplishedToast();
			}
		}						
		
		if (world.mapSpecialConditionID == Welt.MAPSPECIALhattrick3) {
			if (world.hattrickMonster_count < 3) {
				showMissionNOTaccomplishedToast();
			}
		}			
		if (world.mapSpecialConditionID == Welt.MAPSPECIALhattrick4) {
			if (world.hattrickMonster_count < 4) {
				showMissionNOTaccomplishedToast();
			}
		}			
		if (world.mapSpecialConditionID == Welt.MAPSPECIALhattrick5) {
			if (world.hattrickMonster_count < 5) {
				showMissionNOTaccomplishedToast();
			}
		}
	}
	
	
	void showMissionNOTaccomplishedToast() {
		if (toastHasBeenShown == false) {
			toastHasBeenShown = true; 
			// Pauses the world and sets MapCanBeSolved to false; nothing here clears
			// toastHasBeenShown, so a later call does nothing.
			world.state  = Welt.WORLD_STATE_PAUSE;
			world.MapCanBeSolved = false;
			
		}
	}

	public void setupPlayerAfterDeath(character_goodGuy player) {
		//do nothing per default. special things might happen in coop and dm
		
	}




}
