/*
 * Runs the game world of one level: it holds the tuning constants, the lists of live objects, the
 * object pools and a Box2D contact listener that turns physics contacts into gameplay flags. A
 * frame has two phases. During updateBox2d the contact callbacks set flags such as letBurst,
 * hasBeenHit, eliminate and the standingOn markers. update then advances every object kind in a
 * fixed order, acts on those flags, counts monsters, lets the game mode check for a finished
 * level, runs the game-over countdown and releases waiting monsters. Loop counters and scratch
 * references are shared fields, so a loop over i must not call another method that also loops over
 * i.
 */
package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;
import box2dLight.ConeLight;
import box2dLight.Light;
import box2dLight.RayHandler;

import de.dorsavo.bubblr2HD.gamemodes.GameMode;
import de.dorsavo.bubblr2HD.gamemodes.GameModeCOOP;
import de.dorsavo.bubblr2HD.gamemodes.GameModeCTF;
import de.dorsavo.bubblr2HD.gamemodes.GameModeDM;
import de.dorsavo.bubblr2HD.gamemodes.GameModeSinglePlayer;
import de.dorsavo.bubblr2HD.tools.BubblrPreferences;
import de.dorsavo.bubblr2HD.tools.HelperFunctions;
import de.dorsavo.bubblr2HD.tools.IDGenerator;
import de.dorsavo.bubblr2HD.tools.LanguageManager;
import de.dorsavo.philengine.box2d.GameObjectManager;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds one level's world. The constructor installs its own ContactListener on the Box2D World it
 * is given, which replaces any listener set on that World before.
 */
public class Welt {
	
	/**
	 * -------------------------------------------------------------------------------
	 * static General Settings
	 * -------------------------------------------------------------------------------
	 */ 
	
	// Welt properties
	public static final Vector2 gravity = new Vector2(0.0f, -12.0f);
	/**
	 * Solver iteration counts of the kind updateBox2d passes to World.step. More iterations give
	 * stiffer contacts and cost more CPU time per step.
	 */
	public static final int POSITION_ITERATIONS = 8;
	public static final int VELOCITY_ITERATIONS = 10;

	// general
	public static final String urlMarket_demo = "market://details?id=YOUR_APP_ID";
	public static final String urlMarket_full = "market://details?id=YOUR_APP_ID";
	public static final String urlMarketWeb_demo = "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
	public static final String urlMarketWeb_full = "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
	public static final String urlMarketWeb_HLG = "https://play.google.com/store/apps/developer?id=Example+Studio";
	public static final String urlWebsite = "http://studio.example";
	public static final String urlFacebook = "https://www.facebook.com/examplegame";
	public static final int APPRATER_DAYS_UNTIL_PROMPT = 3;
	public static final int APPRATER_LAUNCHES_UNTIL_PROMPT = 6;
	public static final boolean isFullVersionAvailable = false;
	public static final int leaderboardID_demo = 814;
	public static final int leaderboardID_full = 814;

	// World States
	public static final int WORLD_STATE_RUNNING = 0;
	/**
	 * state takes one of these values. checkGameOver sets GAME_OVER. While state is NEXT_LEVEL,
	 * preSolvePlayerCollisions blocks pick-ups, and updateMonsters only moves ghosts once
	 * GAME_OVER is set.
	 */
	public static final int WORLD_STATE_NEXT_LEVEL = 1;
	public static final int WORLD_STATE_GAME_OVER = 2;
	public static final int WORLD_STATE_PAUSE = 3;
	
	// Playfield
	public static final float PLAYFIELDWIDTH = 18f;
	/**
	 * Playfield size and offset, in the same world units as the Box2D bodies.
	 */
	public static final float PLAYFIELDHEIGHT = 14.625f;
	public static final float PLAYFIELDOFFSETX = 3.5f;
	public static final float PLAYFIELDOFFSETY = 0.1875f;
	
	// Lightcells
	public static final String mapToast = "";
	
	// Extras
	public static final boolean recordVideo = false;
	public static final int screenshotsPerSecond = 25;
	public static final boolean useRemoteInput = false;
	public static final int DAYS_UNTIL_END_OF_DISCOUNT = 1;
	
	
	// player lifes
	public static final int PLAYERLIFES = 5;
	
	// Tiles and Resolution
	public static final int ORIGINALTILEDMAPPPM = 32;
	/**
	 * Tile grid and the pixel offsets of the map on screen; ORIGINALTILEDMAPPPM is the pixel size
	 * of one source tile.
	 */
	public static final int TILESVERICALLY = 26;
	public static final int TILESHORIZONTALLY = 32;
	public static final int TILESVIRTUALRESOLUTION = 18;
	public static final int OFFSET_Y_MAP_SCREEN_PX = 6;
	public static final int OFFSET_X_MAP_SCREEN_PX = 115;
	
	// map cages
	public static final float mapgrenze_oben 	= 15.0f;
	/**
	 * mapgrenze_oben is the top of the map for preSolveCeilingsCollisions: ceilings are opened
	 * only for bodies whose top, or whose position plus their height, stays below this value.
	 */
	public static final float mapgrenze_unten 	= 0.0f;
	public static final float mapgrenze_links 	= 4.625f;
	public static final float mapgrenze_rechts 	= 20.375f;
	
	// plattform
	public static final int  	plattformWidthInTiles = 5;
	/**
	 * Default platform layout and motion values; the int flags use 1 for on and 0 for off.
	 */
	public static final int 	plattformHeightInTiles = 1;
	public static final float 	plattformSpeed = 2.0f;
	public static final int 	plattformMoveLeftRight = 0;
	public static final int 	plattformMoveUpDown = 0;
	public static final int 	plattformStartRight = 1;
	public static final int 	plattformStartUp = 0;
	public static final int 	plattformAutoMove = 1;
	public static final float 	plattformMinPosX 	= mapgrenze_links;
	public static final float 	plattformMinPosY 	= mapgrenze_oben;
	public static final float 	plattformMaxPosX 	= mapgrenze_rechts;
	public static final float 	plattformMaxPosY 	= mapgrenze_unten;

			
	// player
	public static final int		PLAYERDIRECTIONRIGHT = 1;
	/**
	 * Default player speed and jump power. A superspeed pick-up overwrites the player's
	 * MOVE_VELOCITY with the collectable's functionValue.
	 */
	public static final float	PLAYER_MOVE_VELOCITY = 8.5f;
	public static final float	PLAYERJUMPPOWER = 4f;
	
	// monster
	public static final int		MONSTERDIRECTIONRIGHT = 1;
	/**
	 * freeArrestedMonster raises a monster's MOVE_VELOCITY by this fraction each time it escapes a
	 * bubble. Starting at 1.5, the speed becomes 1.995 after one escape and about 2.65 after two.
	 */
	public static final float 	MONSTER_ACCELERATION = 0.33f;
	public static final float	MONSTERJUMPPOWER = 7.4f;
	public static final float	MONSTERSPEED = 1.5f;
	/**
	 * preSolveMonsterCollisions compares the monster's input description with "AI_" + MONSTERAI,
	 * so only monsters driven by "AI_benzo" may pick up fireball collectables.
	 */
	public static final String	MONSTERASSET = "benzo";
	public static final String 	MONSTERAI = "benzo";
	public static final String 	MONSTERWEAPON = "none";
	public static final int		MONSTERWEAPONUSAGE = 1;
	public static final int 	MONSTERCANPASSCEILINGS = 1;
	public static final int 	MONSTERCANPASSFLOOR = 0;
	public static final int 	MONSTERPOINTS4KILL = 5;
	/**
	 * updatePlayers compares the kiss counter with this value using == and then resets it to 0, so
	 * every third monster kiss requests one extra life.
	 */
	public static final int		EXTRALIFEFORMONSTERKISSES = 3;
	
	// cannons
	public static final int 	CANNONDESTROYABLE = 1;
	/**
	 * Default cannon settings; the int flags use 1 for yes and 0 for no, and the angles are in
	 * degrees.
	 */
	public static final float	CANNONFIREPOWER = 5.0f;
	public static final float	CANNONFIRERATE = 2.0f;
	public static final float	CANNONANGULARVELOCITY = 5.0f;
	public static final int 	CANNONAUTOROTATE = 1;
	public static final int 	CANNONAUTOFIRE = 1;
	public static final int 	CANNONMAYBEUSED = 1;
	public static final int		CANNONFACINGRIGHT = 1;
	public static final float 	CANNONANGLEDEGREES = 0f;
	public static final int 	CANNONMAXDEGRESS = 90;
	public static final int 	CANNONMINDEGRESS = -30;
	public static final int 	CANNONCANDESTROYBARRIER = 0;
	
	// collectables (type, score)
	public static final String		COLLECTABLETYPE = "points";
	public static final String		COLLECTABLEASSET = "random";
	public static final int			COLLECTABLEPOINTS = 10;
	
	// Welt / poolsize / effects
	public static final int 	SIZEOFCANNONBALLPOOL = 35;
	/**
	 * The fill methods obtain and free this many fireballs, point visuals and collectables at
	 * construction, so the pools already hold ready instances when play starts.
	 */
	public static final int 	SIZEOFFIREBALLPOOL = 30;
	public static final int 	SIZEOFBUBBLEPOOL = 35;
	public static final int 	SIZEOFCOLLECTABLEPOOL = 80;
	public static final int 	SIZEOFPOINTSPOOL = 70;
	
	// special hattrick functions
	public static final int MAPSPECIALlevelfinish = 1;
	/**
	 * Values for mapSpecialConditionID. updatePlayers grants the special collectable at level end
	 * (1) or when a player scores a hattrick of that size (2 to 5).
	 */
	public static final int MAPSPECIALhattrick2 = 2;
	public static final int MAPSPECIALhattrick3 = 3;
	public static final int MAPSPECIALhattrick4 = 4;
	public static final int MAPSPECIALhattrick5 = 5;
	
	// Dead characters
	public static final int DEADCHARACTERWIRBELIMPULS_X = 5;
	/**
	 * Impulse scale for a killed monster in freeKilledMonster. With amplifier 1, randomFloat 0.3
	 * gives impulse (1.5, 6); randomFloat 0.8 gives (-4, 16).
	 */
	public static final int DEADCHARACTERWIRBELIMPULS_Y = 20;
	public static final float ANGULARDAMPING = 1.5f;
	
	// controller configs
	public static final int CONTROLLERCONFIGMODELVERSION = 1;
	
	// GameState models
	public static final int GAMESTATEMODELVERSION = 1;
	
	// monster kiss time windows (nanoseconds)
	public static final long MAXMONSTERKISSTIME = 250000000;	
	/**
	 * Windows are in System.nanoTime units. A bubble kiss needs the pop within 250 ms of the
	 * catch, a fireball kiss needs the hit within 9 ms of the fireball's start, and released
	 * monsters come 400 ms apart.
	 */
	public static final long MAXMONSTERKISSTIME_FIREBALL = 9000000;	
	public static final long TIME4NEXTMONSTER = 400000000;
	public static final float X_leftClickSpace = 0.5f;
	public static final float X_rightClickSpace = 0.5f;

	// Fireball properties
	public static final long WEAPON_FIREBALL_LIFETIME = 10000000000L;
	/**
	 * Nanoseconds and Box2D units: a fireball lives for 10 s and can catch after 0.5 s.
	 */
	public static final long WEAPON_FIREBALL_CANCATCHTIME = 500000000;
	public static final float WEAPON_FIREBALL_IMPULS = 28f;
	public static final float WEAPON_FIREBALL_DISTANCE = 5.0f;
	
	// Bubble properties
	public static final long WEAPON_BUBBLE_LIFETIME = 10000000000L;
	/**
	 * The same layout as the fireball values, but for bubbles: 10 s of life and catching after 0.5
	 * s.
	 */
	public static final long WEAPON_BUBBLE_CANCATCHTIME = 500000000;
	public static final float WEAPON_BUBBLE_IMPULS = 21.5f;
	public static final float WEAPON_BUBBLE_DISTANCE = 1.5f;
	
	// hattrick time window (nanoseconds)
	public static final long HATTRICKTIME = 1000000000L;		// 1 second
	
	// map level time limit in seconds
	public static final int MAPTIMELIMIT = 45; 
	public static final long LEVELPOINTSWAITTIME = 2000000000L;		// 2 seconds
	
	// points properties
	public static final int POINTS4bubble = 2;
	/**
	 * updatePlayers pays hattrickCounter times this value, so a hattrick of three kills adds 600
	 * points.
	 */
	public static final int POINTS4HATTRICK = 200;
	public static final int POINTS4banana = 20;
	public static final int POINTS4mine = 0;
	public static final int POINTS4strawberry = 10;
	public static final int POINTS4berry = 30;
	public static final int POINTS4coin = 40;
	public static final int POINTS4diamond = 100;
	public static final int POINTS4specialCollectable = 500;
	public static final int POINTS4KillingPlayer = 500;
	public static final int POINTS4LEVELTIMEBONUS = 50;
	
	// screen areas (fractions of the screen)
	public static final float Y_UI_above_low = 0.146f;
	/**
	 * Screen regions as fractions of the screen width or height, from 0 at one edge to 1 at the
	 * other.
	 */
	public static final float Y_UI_above_high = 0;
	public static final float X_Laser_left = 0.11875f;
	public static final float X_Laser_right = 0.2f;
	public static final float X_WeaponDown_left = 0.0f;
	public static final float X_WeaponDown_right = 0.144f;
	public static final float Y_WeaponDown_high = 0.896f;
	public static final float Y_WeaponDown_low = 1.0f;
	public static final float Y_JumpHigh_high_touchpad = 0.146f;
	public static final float Y_JumpHigh_low_touchpad = 0.5f;
	public static final float Y_Jumplow_high_touchpad = 0.5f;
	public static final float Y_Jumplow_low_touchpad = 1.0f;
	
	// special collectable
	public static final long MIN_SCORE_FOR_LASER = 8000;
	/**
	 * Defaults that the constructor copies into mapSpecialCollFuncDur and mapSpecialCollFuncValue.
	 * For a diamond special collectable the reward is (int)5.0f, which is 5 points.
	 */
	public static final int functionDuration = 0;
	public static final float functionValue = 5.0f;
	
	// Release the dogs properties
	public static final int RTD_ENABLED = 0;
	/**
	 * Defaults for the release-the-dogs feature; checkReleaseTheDogs reads the instance fields
	 * RTD_enabled and RTDTimeLimit, not these constants.
	 */
	public static final int RTD_TIME_LIMIT = 60;
	
	// bad guy
	public static final float 	INITIALANGULARVELOCITY = 40.0f;
	
	// renderer sleep
	public static final long RENDERER_SLEEP_MS = 0; // loop speed in milliseconds


	/**
	* -------------------------------------------------------------------------------
	* dynamic Settings - do NOT CHANGE THEM
	* -------------------------------------------------------------------------------
	*/ 
	
	public int levelTimeBonus;
	/**
	 * Everything from here on is per-level state that the update and collision code rewrite as
	 * play goes on.
	 */
	public int levelTimeDiff;
	public BubblrParticleEmitter particleEmitter;
	public int ghostCounter;
	/**
	 * Registry that released release-the-dogs monsters are added to in checkReleaseTheDogs.
	 */
	private GameObjectManager _gameObjectManager;
	public int hattrickMonster_count;
	public float diff_x;
	public float diff_y;
	public character_badGuy monster;
	public long time2nextLevel_start;
	/**
	 * Delay in nanoseconds before the next level, 7 s.
	 */
	public long time2nextLevel = 7000000000L;
	public long time2gameOver_start;
	/**
	 * Countdown in nanoseconds from the last needed player death to state GAME_OVER, 2 s when
	 * timeDiff is zero.
	 */
	public long time2gameOver = 2000000000L;
	public long levelTime_final;
	/**
	 * checkReleaseTheDogs compares this with RTDTimeLimit and with 2, and subtracts whole seconds
	 * from it, so it counts level seconds.
	 */
	public long levelTime;
	public boolean checkLevelFinishImmortalToastDone = false;
	/**
	 * Recomputed by countMonsters: monsters that are alive and not flagged monsterRTDnoCount.
	 */
	public int monster_count;
	public character_goodGuy player1;
	public character_goodGuy player2;
	public ArrayList<character_goodGuy> players;
	/**
	 * Monsters taking part in play; a dead monster stays here until restInPeace lets
	 * updateMonsters drop its collectable and remove it.
	 */
	public ArrayList<character_badGuy> monsters;
	/**
	 * Waiting release-the-dogs monsters; checkReleaseTheDogs activates their bodies and moves them
	 * into monsters one at a time, starting from the end of the list.
	 */
	public ArrayList<character_badGuy> RTDmonsters;
	/**
	 * A barrier is flagged eliminate by a contact, and updateBarriers later sets eliminated and
	 * switches its body off.
	 */
	public ArrayList<GameObject> barriers;
	public ArrayList<GameObject> monsterSpawnpoints;
	/**
	 * Spawn positions for collectables that presentCollectable places at random.
	 */
	public ArrayList<GameObject> reloadSpawnpoints;
	public ArrayList<Exit> exits;
	public ArrayList<bubble> bubbles;
	/**
	 * Fireballs in flight, obtained from fireballPool; resetFireballs removes them and frees them
	 * back to the pool.
	 */
	public ArrayList<MunitionFireball> fireballs;
	public ArrayList<Cannon> cannons;
	public ArrayList<MunitionCannon> cannonballs;
	public ArrayList<FloatingPlattform> plattforms;	
	/**
	 * Floating point and toast visuals, obtained from pointsPool and freed back once inactive.
	 */
	public ArrayList<VisualsPoints> arrayPoints;
	/**
	 * Collectables handed out from CollectablesPool by presentCollectable.
	 */
	public ArrayList<Collectable> collectables;
	public ArrayList<character_badGuy> arrestedMonsters;
	public ArrayList<character_badGuy> removedMonsters;
	/**
	 * Particle emitters driven by updateParticleFX, which removes them once complete.
	 */
	public ArrayList<BubblrParticleEmitter> fxEmitters;
	public ArrayList<BubblrParticleEmitter> fxExitEmitters;
	public float pos_x;
	public float pos_y;

	// mapSpecials
	public int mapCANNOTbeSolvedWithoutSpecialCollectable;
	/**
	 * Map-specific rules for the special collectable; updatePlayers reads mapSpecialConditionID
	 * against the MAPSPECIAL values.
	 */
	public int mapSpecialCritical;
	public int mapSpecialConditionID;
	public int mapTimeLimit;
	
	public boolean MapCanBeSolved = true;
	/**
	 * Passed unchanged into the update calls of platforms, players, bubbles, fireballs,
	 * cannonballs, monsters and collectables.
	 */
	public float alpha;
	/**
	 * Request flags: setting one makes updateExtraCollectables spawn the matching collectable on
	 * the next update and clear the flag.
	 */
	public boolean giveExtraLife;
	public boolean giveImmortal;
	public boolean giveSuperspeed;
	public int RTDTimeLimit;
	public int RTD_enabled;
	public boolean reachedExit;
	/**
	 * Checked by the special-collectable rule in updatePlayers and by checkReleaseTheDogs, which
	 * stops releasing monsters once it is true.
	 */
	public boolean levelOver = false;
	public boolean giveDiamond;
	/**
	 * The first living, unhit player whose body touched an exit; set together with reachedExit.
	 */
	public character_goodGuy playerThatHitExit;
	/**
	 * Stays true until a special collectable is actually presented, so at most one is given per
	 * level.
	 */
	public boolean hasSpecialCollectable;
	public int mapSpecialCollectable;
	public String mapSpecialCondition;
	public int mapSpecialCollFuncDur;
	public float mapSpecialCollFuncValue;
	public boolean giveSpecialCollectable;
	public boolean specialCollectableOK;
	public boolean makeCollectableBigger;
	public boolean levelTimeBonus_done;
	/**
	 * Shared random source for impulses, spawn points and light placement.
	 */
	public Random rand;
	/**
	 * Reused by freeKilledMonster for the death impulse, so no new vector is allocated for each
	 * kill.
	 */
	Vector2 vektor2;
	/**
	 * Pools hand out reusable instances; free returns an instance for a later obtain.
	 */
	public Pool<MunitionFireball> fireballPool; 
	public Pool<VisualsPoints> pointsPool;
	public Pool<Collectable> CollectablesPool;
	
	// misc
	public int randomInt;
	public float width;
	public float height;
	
	
	/**
	 * Scratch values for hattricksHigherThan and checkHattricks.
	 */
	int hattricksHigherThanCounter;
	int diff;
	boolean check;
	
	// help variables
	GameObject goA;
	GameObject goB;
	Fixture fixA;
	Fixture fixB;
	Body bodyA;
	Body bodyB;
	/**
	 * Working copies of the player's hattrick tallies that checkHattricks uses up while matching
	 * requirements.
	 */
	int copyHattrick2;
	int copyHattrick3;
	int copyHattrick4;
	int copyHattrick5;
	
		
	/**
	 * Scratch fields shared across methods, including the loop counters i, j and len. Any method
	 * that loops over i overwrites the counter of a loop that called it.
	 */
	int type;
	int reward;
	int pts;
	FloatingPlattform plattform;
	boolean found;
	int j;
	int len;
	int i;
	Collectable collectable;
	GameObject barrier;
	GameObject monsterSpawnpoint;
	GameObject reloadSpawnpoint;
	Exit exit;
	Cannon cannon;
	MunitionFireball fireball;
	MunitionCannon cannonball;
	character_badGuy monsterx;
	character_goodGuy player;
	VisualsPoints points;
	bubble seifenblase;
	
	// game over / release the dogs state
	boolean gameOver = false;
	/**
	 * State for checkReleaseTheDogs: levelTimeOK latches once levelTime reaches 2; toastDone shows
	 * the warning once; timeLogDone and time4NextMonster step through the delay between released
	 * monsters.
	 */
	boolean levelTimeOK = false;
	boolean timeLogDone = false;
	boolean time4NextMonster = false;
	boolean toastDone = false;
	long time4NextMonster_start;
	
	// collision stuff
	bubble collidedBubble = null;
	/**
	 * Typed scratch references written by the contact callbacks; each is valid only inside the
	 * callback that set it.
	 */
	character_badGuy collidedMonster = null;
	character_goodGuy collidedPlayer = null;
	MunitionFireball collidedFireball;
	MunitionCannon collidedCannonball;
	Cannon collidedCannon;
	Collectable collidedCollectable;
	FloatingPlattform collidedPlattform;
	Exit collidedExit;
	GameObject collidedBarrier;
	float randomFloat;
	
	public OrthographicCamera guiCam;
	public Bubblr bubblr;
	LanguageManager lang;
	public World box2dwelt;
	public BubblrPreferences prefs;
	
	/**
	 * Fixed at construction; it picks gameModeMethods and decides in checkGameOver whether one or
	 * both players must die.
	 */
	private int gameMode;
	public float monsterSpeed;
	/**
	 * May be null; every call through it in this file is guarded by a null check.
	 */
	public final WorldListener listener;
	/**
	 * Starts as WORLD_STATE_RUNNING; checkGameOver moves it to WORLD_STATE_GAME_OVER.
	 */
	public int state;
	public RayHandler rayHandler;
	public boolean adminMode;
	
	/**
	 * These defaults are overwritten from the preferences in the constructor before any pooled
	 * object is created.
	 */
	public boolean isParticlesEnabled = true;
	public boolean isLightsEnabled = true;
	public boolean isPointsEnabled = true;
	public boolean isRudeModeEnabled = false;
	
	// Weapons
	public WeaponFireball weaponFireball;
	
	public VerticalLaser verticalLaser;
	/**
	 * Read by setupDynamicLevelLights: 1 makes the cone lights dynamic and shadow-casting, 0 makes
	 * them static and x-ray.
	 */
	public int dynamicLight = 1;
	
	/**
	 * Kept in a field so that the listener object stays reachable from this world.
	 */
	ContactListener ContactListener;
	GameMode gameModeMethods;
	
	/**
	 * The lists must exist before the pools are filled, because the fireball factory passes
	 * fxEmitters to every new fireball. gameMode should be one of the four handled modes; with any
	 * other value gameModeMethods stays null and the level-finish check in update cannot run.
	 */
	public Welt(Bubblr bubblr, WorldListener listener, World box2dwelt, float monsterSpeed, RayHandler rayHandler, int gameMode) {
		
		players = new ArrayList<character_goodGuy>();	
		monsters = new ArrayList<character_badGuy>();
		RTDmonsters = new ArrayList<character_badGuy>();
		barriers = new ArrayList<GameObject>();
		monsterSpawnpoints = new ArrayList<GameObject>();
		reloadSpawnpoints = new ArrayList<GameObject>();
		exits = new ArrayList<Exit>();
		bubbles = new ArrayList<bubble>();
		fireballs = new ArrayList<MunitionFireball>(); 
		cannons = new ArrayList<Cannon>();
		cannonballs = new ArrayList<MunitionCannon>();
		plattforms = new ArrayList<FloatingPlattform>();
		arrayPoints = new ArrayList<VisualsPoints>();
		collectables = new ArrayList<Collectable>();
		arrestedMonsters = new ArrayList<character_badGuy>();
		removedMonsters = new ArrayList<character_badGuy>();
		fxEmitters = new ArrayList<BubblrParticleEmitter>();
		fxExitEmitters = new ArrayList<BubblrParticleEmitter>();
		
		// Camera, language and preferences come from the shared Bubblr instance, so every world
		// reads the same settings.
		this.guiCam = bubblr.getHUDCamera();
		this.bubblr = bubblr;
		this.lang = bubblr.lang;
		this.prefs = bubblr.prefs;
		this.box2dwelt = box2dwelt;
		this.gameMode = gameMode;
		this.monsterSpeed = monsterSpeed;
		this.listener = listener;
		this.state = WORLD_STATE_RUNNING;
		this.rayHandler = rayHandler;
		this.adminMode = bubblr.adminMode;
		this._gameObjectManager = new GameObjectManager();
		
		// Effects
		this.isParticlesEnabled = prefs.isParticlesEnabled();
		this.isLightsEnabled = prefs.isLightsEnabled();
		this.isPointsEnabled = prefs.isPointsEnabled();
		this.isRudeModeEnabled = prefs.isRudemodeEnabled();
		
		// 0: single player, 1: coop, 2: capture the flag, 3: deathmatch
		switch (gameMode) {
		case GameMode.SINGLE:
			this.gameModeMethods = new GameModeSinglePlayer(bubblr, this);
			break;
		case GameMode.COOP:
			this.gameModeMethods = new GameModeCOOP(bubblr, this);
			break;
		case 2:
			this.gameModeMethods = new GameModeCTF(bubblr, this);
			break;
		case GameMode.DM:
			this.gameModeMethods = new GameModeDM(bubblr, this);
			break;
		default:
			break;
		}
		
		// Resets the per-level reward flags so that a new world starts without pending gifts.
		giveExtraLife = false;
		giveImmortal = false;
		reachedExit = false;
		giveDiamond = false;
		playerThatHitExit = null;
		hasSpecialCollectable = false;
		mapSpecialCollectable = 0;
		mapSpecialCondition = "";
		// Copies the class defaults; map loading can change these per level.
		mapSpecialCollFuncDur = functionDuration;
		mapSpecialCollFuncValue = functionValue;
		giveSpecialCollectable = false;
		specialCollectableOK = false;
		makeCollectableBigger = false;
		levelTimeBonus_done = false;
		rand = new Random();
		vektor2 = new Vector2();
		
		// fireball object pool
		fireballPool = new Pool<MunitionFireball>(SIZEOFFIREBALLPOOL) {
			@Override
			protected MunitionFireball newObject() {
				// Each fireball keeps this world, the Box2D world, the particle setting at
				// creation time and the shared emitter list.
				return new MunitionFireball("standard", Welt.this, box2dwelt, isParticlesEnabled, fxEmitters);
			}
		};
		
		// Visual points object pool
		pointsPool = new Pool<VisualsPoints>(SIZEOFPOINTSPOOL) {
			@Override
			protected VisualsPoints newObject() {
				return new VisualsPoints(Welt.this, box2dwelt);
			}
		};
		
		// Collectable object pool
		CollectablesPool = new Pool<Collectable>(SIZEOFCOLLECTABLEPOOL) {
			@Override
			protected Collectable newObject() {
				// Each collectable is created with the ray handler and with the light and particle
				// settings in force at creation.
				return new Collectable(Welt.this, box2dwelt, rayHandler, isLightsEnabled, isParticlesEnabled);
			}
		};
		
		// Create object pools
		fillCollectablePool();
		fillPointsPool();
		fillFireballPool();

		// Contact Listener to react on collisions
		ContactListener = new ContactListener() {
			
			// Runs inside box2dwelt.step when two fixtures first touch; it only sets flags or
			// calls helpers and does not create or destroy bodies.
			@Override
			public void beginContact(Contact b2Contact) {
				// The fixtures and bodies go into shared fields; they are only read within this
				// callback.
				fixA = b2Contact.getFixtureA();
				fixB = b2Contact.getFixtureB();
				bodyA = fixA.getBody();
				bodyB = fixB.getBody();
				// Each gameplay body carries its GameObject as user data; contacts where either
				// side has none are ignored.
				goA = (GameObject) bodyA.getUserData();
				goB = (GameObject) bodyB.getUserData();
				
				if(goA != null && goB != null) {
					
					// player collisions
					if (goA == player1) {
						// A player may be fixture A or B, so both orders are checked; a contact
						// between the two players triggers two calls, one from each player's side.
						beginningPlayerCollisions(fixA, fixB, player1, player2, goB, b2Contact);
					}
					if (goB == player1) {
						beginningPlayerCollisions(fixB, fixA, player1, player2, goA, b2Contact);
					}
					if (goA == player2) {
						beginningPlayerCollisions(fixA, fixB, player2, player1, goB, b2Contact);
					}
					if (goB == player2) {
						beginningPlayerCollisions(fixB, fixA, player2, player1, goA, b2Contact);
					}
					
					// ----------
					// - Ground Sensor - 
					// ----------
					if(goA.ID == 2 && fixA.getUserData() == Integer.valueOf(80)) {
						beginningMonsterGroundSensorCollisions((character_badGuy)goA, goB);
					}
					
					if(goB.ID == 2 && fixB.getUserData() == Integer.valueOf(80)) {
						beginningMonsterGroundSensorCollisions((character_badGuy)goB, goA);
					}
					
					// ----------
					// - Bubble Sensor - 
					// ----------
					if(goA.ID == 1 && fixA.getUserData() == Integer.valueOf(9)) {
						beginningBubbleSensorCollisions((bubble) goA, goB);
					}
					
					if(goB.ID == 1 && fixB.getUserData() == Integer.valueOf(9)) {
						beginningBubbleSensorCollisions((bubble) goB, goA);
					}
					
					// ----------
					// - Fireballs - 
					// ----------
					if(goA.ID == 7) {
						beginningFireballCollisions(fixB, (MunitionFireball) goA, goB, b2Contact);
					}
					
					if(goB.ID == 7) {
						beginningFireballCollisions(fixA, (MunitionFireball) goB, goA, b2Contact);
					}
					
					// ----------
					// - Cannonballs - 
					// ----------
					if(goA.ID == 8) {
						beginningCannonballCollisions(fixB, (MunitionCannon) goA, goB, b2Contact);
					}
					
					if(goB.ID == 8) {
						beginningCannonballCollisions(fixA, (MunitionCannon) goB, goA, b2Contact);
					}
					
					// ----------
					// - Lasers - 
					// ----------
					if(goA.ID == 9) {
						beginningLaserCollisions((VerticalLaser) goA, goB, b2Contact);
					}
					
					if(goB.ID == 9) {
						beginningLaserCollisions((VerticalLaser) goB, goA, b2Contact);
					}
					
					// ----------
					// - Barriers - 
					// ----------
					if(goA.ID == 5) {
						beginningBarrierCollisions(goA, goB, b2Contact);
					}
					
					if(goB.ID == 5) {
						beginningBarrierCollisions(goB, goA, b2Contact);
					}
				}
				
			}

			// Undoes only the state that lasts while touching: the player markers and the monster
			// ground sensor. Effects that begin on contact, such as bursts and hits, are not
			// reversed.
			@Override
			public void endContact(Contact b2Contact) {
				// Uses the same shared scratch fields as beginContact.
				fixA = b2Contact.getFixtureA();
				fixB = b2Contact.getFixtureB();
				bodyA = fixA.getBody();
				bodyB = fixB.getBody();
				goA = (GameObject) bodyA.getUserData();
				goB = (GameObject) bodyB.getUserData();
				
				// Null user data is skipped here as well, so an object without one never clears a
				// flag.
				if(goA != null && goB != null) {
					
					// player collisions
					if (goA == player1) {
						endingPlayerCollisions(fixA, fixB, player1, player2, goB, b2Contact);
					}
					if (goB == player1) {
						endingPlayerCollisions(fixB, fixA, player1, player2, goA, b2Contact);
					}
					if (goA == player2) {
						endingPlayerCollisions(fixA, fixB, player2, player1, goB, b2Contact);
					}
					if (goB == player2) {
						endingPlayerCollisions(fixB, fixA, player2, player1, goA, b2Contact);
					}
					
					// ----------
					// - Ground Sensor - 
					// ----------
					if(goA.ID == 2 && fixA.getUserData() == Integer.valueOf(80)) {
						endingMonsterGroundSensorCollisions((character_badGuy) goA, goB);
					}
					
					if(goB.ID == 2 && fixB.getUserData() == Integer.valueOf(80)) {
						endingMonsterGroundSensorCollisions((character_badGuy) goB, goA);
					}
				}
				
			}

			// Called every step while two fixtures touch. Box2D resets a contact's enabled flag
			// each step, so each setEnabled(false) here lets the bodies pass through each other
			// for the current step only.
			@Override
			public void preSolve(Contact b2Contact, Manifold oldManifold) {

				// Only the bodies' user data is needed here, so the fixture fields are left
				// untouched.
				goA = (GameObject) b2Contact.getFixtureA().getBody().getUserData();
				goB = (GameObject) b2Contact.getFixtureB().getBody().getUserData();

				// The checks below can each disable or re-enable the same contact; the last call
				// in the order player, ceiling, monster decides.
				if (goA != null && goB != null) {
					
					// player collisions
					if (goA == player1) {
						preSolvePlayerCollisions(player1, player2, goB, b2Contact);
					}
					if (goB == player1) {
						preSolvePlayerCollisions(player1, player2, goA, b2Contact);
					}
					if (goA == player2) {
						preSolvePlayerCollisions(player2, player1, goB, b2Contact);
					}
					if (goB == player2) {
						preSolvePlayerCollisions(player2, player1, goA, b2Contact);
					}
					
					// ----------
					// - Ceilings - 
					// ----------
					if(goA.ID == 12) {
						preSolveCeilingsCollisions(goB, b2Contact);
					}
					
					if(goB.ID == 12) {
						preSolveCeilingsCollisions(goA, b2Contact);
					}
					
					// ----------
					// - Monsters - 
					// ----------
					if(goA.ID == 2) {
						preSolveMonsterCollisions((character_badGuy) goA, goB, b2Contact);
					}
					
					if(goB.ID == 2) {
						preSolveMonsterCollisions((character_badGuy) goB, goA, b2Contact);
					}
				}

			}

			// No gameplay reacts to the resolved impulses.
			@Override
			public void postSolve(Contact b2Contact, ContactImpulse impulse) {
			}
		};
		// From now on, every step of box2dwelt reports its contacts to this world.
		box2dwelt.setContactListener(ContactListener);
	}
	
	
	// CONTACT LISTENER IMPLEMENTATION
	// ---------------------------------------------------------------------------
	
	
	void beginningMonsterGroundSensorCollisions(character_badGuy collisionMonster, GameObject collisionObject) {
		// Flags are plain booleans, so touching a second object of the same kind does not count
		// twice, and the end of any one such contact clears the flag.
		if(collisionObject.ID == 12) { //ground
			collisionMonster.standingOnGround = true;
		}
		if(collisionObject.ID == 5) {
			collisionMonster.standingOnBarrier = true;
		}
		if(collisionObject.ID == 6) {
			collisionMonster.standingOnPlattform = true;
		}
	}
	
	/**
	 * Mirror of the begin handler: IDs 12, 5 and 6 clear the ground, barrier and platform flags.
	 */
	void endingMonsterGroundSensorCollisions(character_badGuy collisionMonster, GameObject collisionObject) {
		if(collisionObject.ID == 12) {
			collisionMonster.standingOnGround = false;
		}
		if(collisionObject.ID == 5) {
			collisionMonster.standingOnBarrier = false;
		}
		if(collisionObject.ID == 6) {
			collisionMonster.standingOnPlattform = false;
		}
	}
	
	/**
	 * Gives the bubble a small downward impulse when its sensor meets tiles, another bubble or a
	 * platform; other objects leave it alone.
	 */
	void beginningBubbleSensorCollisions(bubble collisionBubble, GameObject collisionObject) {
		if(collisionObject.ID == 12) {
			//push the bubble down when it touches the ground tiles
			collisionBubble.body.applyLinearImpulse(0, -1.5f, 0 ,0 ,true);
		}
		if(collisionObject.ID == 1) {
			//push the bubble down when it touches another bubble
			collisionBubble.body.applyLinearImpulse(0, -1.5f, 0 ,0 ,true);
		}
		if(collisionObject.ID == 6) {
			//push the bubble down when it touches a floating plattform
			collisionBubble.body.applyLinearImpulse(0, -1.5f, 0 ,0 ,true);
		}
	}
	
	/**
	 * Dispatches on the player's fixture tag: 3 is the foot sensor for standing, 4 is the radar
	 * for nearby threats, and 5 and 6 are the body fixtures that burst bubbles and reach exits.
	 */
	void beginningPlayerCollisions(Fixture playerFixture, Fixture collisionFixture, character_goodGuy collisionPlayer, character_goodGuy theOtherPlayer, GameObject collisionObject, Contact b2Contact) {
		//Player Collision Detection
		if(playerFixture.getUserData() ==  Integer.valueOf(3)) {
			
			//stand on ground & tiles
			if(collisionObject.ID == 12) {
				// endingPlayerCollisions clears this when the foot leaves a tile.
				collisionPlayer.standingOnGround = true;
			}		
			// stand on bubble
			if(collisionObject.ID == 1 && collisionFixture.getUserData() == Integer.valueOf(9)) {
				// The bubble records which player stands on it, so both players can stand on the
				// same bubble at once.
				collidedBubble = (bubble) collisionObject;
				collisionPlayer.standingOnBubble = true;
				if(collisionPlayer == player1) {
					collidedBubble.player1StandingOnBubble = true;
				}
				if(collisionPlayer == player2) {
					collidedBubble.player2StandingOnBubble = true;
				}
			}
			//stand on barrier
			if(collisionObject.ID == 5) {
				collisionPlayer.standingOnBarrier = true;
			}
			// stand on plattform
			if(collisionObject.ID == 6) {
				// A player is attached only to its first platform and only while unhit and alive;
				// touching a second platform does not move the attachment.
				collidedPlattform = (FloatingPlattform) collisionObject;
				if(collisionPlayer.plattform == null) {
					if(collisionPlayer.hasBeenHit == false && collisionPlayer.dead == false) {
						collisionPlayer.standingOnPlattform = true;
						if(collisionPlayer == player1) {
							collidedPlattform.carryPlayer1 = true;
							collidedPlattform.character1 = collisionPlayer;
							collisionPlayer.plattform = collidedPlattform;
						}
						if(collisionPlayer == player2) {
							collidedPlattform.carryPlayer2 = true;
							collidedPlattform.character2 = collisionPlayer;
							collisionPlayer.plattform = collidedPlattform;
						}
					}
				}
			}
		}
		// Radar hits only mark contact; they are ignored for hit, dead or immortal players, for
		// caught or dead monsters, and for the player's own projectiles.
		if(playerFixture.getUserData() ==  Integer.valueOf(4)) {
			//player monster collision
			if(collisionObject.ID == 2) {
				// radarHasLostContact is set under the same conditions when the contact ends.
				collidedMonster = (character_badGuy) collisionObject;
				if(collisionPlayer.hasBeenHit == false && collisionPlayer.dead == false) {
					if(collisionPlayer.immortal == false) {	
						if(collidedMonster.catched == false && collidedMonster.dead == false) {
							collisionPlayer.radarHasContact = true;
						}
					}
				}
			}
			//player fireball collision
			if(collisionObject.ID == 7) {
				// A projectile fired by this player never triggers the player's own radar.
				collidedFireball = (MunitionFireball) collisionObject;
				if(collisionPlayer.hasBeenHit == false && collisionPlayer.dead == false) {
					if(collisionPlayer.immortal == false) {	
						if(collidedFireball.letBurst == false && collidedFireball.firedBy != collisionPlayer) {
							collisionPlayer.radarHasContact = true;
						}
					}
				}
			}
			//player cannonball collision
			if(collisionObject.ID == 8) {
				collidedCannonball = (MunitionCannon) collisionObject;
				if(collisionPlayer.hasBeenHit == false && collisionPlayer.dead == false) {
					if(collisionPlayer.immortal == false) {	
						if(collidedCannonball.letBurst == false && collidedCannonball.firedBy != collisionPlayer) {
							collisionPlayer.radarHasContact = true;
						}
					}
				}
			}
		}
		// Tags 5 and 6 are the player's body fixtures.
		if(playerFixture.getUserData() ==  Integer.valueOf(5) || playerFixture.getUserData() ==  Integer.valueOf(6)) {
			// player with bubble collision
			if(collisionObject.ID == 1 && collisionFixture.getUserData() == Integer.valueOf(10)) {
				// Players pass through the bubble body (tag 10) instead of bouncing off it.
				b2Contact.setEnabled(false);
				collidedBubble = (bubble) collisionObject;
				if(collisionPlayer.hasBeenHit == false && collisionPlayer.dead == false) {
					if( collidedBubble.letBubbleBurst == false && collisionPlayer.isJustJumpingOnBubble == false) {
						// A healthy player pops the bubble with firedByPlayer set, which scores
						// and counts for hattricks, unless the player is in the middle of jumping
						// on it.
						destroyBubble(collisionPlayer, collidedBubble, true, false, false, true);
					}
				} else if (collidedBubble.letBubbleBurst == false) {
					// bubbles holding a caught monster stay intact
					if (collidedBubble.catchedmonster == false) {
						// A hit or dead player still pops empty bubbles, without points.
						destroyBubble(collisionPlayer, collidedBubble, false, false, false, true);
					}
				}
			}		
			// player with Exit collision
			if(collisionObject.ID == 11) {
				// Exits never block movement. reachedExit latches on the first valid touch, so
				// later touches, including those of the other player, change nothing.
				b2Contact.setEnabled(false);
				if(reachedExit == false && collisionPlayer.dead == false && collisionPlayer.hasBeenHit == false) {
					collidedExit = (Exit) collisionObject;
					collidedExit.startLevelFinishedFX();
					reachedExit = true;
					playerThatHitExit = collisionPlayer;
				}
			}
		}
	}
	
	/**
	 * Mirror of beginningPlayerCollisions for the foot (3) and radar (4) fixtures; body fixtures
	 * need no end handling.
	 */
	void endingPlayerCollisions(Fixture playerFixture, Fixture collisionFixture, character_goodGuy collisionPlayer, character_goodGuy theOtherPlayer, GameObject collisionObject, Contact b2Contact) {
		if(playerFixture.getUserData() ==  Integer.valueOf(3)) {
			
			// leave ground & tiles
			if(collisionObject.ID == 12) {
				collisionPlayer.standingOnGround = false;
			}		
			// leave bubble
			if(collisionObject.ID == 1 && collisionFixture.getUserData() == Integer.valueOf(9)) {
				collidedBubble = (bubble) collisionObject;
				collisionPlayer.clearStandingOnBubble();
				if(collisionPlayer == player1) {
					collidedBubble.player1StandingOnBubble = false;
				}
				if(collisionPlayer == player2) {
					collidedBubble.player2StandingOnBubble = false;
				}
			}
			// leave barrier
			if(collisionObject.ID == 5) {
				collisionPlayer.standingOnBarrier = false;
			}
			// leave plattform
			if(collisionObject.ID == 6 && (collisionPlayer.plattform == null || collisionPlayer.plattform == collisionObject)) {
				// Detaches only from the platform the player is carried by, or when there is none,
				// so leaving a neighbouring platform does not drop the player.
				collisionPlayer.clearPlattformCarrying();
				collisionPlayer.standingOnPlattform = false;
			}
		}
		// Sets radarHasLostContact under the same filters that set radarHasContact at the start of
		// the contact.
		if(playerFixture.getUserData() ==  Integer.valueOf(4)) {
			// radar loses monster
			if(collisionObject.ID == 2) {
				collidedMonster = (character_badGuy) collisionObject;
				if(collisionPlayer.hasBeenHit == false && collisionPlayer.dead == false) {
					if(collisionPlayer.immortal == false) {	
						if(collidedMonster.catched == false && collidedMonster.dead == false) {
							collisionPlayer.radarHasLostContact = true;
						}
					}
				}
			}
			// radar loses fireball
			if(collisionObject.ID == 7) {
				collidedFireball = (MunitionFireball) collisionObject;
				if(collisionPlayer.hasBeenHit == false && collisionPlayer.dead == false) {
					if(collisionPlayer.immortal == false) {	
						if(collidedFireball.letBurst == false && collidedFireball.firedBy != collisionPlayer) {
							collisionPlayer.radarHasLostContact = true;
						}
					}
				}
			}
			// radar loses cannonball
			if(collisionObject.ID == 8) {
				collidedCannonball = (MunitionCannon) collisionObject;
				if(collisionPlayer.hasBeenHit == false && collisionPlayer.dead == false) {
					if(collisionPlayer.immortal == false) {	
						if(collidedCannonball.letBurst == false && collidedCannonball.firedBy != collisionPlayer) {
							collisionPlayer.radarHasLostContact = true;
						}
					}
				}
			}
		}
	}
	
	/**
	 * The laser goes through everything it touches: each contact is disabled, and the touched
	 * object is killed, popped or set to burst.
	 */
	void beginningLaserCollisions(VerticalLaser collisionLaser, GameObject collisionObject, Contact b2Contact) {
		// laser with monster
		if(collisionObject.ID == 2) {
			// Kills credit the laser's firedBy player; killedByPlayer is false, so the coin sound
			// plays even in rude mode.
			b2Contact.setEnabled(false);
			collidedMonster = (character_badGuy) collisionObject;
			if (!collidedMonster.dead) {
				freeKilledMonster(collidedMonster, false, null);
				displayPoints(collisionLaser.firedBy, collidedMonster.points4kill, null, collidedMonster.position_m.x, collidedMonster.position_m.y, 1.0f,1.0f,false);
			}
		}
		// laser with bubble
		if(collisionObject.ID == 1) {
			// Pops with releaseCollectable and particle FX, so the bubble turns into a pick-up.
			b2Contact.setEnabled(false);
			collidedBubble = (bubble) collisionObject;
			collidedPlayer = collisionLaser.firedBy;
			if(collidedBubble.letBubbleBurst == false) {
				destroyBubble(collidedPlayer, collidedBubble, true, true, true, false);
			}
		}
		// laser with Cannon
		if(collisionObject.ID == 10) {
			// An in-use cannon first drops its binding to the player before it bursts and turns
			// into a collectable.
			b2Contact.setEnabled(false);
			collidedCannon = (Cannon) collisionObject;
			if(collidedCannon.destroyable == true) {
				if(collidedCannon.letBurst == false) {
					if(collidedCannon.isInUse == true) {
						collidedCannon.deleteBinding();
					}
					collidedCannon.letBurst = true;
					collidedCannon.changeToCollectable = true;
				}				
			}
		}
		// laser with other Collectables
		if(collisionObject.ID == 3) {
			// Only mines react to the laser: they explode and change.
			b2Contact.setEnabled(false);
			collidedCollectable = (Collectable) collisionObject;
			if(collidedCollectable.collectableID == Collectable.COLLECTABLEID_mine) {
				collidedCollectable.addExplosion = true;
				collidedCollectable.changeCollectable = true;
			}			
		}
		// laser with fireball
		if(collisionObject.ID == 7) {
			b2Contact.setEnabled(false);
			collidedFireball = (MunitionFireball) collisionObject;
			if (collidedFireball.letBurst == false) {
				collidedFireball.letBurst = true;
			}
		}
		// laser with cannonball
		if(collisionObject.ID == 8) {
			b2Contact.setEnabled(false);
			collidedCannonball = (MunitionCannon) collisionObject;
			if (collidedCannonball.letBurst == false) {
				collidedCannonball.letBurst = true;
			}
		}
	}
	
	/**
	 * Everything here happens only while the fireball has not started to burst, so a burst
	 * fireball no longer hits anything.
	 */
	void beginningFireballCollisions(Fixture collisionFixture, MunitionFireball collisionFireball, GameObject collisionObject, Contact b2Contact) {
		// Touching ground tiles makes the fireball burst without disabling the contact.
		if(collisionFireball.letBurst == false) {
			// burst at ground 
			if(collisionObject.ID == 12) {
				collisionFireball.letBurst = true;
			}
			// fireball colliding other fireball
			if(collisionObject.ID == 7) {
				b2Contact.setEnabled(false);
				collidedFireball = (MunitionFireball) collisionObject;
				if (collidedFireball.letBurst == false) {
					collisionFireball.letBurst = true;
					collidedFireball.letBurst = true;
				}
			}
			// player hit 
			if(collisionObject.ID == 4 && (collisionFixture.getUserData() ==  Integer.valueOf(5) || collisionFixture.getUserData() ==  Integer.valueOf(6))) {
				// Only the player's body fixtures (5, 6) count as a hit. Fireballs flagged
				// onlyExplosion pass players without effect.
				b2Contact.setEnabled(false);
				collidedPlayer = (character_goodGuy) collisionObject;
				if(collisionFireball.onlyExplosion == false) {
					collisionFireball.letBurst = true;
					if(collidedPlayer.hasBeenHit == false) {
						if(collidedPlayer.immortal == false) {
							collidedPlayer.hasBeenHit = true;
							collidedPlayer.hitIsDone = false;
							// When a player fired it, that player gets the kill bonus, drawn at
							// the victim's position.
							if (collisionFireball.firedBy.ID == 4)
								displayPoints((character_goodGuy)collisionFireball.firedBy, POINTS4KillingPlayer, null, collidedPlayer.position_m.x, collidedPlayer.position_m.y, 1.0f,1.0f,false);
						}
					}
				}
			}
			// fireball hits cannonball
			if(collisionObject.ID == 8) {
				b2Contact.setEnabled(false);
				collidedCannonball = (MunitionCannon) collisionObject;
				if (collidedCannonball.letBurst == false) {
					collisionFireball.letBurst = true;
					collidedCannonball.letBurst = true;
				}
			}
			// fireball hits bubble
			if(collisionObject.ID == 1) {
				// A player's fireball pops any bubble, scoring and releasing a collectable, and
				// also bursts itself if the bubble held a monster. A monster's fireball pops only
				// empty bubbles without points and is stopped by a bubble holding a monster.
				b2Contact.setEnabled(false);
				collidedBubble = (bubble) collisionObject;
				if(collidedBubble.letBubbleBurst == false) {
					// firedBy is read without a null check in this branch, so fireballs reaching
					// here must have an owner.
					if(collisionFireball.firedBy.ID == 4) {
						if (collidedBubble.catchedmonster == true) {
							collisionFireball.letBurst = true;
						}
						destroyBubble((character_goodGuy) collisionFireball.firedBy, collidedBubble, true, true, true, true);
					} else {
						if (collidedBubble.catchedmonster == false) {
							destroyBubble(null, collidedBubble, false, true, true, false);
						} else {
							collisionFireball.letBurst = true;
						}
					}
				}
			}
			// fireball hits cannon
			if(collisionObject.ID == 10) {
				// The fireball bursts on any cannon. A destroyable cannon is destroyed if in use,
				// or if not in use and a player fired the shot.
				b2Contact.setEnabled(false);
				collidedCannon = (Cannon) collisionObject;	
				collisionFireball.letBurst = true;
				if(collidedCannon.letBurst == false && collidedCannon.destroyable == true) {
					if(collidedCannon.isInUse == true) {
						collidedCannon.deleteBinding();
						collidedCannon.letBurst = true;
						collidedCannon.changeToCollectable = true;
					} else if (collisionFireball.firedBy != null) {
						if(collisionFireball.firedBy.ID == 4) {
							collidedCannon.letBurst = true;
							collidedCannon.changeToCollectable = true;
						}
					}
				}				
			}
			// monster hit 
			if(collisionObject.ID == 2) {
				// Only player fireballs kill monsters; a monster's fireball just bursts.
				b2Contact.setEnabled(false);
				collidedMonster = (character_badGuy) collisionObject;
				collisionFireball.letBurst = true;
				if(collidedMonster.catched == false && collidedMonster.dead == false) {
					if(collisionFireball.firedBy.ID == 4) {	
						collidedPlayer = (character_goodGuy) collisionFireball.firedBy;
						// Example: a fireball fired 5 ms earlier is within the 9 ms window, so
						// point-blank kills count as monster kisses.
						if(System.nanoTime() - collisionFireball.lifeTime_start < MAXMONSTERKISSTIME_FIREBALL) {
							collidedPlayer.monsterKisses += 1;
							collidedPlayer.monsterKissesForExtraLifeCounter += 1;
							displayPoints(collidedPlayer, 0, lang.getString("MonsterKISS!"), collidedMonster.position_m.x, collidedMonster.position_m.y, 1.0f,1.0f,false, 500);
						}
						freeKilledMonster(collidedMonster, true, null);
						displayPoints(collidedPlayer, collidedMonster.points4kill, null, collidedMonster.position_m.x, collidedMonster.position_m.y, 1.0f,1.0f,false);
					}
				}
			}
			// fireball hits plattform
			if(collisionObject.ID == 6) {
				b2Contact.setEnabled(false);
				collisionFireball.letBurst = true;
			}
		}
	}
	
	
	/**
	 * Like the fireball handler, but the ground and other cannonballs burst it only while expl is
	 * 0, that is before its explosion has begun.
	 */
	void beginningCannonballCollisions(Fixture collisionFixture, MunitionCannon collisionCannonball, GameObject collisionObject, Contact b2Contact) {
		if(collisionCannonball.letBurst == false) {
			// burst at ground 
			if(collisionObject.ID == 12) {
				// Ground contact keeps the physics response; only the burst flag is set.
				if(collisionCannonball.expl == 0)
					collisionCannonball.letBurst = true;	
			}
			// cannonball colliding other cannonball
			if(collisionObject.ID == 8) {
				b2Contact.setEnabled(false);
				collidedCannonball = (MunitionCannon) collisionObject;
				if(collisionCannonball.expl == 0) {
					if (collidedCannonball.letBurst == false) {
						if(collidedCannonball.expl == 0) {
							collisionCannonball.letBurst = true;
							collidedCannonball.letBurst = true;
							collidedCannonball.expl_finished = true;
						}
					}
				}
			}
			// player hit 
			if(collisionObject.ID == 4 && (collisionFixture.getUserData() ==  Integer.valueOf(5) || collisionFixture.getUserData() ==  Integer.valueOf(6))) {
				// The cannonball bursts on any player body. A player who fired it gets the kill
				// bonus unless the victim is that same player.
				b2Contact.setEnabled(false);
				collidedPlayer = (character_goodGuy) collisionObject;
				collisionCannonball.letBurst = true;
				if(collidedPlayer.hasBeenHit == false) {
					if(collidedPlayer.immortal == false) {
						collidedPlayer.hasBeenHit = true;
						collidedPlayer.hitIsDone = false;
						if (collisionCannonball.firedBy != null) {
							if (collisionCannonball.firedBy.ID == 4)
								if (collisionCannonball.firedBy != collidedPlayer)
									displayPoints((character_goodGuy)collisionCannonball.firedBy, POINTS4KillingPlayer, null, collidedPlayer.position_m.x, collidedPlayer.position_m.y, 1.0f,1.0f,false);
						}
					}
				}
			}
			// cannonball hits bubble
			if(collisionObject.ID == 1) {
				// With a player owner, an empty bubble is popped with score and the ball flies on;
				// a bubble with a monster pops with a collectable and stops the ball.
				b2Contact.setEnabled(false);
				collidedBubble = (bubble) collisionObject;
				if(collidedBubble.letBubbleBurst == false) {
					if (collisionCannonball.firedBy != null) {
						if(collisionCannonball.firedBy.ID == 4) {
							if (collidedBubble.catchedmonster == false) {
								destroyBubble((character_goodGuy) collisionCannonball.firedBy, collidedBubble, true, false, false, false);
							} else {
								collisionCannonball.letBurst = true;
								destroyBubble((character_goodGuy) collisionCannonball.firedBy, collidedBubble, true, true, true, true);
								
							}
						}
					}
					// Ownerless or monster shots pop only empty bubbles, without points, and burst
					// on bubbles holding a monster.
					if (collisionCannonball.firedBy == null || collisionCannonball.firedBy.ID != 4) {
						if (collidedBubble.catchedmonster == false) {
							destroyBubble(null, collidedBubble, false, false, false, false);
						} else {
							collisionCannonball.letBurst = true;
						}
					}
				}
			}
			// cannonball hits cannon
			if(collisionObject.ID == 10) {
				// Unlike the fireball case, the cannon only gets letBurst here;
				// changeToCollectable is not set.
				b2Contact.setEnabled(false);
				collidedCannon = (Cannon) collisionObject;	
				if(collidedCannon.letBurst == false) {
					collisionCannonball.letBurst = true;
					if(collidedCannon.destroyable == true) {
						if(collidedCannon.isInUse == true) {
							collidedCannon.deleteBinding();
							collidedCannon.letBurst = true;
						} else if (collisionCannonball.firedBy != null) {
							if(collisionCannonball.firedBy.ID == 4) {
								collidedCannon.letBurst = true;
							}
						}
					}
				}				
			}
		}
	}
	
	/**
	 * Barriers let bubbles and projectiles through physically but react to them; removal of the
	 * barrier happens later in updateBarriers.
	 */
	void beginningBarrierCollisions(GameObject collisionBarrier, GameObject collisionObject, Contact b2Contact) {
		if (collisionObject.ID == 1) {
			b2Contact.setEnabled(false);
			collidedBubble = (bubble) collisionObject;
			if (collidedBubble.catchedmonster == false) {
				if(collidedBubble.letBubbleBurst == false) {
					collidedBubble.letBubbleBurst = true;
				}
			}
		}
		// Only a player's unburst fireball marks the barrier; the fireball bursts in every case.
		if (collisionObject.ID == 7) {
			b2Contact.setEnabled(false);
			collidedFireball = (MunitionFireball) collisionObject;
			if(collidedFireball.firedBy.ID == 4 && collidedFireball.letBurst == false && collisionBarrier.eliminated == false) {
				collisionBarrier.eliminate = true;
			}
			collidedFireball.letBurst = true;
		}
		if (collisionObject.ID == 8) {
			b2Contact.setEnabled(false);
			collidedCannonball = (MunitionCannon) collisionObject;
			// Cannonballs also need canDestroyBarrier and a player owner to mark the barrier.
			if(collidedCannonball.canDestroyBarrier == true && collidedCannonball.firedBy != null) {
				if(collidedCannonball.firedBy.ID == 4 && collidedCannonball.letBurst == false && collisionBarrier.eliminated == false) {
					collisionBarrier.eliminate = true;
				}
			}
			collidedCannonball.letBurst = true;
		}
	}
	
	void preSolveCeilingsCollisions(GameObject collisionObject, Contact b2Contact) {
		// players jump through ceilings below the top of the map
		if(collisionObject.ID == 4) {
			// The contact is re-enabled first, so the rules below alone decide whether the player
			// passes this step.
			b2Contact.setEnabled(true);
			collidedPlayer = (character_goodGuy) collisionObject;
			// Example: a player at y 13.5 with height 1 has a top edge of 14.0, below 15, so the
			// player may jump through; at the top border the ceiling stays solid.
			if(collidedPlayer.position_m.y + collidedPlayer.height_m * 0.5f < mapgrenze_oben) {
				// Upward jumping (jump state 1) passes through, and so does a hit player that is
				// still moving up.
				if(collidedPlayer.playerJumpState == 1) {
					b2Contact.setEnabled(false);
				}
				if(collidedPlayer.hasBeenHit && collidedPlayer.body.getLinearVelocity().y > 0.0f) {
					b2Contact.setEnabled(false);
				}
			}
		}
		// dead or ceiling passing monsters move up through ceilings
		if(collisionObject.ID == 2) {
			// Unlike players, monsters have no re-enable step, so only these rules or earlier
			// checks decide.
			collidedMonster = (character_badGuy) collisionObject;
			// A dead monster flying upward passes while more than one body height below the top;
			// with height 1 that means below y 14.
			if(collidedMonster.dead && collidedMonster.body.getPosition().y < mapgrenze_oben - collidedMonster.height_m && collidedMonster.body.getLinearVelocity().y > 0.0f) {
				b2Contact.setEnabled(false);
			}
			// Monsters that can pass ceilings must rise faster than 0.2 units per second, so slow
			// drift still rests on the ceiling.
			if(collidedMonster.monsterCanPassCeilings && collidedMonster.body.getPosition().y < mapgrenze_oben - collidedMonster.height_m && collidedMonster.body.getLinearVelocity().y > 0.2f) {
				b2Contact.setEnabled(false);
			}
		}
		// weapon collectables fly up through ceilings
		if(collisionObject.ID == 3) {
			collidedCollectable = (Collectable) collisionObject;
			// Only weapon collectables rising faster than 0.2 pass upward, under the same height
			// rule.
			if(collidedCollectable.collectableTypeID == Collectable.COLLECTABLETYPEID_weapon && collidedCollectable.body.getPosition().y < mapgrenze_oben - collidedCollectable.height_m && collidedCollectable.body.getLinearVelocity().y > 0.2f) {
				b2Contact.setEnabled(false);
			}
		}
	}
	
	/**
	 * Runs every step while touching, so hits, cannon binding and pick-ups are checked again on
	 * each step of the contact.
	 */
	void preSolvePlayerCollisions(character_goodGuy collisionPlayer, character_goodGuy theOtherPlayer, GameObject collisionObject, Contact b2Contact) {
		// player monster collision
		if(collisionObject.ID == 2) {
			// Players never collide physically with monsters; touching a live, uncaught monster
			// marks a hit unless immortal or already hit.
			b2Contact.setEnabled(false);
			collidedMonster = (character_badGuy) collisionObject;
			if(collisionPlayer.immortal == false && collisionPlayer.hasBeenHit == false) {	
				if(collidedMonster.catched == false && collidedMonster.dead == false) {
					collisionPlayer.hasBeenHit = true;
					collisionPlayer.hitIsDone = false;
				}
			}
		}
		// push cannon
		if(collisionObject.ID == 10) {
			// Cannon contact is disabled, and an alive, unhit player binds to a usable, unlocked,
			// free and intact cannon.
			b2Contact.setEnabled(false);
			if(collisionPlayer.hasBeenHit == false && collisionPlayer.dead == false) {	
				collidedCannon = (Cannon) collisionObject;
				if (collidedCannon.mayBeUsed == true) {
					if (collidedCannon.isLocked == false) {
						if (collidedCannon.isInUse == false) {
							if (collidedCannon.letBurst == false) {
								collidedCannon.setBinding(collisionPlayer);
							}
						}
					}
				}				
			}
		}
		// pick up collectables
		if(collisionObject.ID == 3) {
			// Pick-ups never block movement.
			b2Contact.setEnabled(false);
			// no collecting while switching to the next level
			if (state != WORLD_STATE_NEXT_LEVEL) {
				// collect_Collectable checks isActive itself, so repeated preSolve calls collect a
				// pick-up once.
				collidedCollectable = (Collectable) collisionObject;
				if (collisionPlayer.dead == false && collisionPlayer.hasBeenHit == false) {
					if(collidedCollectable.canBeCollected == true) {
							collect_Collectable(collisionPlayer, collidedCollectable);
					}
				}	
			}
		}
	}
	
	void preSolveMonsterCollisions(character_badGuy collisionMonster, GameObject collisionObject, Contact b2Contact) {
		// monster / bubble
		if(collisionObject.ID == 1) {
			// Monsters and bubbles never collide physically; catching is decided by distance in
			// catchedMonster.
			b2Contact.setEnabled(false);
			collidedBubble = (bubble) collisionObject;
			if (collidedBubble.catchedmonster == false) {
				// Only an empty bubble that is able to catch and not bursting can take a live,
				// uncaught monster.
				if (collidedBubble.bubbleCanCatch) {
					if(collidedBubble.letBubbleBurst == false) {
						if(collisionMonster.catched == false && collisionMonster.dead == false) {
							if (collisionMonster.monsterType == 2) {// not catchable ghost
								// The ghost gets a tenth of the bubble's horizontal velocity as a
								// sideways impulse.
								collisionMonster.body.applyLinearImpulse(collidedBubble.body.getLinearVelocity().x*0.1f, 0.0f, collidedBubble.position_m.x, collidedBubble.position_m.y ,true);
							} else {
								catchedMonster(collidedBubble, collisionMonster);
							}
						}
					}
				}
			}
		}
		// monster cannonball collision
		if(collisionObject.ID == 8) {
			b2Contact.setEnabled(false);
			collidedCannonball = (MunitionCannon) collisionObject;
			// Cleared first, so a monster's own cannonball never credits a player from an earlier
			// contact.
			collidedPlayer = null;
			if (collidedCannonball.firedBy != null) {
				if(collidedCannonball.firedBy.ID == 4) 		// the attacker is a player
					collidedPlayer = (character_goodGuy) collidedCannonball.firedBy;
			}
			// Any monster hit makes the cannonball burst, but only a player's shot kills; other
			// shots just burst.
			if(collisionMonster.catched == false && collisionMonster.dead == false) {
				if(collidedCannonball.letBurst == false) {
					collidedCannonball.letBurst = true;
					if (collisionMonster.monsterType != 2) {// not catchable ghost
						if (collidedPlayer != null) {
							freeKilledMonster(collisionMonster, true, null);
							displayPoints(collidedPlayer, collisionMonster.points4kill, null, collisionMonster.position_m.x, collisionMonster.position_m.y, 1.0f,1.0f,false);
						}
					} else {
						// Ghosts are solid to cannonballs, unlike other monsters.
						b2Contact.setEnabled(true);	// restore collision
					}	
				}
			}
		}
		// monster picks up a fireball collectable
		if(collisionObject.ID == 3) {
			b2Contact.setEnabled(false);
			collidedCollectable = (Collectable) collisionObject;
			// Monsters take only fireball collectables, and only when their AI matches MONSTERAI.
			if (collidedCollectable.collectableID == Collectable.COLLECTABLEID_fireball)
				if (!collisionMonster.dead && collidedCollectable.canBeCollected && (collisionMonster.inputSource.getDescription().equals("AI_"+MONSTERAI))) {
					collect_Collectable(collisionMonster, collidedCollectable);
				}
		}

	}
	

	// ---------------------------------------------------------------------------
	
	
	//General Game Mechanics
	public void update(float deltaTime, long timeDiff, float accelY, int touchState, WorldRenderer renderer) {
		// player
		updatePlayers(deltaTime, timeDiff, accelY, touchState, guiCam, this);
		//plattform
		updatePlattforms(deltaTime, timeDiff, this);
		//bubbles
		updateBubbles(deltaTime, timeDiff, this);
		//fireballs
		updatefireballs(deltaTime, timeDiff, this);
		//cannon
		updateCannons(deltaTime, timeDiff, this);
		//cannonballs
		updateCannonballs(deltaTime, timeDiff, this);
		//monsters
		updateMonsters(deltaTime, timeDiff, this);
		//collectables
		updateCollectables(deltaTime, timeDiff, this);
		// Barriers flagged during the last physics step are switched off here, so they no longer
		// collide in the next step.
		updateBarriers();
		//VerticalLaser
		updateVerticalLaser(deltaTime, timeDiff);
		//points
		if (isPointsEnabled)
			updateVisuals_Points(deltaTime);
		else {
			// not shown: back to the pool at once
			for (VisualsPoints visual : arrayPoints)
				pointsPool.free(visual);
			// When point visuals are off they are returned to the pool every frame; displayPoints
			// has already added the score before this.
			arrayPoints.clear();
		}
		// Particle FX
		if (isParticlesEnabled)
			updateParticleFX(deltaTime);
		// update Light FX
		if (isLightsEnabled)
			rayHandler.update();
		// extra lifes as collectables
		updateExtraCollectables(deltaTime);
		// count Monsters
		countMonsters();
		// countMonsters runs just before this, so kills from the last physics step count when the
		// game mode checks whether the level is finished.
		gameModeMethods.checkLevelFinished(timeDiff, renderer);
		// check game over situation
		checkGameOver(timeDiff);
		// check release the dogs
		checkReleaseTheDogs(timeDiff);
	}
	
	/**
	 * All contact callbacks, and with them most gameplay flags, run inside this call.
	 */
	public void updateBox2d(float deltaTime, int velocityIterations, int positionIterations) {
		// update physics world
		box2dwelt.step(deltaTime, velocityIterations, positionIterations);	
	}	
	
	// Particle FX
	// ---------------------------------------------------------------------------
	public void updateParticleFX(float deltaTime) {
		//portal effects
		for (len = fxEmitters.size(), i=0; i<len; i++) {
			// A finished emitter is reset and removed, and len is reread so the loop stays within
			// the shorter list.
			particleEmitter = fxEmitters.get(i);
			 if (particleEmitter.isComplete()) {
				 particleEmitter.reset();
				 fxEmitters.remove(particleEmitter);
				 len = fxEmitters.size();
			 } else {
				 particleEmitter.update(deltaTime); 
			 } 
		}
		//portal effects Exit
		for (len = fxExitEmitters.size(), i=0; i<len; i++) {
			particleEmitter = fxExitEmitters.get(i);
			 if (particleEmitter.isComplete()) {
				 particleEmitter.reset();
				 fxExitEmitters.remove(particleEmitter);
				 len = fxExitEmitters.size();
			 } else {
				 particleEmitter.update(deltaTime); 
			 } 
		}
	}
	// ---------------------------------------------------------------------------

	// barriers
	public void updateBarriers () {
		// The eliminated latch makes sure that setActive(false) runs once per barrier.
		for (len = barriers.size(), i = 0; i < len; i++) {
			barrier = barriers.get(i);
			if (barrier.eliminate && !barrier.eliminated) {
				barrier.eliminated = true;
				barrier.body.setActive(false);
			}
		}
	}	// -----
	
	// plattforms
	public void updatePlattforms(float deltaTime, long timeDiff, Welt world) {
		// Inactive platforms are skipped but stay in the list.
		for (i = 0; i< plattforms.size(); i++) {
			plattform = plattforms.get(i);
			if (plattform.isActive == true)
				plattform.update(deltaTime, timeDiff, world, alpha);
		}
	}	// -----
	
	// player
	public void updatePlayers(float deltaTime, long timeDiff, float accelY, int touchState, OrthographicCamera guiCam, Welt world) {
		// Dead players are not updated, but their hattrick, extra-life and special-collectable
		// checks still run.
		for (len = players.size(), i = 0; i< len; i++) {
			player = players.get(i);
			if (player.dead == false)
				player.update(bubblr, deltaTime, timeDiff, guiCam, world, alpha);
			//hattrick
			if (player.gotHattrick) {
				// The largest hattrick flag wins: with gotHattrick2 and gotHattrick3 both set,
				// hCounter is 3.
				int hCounter = 0;
				if (player.gotHattrick2) hCounter = 2;
				if (player.gotHattrick3) hCounter = 3;
				if (player.gotHattrick4) hCounter = 4;
				if (player.gotHattrick5) hCounter = 5;
				// visible in game
				displayHattrick(player, hCounter, 0.3f + player.position_m.x, 1.25f + player.position_m.y, 1.0f,1.0f);
				// add points
				displayPoints(player, player.hattrickCounter * POINTS4HATTRICK, null, player.position_m.x, player.position_m.y, 1.0f,1.0f,false);
				// Cleared after paying, so a hattrick scores once.
				player.gotHattrick = false;				
				player.hattrickCounter  = 0;
			}
			// extra life
			if (player.monsterKissesForExtraLifeCounter == EXTRALIFEFORMONSTERKISSES) {
				// The collectable appears on the next updateExtraCollectables pass.
				giveExtraLife = true;
				player.monsterKissesForExtraLifeCounter = 0;
			}
			// special collectable
				if (hasSpecialCollectable) {
					// Each condition grants the map's special collectable once it is met.
					if(mapSpecialConditionID == MAPSPECIALlevelfinish && levelOver) {
						giveSpecialCollectable = true;
					}			
					if(mapSpecialConditionID == MAPSPECIALhattrick2 && player.gotHattrick2) {
						giveSpecialCollectable = true;
					}
					if(mapSpecialConditionID == MAPSPECIALhattrick3 && player.gotHattrick3) {
						giveSpecialCollectable = true;
					}
					if(mapSpecialConditionID == MAPSPECIALhattrick4 && player.gotHattrick4) {
						giveSpecialCollectable = true;
					}
					if(mapSpecialConditionID == MAPSPECIALhattrick5 && player.gotHattrick5) {
						giveSpecialCollectable = true;
					}
					// These flags are cleared here only while a special collectable is still
					// pending.
					player.gotHattrick2 = false;
					player.gotHattrick3 = false;
					player.gotHattrick4 = false;
					player.gotHattrick5 = false;
					
					// Seven collectable IDs are accepted. Any other ID leaves specialCollectableOK
					// false: the request is dropped, hasSpecialCollectable stays true and the next
					// matching event tries again.
					if (giveSpecialCollectable) {
						specialCollectableOK = false;
						// 10: laser, 11: superspeed, 9: superjump, 8: extra life, 12: immortal, 6: fireball, 2: diamond
						if(mapSpecialCollectable == Collectable.COLLECTABLEID_laser) {
							type = Collectable.COLLECTABLETYPEID_function;
							reward = 0;
							specialCollectableOK = true;
						}
						if(mapSpecialCollectable == Collectable.COLLECTABLEID_superspeed) {
							type = Collectable.COLLECTABLETYPEID_function;
							reward = 0;
							specialCollectableOK = true;
						}
						if(mapSpecialCollectable == Collectable.COLLECTABLEID_superjump) {
							type = Collectable.COLLECTABLETYPEID_function;
							reward = 0;
							specialCollectableOK = true;
						}
						if(mapSpecialCollectable == Collectable.COLLECTABLEID_life) {
							type = Collectable.COLLECTABLETYPEID_function;
							reward = 0;
							specialCollectableOK = true;
						}
						if(mapSpecialCollectable == Collectable.COLLECTABLEID_immortal) {
							type = Collectable.COLLECTABLETYPEID_function;
							reward = 0;
							specialCollectableOK = true;
						}
						if(mapSpecialCollectable == Collectable.COLLECTABLEID_fireball) {
							type = Collectable.COLLECTABLETYPEID_weapon;
							reward = 0;
							specialCollectableOK = true;
						}
						if(mapSpecialCollectable == Collectable.COLLECTABLEID_diamond) {
							type = Collectable.COLLECTABLETYPEID_points;
							// The diamond's reward is the map's function value as an int, 5 with
							// the default.
							reward = (int)mapSpecialCollFuncValue;
							specialCollectableOK = true;
							makeCollectableBigger = true;
						}
						
						if (specialCollectableOK) {
							// Placed at a random reload spawn point, with particle flash, and
							// enlarged only for the diamond.
							presentCollectable(type, mapSpecialCollectable, reward,
									mapSpecialCollFuncDur, mapSpecialCollFuncValue, true, true, makeCollectableBigger, true);
							// Clearing hasSpecialCollectable keeps further hattricks in this level
							// from granting another.
							makeCollectableBigger = false;
							giveSpecialCollectable = false;
							hasSpecialCollectable = false; 
						} else {
							giveSpecialCollectable = false;
						}
					}
				}
		}
	}	// ----
	
	// bubble
	public void updateBubbles(float deltaTime, long timeDiff, Welt world) {
		// bubbles.size() is read on each pass, because a bubble may leave the list during the
		// loop.
		for (i=0; i<bubbles.size(); i++) {
			seifenblase = bubbles.get(i);
			// soundStarted makes the plop play once per burst.
			if (seifenblase.letBubbleBurst && !seifenblase.soundStarted) {
				if(listener != null) listener.bubblePlop();
				seifenblase.soundStarted = true;
			}
			// A nonzero expl marks a bubble at the end of its life; a monster still inside is
			// freed, then the bubble is reset and recycled.
			if(seifenblase.expl == 0) {
				seifenblase.update(deltaTime, timeDiff, world, alpha);
			} else {
				// free caught MONSTER
				if (seifenblase.catchedmonster) {
					// Reached only while catchedmonster is still true; destroyBubble clears the
					// flag on a kill, so this is the escape path.
					freeArrestedMonster(seifenblase.inBuble_arrestedMonster, seifenblase.position_m.x, seifenblase.position_m.y);
				}				
				seifenblase.reset();
				seifenblase.recycle();
			}
		}
	}	// ----
	
	// fireballs
	public void updatefireballs(float deltaTime, long timeDiff, Welt world) { 
		// An active body keeps the fireball moving. After that the fireball waits for its
		// explosion effect to finish when particles are on, or is returned at once when they are
		// off.
		for (i=0; i<fireballs.size(); i++) {
			fireball = fireballs.get(i);
			if (fireball.body.isActive()) {
				fireball.update(deltaTime, timeDiff, alpha, world);
			} else {
				if (isParticlesEnabled) {
					if (fireball.explosionFB.isComplete())
						resetFireballs();
				} else {
					resetFireballs();
				}
			}
		}
	}	// ----
	
	/**
	 * Works on the fireball field set by the updatefireballs loop, so it must only be called from
	 * there.
	 */
	void resetFireballs() {
		fireball.reset();
		fireballs.remove(fireball); // free 
		fireballPool.free(fireball); // bring back
	}
	
	// cannons
	public void updateCannons(float deltaTime, long timeDiff, Welt world) {
		// Explosion sound plays once per cannon, tracked by explosionSoundStarted.
		for (i=0; i<cannons.size(); i++) {
			cannon = cannons.get(i);
			if (cannon.letBurst && !cannon.explosionSoundStarted) {
				if(listener != null) listener.grenadeExplosion();
				cannon.explosionSoundStarted = true;
			}
			// remove cannons
			if(cannon.expl == 1 && cannon.expl_finished) {
				cannon.body.setActive(false);
				cannons.remove(cannon);
			} else {
				cannon.update(deltaTime, timeDiff, world);
			}
		}
	}	// ----
	
	public void updateCannonballs(float deltaTime, long timeDiff, Welt world) {
		// expl 0 means still flying; after that the ball is removed when its explosion effect is
		// done, or at once without particles.
		for (i=0; i<cannonballs.size(); i++) {
			cannonball = cannonballs.get(i);
			if(cannonball.expl == 0) {
				cannonball.update(deltaTime, timeDiff, world, alpha);
			} else {
				if (isParticlesEnabled) {
					if (cannonball.explosionCB.isComplete()) {
						// reset() also hands the ball back to its cannon's pool.
						cannonballs.remove(cannonball); // free 
						cannonball.reset();
					}
				} else {
					cannonballs.remove(cannonball); // free 
					cannonball.reset();
				}			
			}
		}		
	}	// ----
	
	// characters
	public void updateMonsters(float deltaTime, long timeDiff, Welt world) {
		// monsters.size() is reread each pass because a monster can be removed below.
		for (i=0; i<monsters.size(); i++) {
			monsterx = monsters.get(i);
			// Caught monsters have their bodies put to sleep and switched off while they ride in a
			// bubble.
			if(monsterx.catched) {
				monsterx.body.setAwake(false);
				monsterx.body.setActive(false);
			}
			if (monsterx.catched == false) {					
				// After game over only ghosts (type 2) keep running their logic, but every
				// uncaught monster still animates.
				if(state != WORLD_STATE_GAME_OVER) {
					monsterx.update(bubblr, deltaTime, timeDiff, guiCam, world, alpha);
				} else if (monsterx.monsterType == 2) 
					monsterx.update(bubblr, deltaTime, timeDiff, guiCam, world, alpha);
				monsterx.spineAnimationstate.update(deltaTime);
				monsterx.spineAnimationstate.apply(monsterx.skeleton);
				// Type 1 monsters also apply a second fire animation track to the same skeleton.
				if (monsterx.monsterType == 1) {
					monsterx.spineAnimationFIREstate.update(deltaTime);
					monsterx.spineAnimationFIREstate.apply(monsterx.skeleton);
				}					
			} else {
				// A caught monster only spins inside its bubble.
				monsterx.rotate(deltaTime);
			}		
			// A monster that has come to rest drops its collectable at its own position, once,
			// then leaves the list with its body switched off.
			if (monsterx.restInPeace && monsterx.changedToCollectable == false) {
				// present collectables stuff
				if (monsterx.collectableTypeID != Collectable.COLLECTABLETYPEID_EMPTY)
				{
					// The monster's body is passed, so the collectable can start from it.
					presentCollectable( monsterx.collectableTypeID, monsterx.collectableID, monsterx.collectablePoints,
							monsterx.position_m.x, monsterx.position_m.y, 
							monsterx.functionDuration, monsterx.functionValue, 
							false, false, monsterx.body, false, true);
				}
				monsterx.changedToCollectable = true;
				monsters.remove(monsterx);
				monsterx.body.setActive(false);
			}
		}
	}	// ----
	
	// pick ups
	public void updateCollectables(float deltaTime, long timeDiff, Welt world) {
		for (i=0; i<collectables.size(); i++) {
			collectable = collectables.get(i);
			if (collectable.addExplosion) {
				addExplosion(collectable);
				collectable.addExplosion = false;
			}
			if (collectable.isActive) {
				collectable.update(deltaTime, timeDiff, alpha);
			} else {
				collectable.reset();
			}
		}
	}	// ----
	
	/**
	 * verticalLaser must be assigned before the first update, since it is read without a null
	 * check.
	 */
	public void updateVerticalLaser(float deltaTime, long timeDiff) {
		if (verticalLaser.isActive) {
			verticalLaser.update(deltaTime, timeDiff);
		}			
	}

	/**
	 * Visuals that have finished go straight back to pointsPool.
	 */
	public void updateVisuals_Points(float deltaTime) {
		for (i=0; i<arrayPoints.size(); i++) {
			points = arrayPoints.get(i);
			if (points.isActive) {
				points.update(deltaTime);
			} else {
				arrayPoints.remove(points);
				pointsPool.free(points); // bring back								
			}
		}

	}	// -----
	
	/**
	 * Each request flag spawns one collectable at a random reload spawn point and is then cleared.
	 */
	public void updateExtraCollectables(float deltaTime) {
		if (giveExtraLife) {
			reward = 0;
			presentCollectable(Collectable.COLLECTABLETYPEID_function, Collectable.COLLECTABLEID_life, reward, 
					0, 0.0f, true, true, false, true);
			giveExtraLife = false;
		}
		if (giveImmortal) {
			reward = 0;
			// Immortal is given with function duration 5.
			presentCollectable(Collectable.COLLECTABLETYPEID_function, Collectable.COLLECTABLEID_immortal, reward, 
					5, 0.0f, true, true, false, true);
			giveImmortal = false;
		}
		if (giveSuperspeed) {
			reward = 0;
			// Superspeed lasts 6 and sets the player's move velocity to 15 when collected.
			presentCollectable(Collectable.COLLECTABLETYPEID_function, Collectable.COLLECTABLEID_superspeed, reward, 
					6, 15.0f, true, true, false, true);
			giveSuperspeed = false;
		}
		if (giveDiamond) {
			// The diamond pays 500 and is drawn enlarged.
			reward = 500;
			presentCollectable(Collectable.COLLECTABLETYPEID_points, Collectable.COLLECTABLEID_diamond, reward, 
					0, 0.0f, true, true, true, true);
			giveDiamond = false;	
		}		
	}	// ----
	
	/**
	 * Called from preSolve, so the distance is checked again on every step while the two bodies
	 * overlap.
	 */
	void catchedMonster(bubble collidedBubble, character_badGuy collidedMonster) {
		if(collidedBubble.letBubbleBurst == false) {
			
			// the bubble only catches the monster when close enough
			diff_x = collidedMonster.position_m.x - collidedBubble.position_m.x;
			// Catching needs the centres within 0.75 on both axes. An offset of (0.5, -0.3)
			// catches; (0.8, 0) does not yet, and the monster passes through the bubble until it
			// comes closer.
			diff_y = collidedMonster.position_m.y - collidedBubble.position_m.y;
			
			if (diff_x > -0.75f && diff_x < 0.75f && diff_y > -0.75f && diff_y < 0.75f) {
				
				collidedMonster.catched = true;
				collidedMonster.doRender = false;
				collidedBubble.catchedmonster = true;
				
				// hand the caught monster over to the bubble
				collidedBubble.inBuble_arrestedMonster = collidedMonster;
				//set animation for catchedmonster
				collidedBubble.State_Animation = bubble.bubble_State_anim_catched_benzo;
				// Restarts the bubble animation from its first frame.
				collidedBubble.stateTime = 0.0f;
				
				// Start of the 250 ms window in which popping the bubble counts as a monster kiss.
				collidedBubble.catchTime = System.nanoTime();
				// With lights on, the bubble's light takes over from the caught monster's light.
				if (isLightsEnabled) {
					// BUBBLE
					if (collidedBubble.light != null && collidedBubble.light.isActive() == false) {
						collidedBubble.light.setActive(true);
					}
					// MONSTER
					if (collidedMonster.light != null && collidedMonster.light.isActive()) {
						collidedMonster.light.setActive(false);
					}
				}
			}
		}
	}
		
	/**
	 * Pops a bubble once; scores and hattrick tracking apply only if it held a monster or
	 * firedByPlayer is true. The callers in this file pass a null player only for bubbles without
	 * a caught monster, since that path reads the player's fields.
	 */
	void destroyBubble(character_goodGuy collidedPlayer, bubble collidedBubble , boolean firedByPlayer, boolean releaseCollectable, boolean showParticleFX, boolean killedByPlayer) {
		// A bubble already bursting gets no second score, but may still be switched to a
		// collectable below.
		if (!collidedBubble.letBubbleBurst) {
			collidedBubble.letBubbleBurst = true;		
			// hat der spieler den enemy in der blase getoetet?
			if(collidedBubble.catchedmonster) {		
				// A short vibration, only where the preference allows it and the device has a
				// vibrator.
				if (prefs.isVibrationEnabled() && Gdx.input.isPeripheralAvailable(Input.Peripheral.Vibrator)) {
					Gdx.input.vibrate(100);
				}
				if(System.nanoTime() - collidedBubble.catchTime < MAXMONSTERKISSTIME) {
					// -----
					// GHOST with MONSTER KISS
					// -----
					collidedPlayer.monsterKisses += 1;
					collidedPlayer.monsterKissesForExtraLifeCounter += 1;
					// -MONSTERKiss!
					displayPoints(collidedPlayer, 0, lang.getString("MonsterKISS!"), collidedBubble.position_m.x, collidedBubble.position_m.y, 1.0f,1.0f,false, 500);
				}
				// notify for hattrick 
				if (!collidedPlayer.collectKills4Hattrick) {
					// The first kill opens the hattrick window; the counter resets only when a new
					// window starts.
					collidedPlayer.hattrickTime_start = System.nanoTime();
					collidedPlayer.hattrickCounter = 0;	
					collidedPlayer.collectKills4Hattrick = true;
				}
				// Only player-fired pops raise the hattrick counter.
				if (firedByPlayer)
					collidedPlayer.hattrickCounter ++;
				
				// The kill uses the bubble's position for the particle flash; the caught-monster
				// flag is cleared right after.
				freeKilledMonster(collidedBubble.inBuble_arrestedMonster, true, collidedBubble);
				collidedBubble.catchedmonster = false;
				// The points come from the arrested monster's points4kill, which stays reachable
				// after the kill.
				pts = (collidedBubble.inBuble_arrestedMonster.points4kill); 
			} else {
				// An empty bubble is worth POINTS4bubble, 2 points.
				pts = POINTS4bubble;
			}
			// show points
			if(firedByPlayer) {
				displayPoints(collidedPlayer, pts, null, collidedBubble.position_m.x, collidedBubble.position_m.y, collidedBubble.scaleRenderColor, 1.0f, false);
			}						
		}
		// Runs even when the bubble was already bursting, so a later hit can still turn it into a
		// pick-up.
		if (releaseCollectable) {
			collidedBubble.changeToCollectable = true;
			collidedBubble.showParticleFX = showParticleFX;
		}		
	}
	
	/**
	 * The monster comes back to life faster by MONSTER_ACCELERATION; setBackToActive leaves its
	 * body for the monster's own update to re-enable.
	 */
	void freeArrestedMonster(character_badGuy monster, float pos_x, float pos_y) {
			monster.catched = false;
			monster.doRender = true;
			monster.MOVE_VELOCITY += monster.MOVE_VELOCITY *MONSTER_ACCELERATION;
			monster.setBackToActive = true;
			if(listener != null) listener.jump();
	}

	/**
	 * Turns a monster into a spinning corpse that is thrown off the map, plays a sound and checks
	 * whether it was the last one.
	 */
	void freeKilledMonster(character_badGuy monster, boolean killedByPlayer, bubble bubble) {	
		// setting dead
		monster.dead = true;
		// A monster killed inside a bubble is taken out of the caught state, so it renders and
		// falls again.
		if (monster.catched) {
			monster.catched = false;
		}
		monster.doRender = true;
		// create physics reaction for impluses
		monster.setBackToActive = true;
		// Double and a half gravity and free rotation make the corpse tumble down.
		monster.body.setGravityScale(2.5f);
		// impulses
		monster.body.setFixedRotation(false);

		// A value below 0.5 throws the corpse right, otherwise left. The same value scales the
		// spin: 0.3 gives 12 radians per second at amplifier 1.
		randomFloat = rand.nextFloat();
		if (randomFloat < 0.5f) {
			vektor2.set(randomFloat*DEADCHARACTERWIRBELIMPULS_X*monster.rumwirbelimpulsAmplifier, randomFloat*DEADCHARACTERWIRBELIMPULS_Y*monster.rumwirbelimpulsAmplifier);
		} else {
			vektor2.set(-randomFloat*DEADCHARACTERWIRBELIMPULS_X*monster.rumwirbelimpulsAmplifier, randomFloat*DEADCHARACTERWIRBELIMPULS_Y*monster.rumwirbelimpulsAmplifier);
		}
		monster.body.applyLinearImpulse(vektor2, monster.body.getWorldCenter(), true);
		monster.body.setAngularVelocity(randomFloat*INITIALANGULARVELOCITY*monster.rumwirbelimpulsAmplifier);	//  applies a rotation force to the object
		monster.body.setAngularDamping(ANGULARDAMPING);
		
		// plop sound
		if(listener != null) {	
			// Rude sounds play only for kills made by a player in rude mode; every other kill
			// plays the coin sound.
			if (isRudeModeEnabled) {
				if(killedByPlayer)
					listener.playRandomRudestuff();
				else
					listener.coin();
			} else {
				listener.coin();
			}
		}
		// white fx
		if (bubble != null)
			monster.startParticleFlash(bubble.position_m.x, bubble.position_m.y);
		else
			monster.startParticleFlash();
		
		//if the last monster is killed, all bubbles turn into collectables
		countMonsters();
		// With no counted monsters left, every bubble still floating bursts into a collectable.
		if(monster_count == 0) {
			changeAllBubblesToCollectables();
		}
	}
 
	/**
	 * Each display method takes a visual from pointsPool, initializes it and adds it to
	 * arrayPoints; updateVisuals_Points returns it once inactive.
	 */
	public void displaySkull(float pos_x, float pos_y, float scaleRenderColor, float scaleFont) {   // "Show skull"
		points = pointsPool.obtain();
		points.initialize(null, VisualsPoints.SKULL, 0, null, pos_x, pos_y , 0, 0, scaleRenderColor, scaleFont, false);
		arrayPoints.add(points);
	}
	
	public void displayLife(float pos_x, float pos_y, float scaleRenderColor, float scaleFont) {   // "Show extra live"
		points = pointsPool.obtain();
		points.initialize(null, VisualsPoints.LIFE, 0, null, pos_x, pos_y , 0, 0, scaleRenderColor, scaleFont, false);
		arrayPoints.add(points);
	}

	public void displayHattrick(character_goodGuy player, int hCounter, float pos_x, float pos_y , float scaleRenderColor, float scaleFont) {
		points = pointsPool.obtain();
		points.initialize(player, VisualsPoints.HATTRICK, hCounter, null, pos_x, pos_y , 0, 0, scaleRenderColor, scaleFont, false);
		arrayPoints.add(points);
	}

	/**
	 * The score is added before any display, so it counts even when point visuals are off; a null
	 * player shows only the number or toast.
	 */
	public void displayPoints(character_goodGuy player, int pts, String toast, float pos_x, float pos_y , float scaleRenderColor, float scaleFont, boolean follow) {
		if (player != null)
			player.score += pts;
		points = pointsPool.obtain();
		points.initialize(player, VisualsPoints.NONE, pts, toast, pos_x, pos_y , 0, 0, scaleRenderColor, scaleFont, follow);
		arrayPoints.add(points);
	}
	
	/**
	 * Same as above, with a custom display time in milliseconds.
	 */
	public void displayPoints(character_goodGuy player, int pts, String toast, float pos_x, float pos_y , float scaleRenderColor, float scaleFont, boolean follow, int milliseconds) {
		if (player != null)
			player.score += pts;
		points = pointsPool.obtain();
		points.initialize(player, VisualsPoints.NONE, pts, toast, pos_x, pos_y , 0, 0, scaleRenderColor, scaleFont, follow, milliseconds);
		arrayPoints.add(points);
	}
	
	/**
	 * Monster variant: only shows a number or toast, with no score.
	 */
	public void displayPoints(character_badGuy monster, int pts, String toast, float pos_x, float pos_y , float scaleRenderColor, float scaleFont) {
		points = pointsPool.obtain();
		points.initialize(monster, VisualsPoints.NONE, pts, toast, pos_x, pos_y , 0, 0, scaleRenderColor, scaleFont, false);
		arrayPoints.add(points);
	}

	// Collectables
	// ---------------------------------------------------------------------------
	void presentCollectable(int collTypeID, int collectableID, int collectablePoints, float pos_x, float pos_y, 
			int functionDuration, float functionValue, boolean letFly, boolean stayInPlayfield, Body body, boolean isSpecialCollectable, boolean showParticleFX) { 
		// Obtained from the pool, configured by present, then tracked in collectables.
		collectable = CollectablesPool.obtain();
		collectable.present(collTypeID, collectableID, collectablePoints, pos_x, pos_y, functionDuration, functionValue, letFly, stayInPlayfield, body, this, isSpecialCollectable);
		collectables.add(collectable);
		if (showParticleFX)
			collectable.startParticleFlash();
	}
	
	/**
	 * places the collectable at a random reload spawnpoint
	 */
	void presentCollectable(int collTypeID, int collectableID, int collectablePoints, int functionDuration, float functionValue, boolean letFly, boolean stayInPlayfield, boolean isSpecialCollectable, boolean showParticleFX) {
		// Spawns at a random reload spawn point, or at (5, 5) when the map has none.
		if (reloadSpawnpoints.size() > 0) {
			// getRandomInt returns 1 to size; the -1 turns it into a list index.
			randomInt = HelperFunctions.getRandomInt(reloadSpawnpoints.size(), rand.nextFloat()) -1;
			// Example: with four spawn points, getRandomInt yields 1 to 4 and the index becomes 0
			// to 3.
			pos_x = reloadSpawnpoints.get(randomInt).position_m.x;
			pos_y = reloadSpawnpoints.get(randomInt).position_m.y;
		} else {
			pos_x = 5;
			pos_y = 5;
		}
		presentCollectable(collTypeID, collectableID, collectablePoints, pos_x, pos_y, functionDuration, functionValue, letFly, stayInPlayfield, null, isSpecialCollectable, showParticleFX);
	}
	
	/**
	 * Turns every bubble that is not already bursting into a pick-up with particle FX; bubbles
	 * already bursting are left as they are.
	 */
	void changeAllBubblesToCollectables() {
		for (i=0; i<bubbles.size(); i++) {
			seifenblase = bubbles.get(i);
			if (seifenblase.letBubbleBurst == false) {
				seifenblase.letBubbleBurst = true;
				seifenblase.changeToCollectable = true;
				seifenblase.showParticleFX = true;
			}				
		}		
	}
	
	// character collect_Collectable
	void collect_Collectable(character_goodGuy collidedPlayer, Collectable collidedCollectable) {
		// Inactive collectables are ignored, so a pick-up is collected once even though preSolve
		// runs on every step.
		if (collidedCollectable.isActive) {
			// switch off the collectable's light
			if (collidedCollectable.light != null && collidedCollectable.light.isActive()) {
				collidedCollectable.light.setActive(false);
			}
			// ------------------ points ---------------------------------------------------------
			if (collidedCollectable.collectableTypeID == Collectable.COLLECTABLETYPEID_points) {																// points
																															
				// display points
				displayPoints(collidedPlayer, collidedCollectable.score, null,
											collidedCollectable.position_m.x, collidedCollectable.position_m.y,
											1.0f,1.0f,false);
				
				// Points collectables credit their score through displayPoints and then
				// deactivate.
				if(listener!= null) listener.beep();
				
				collidedCollectable.isActive = false;
			}	
			// ------------------ weapons ---------------------------------------------------------
			else if (collidedCollectable.collectableTypeID == Collectable.COLLECTABLETYPEID_weapon) {														// weapons												
				// A fireball pick-up is taken only when the player does not hold the fireball
				// already; otherwise it stays in place.
				if (collidedCollectable.collectableID == Collectable.COLLECTABLEID_fireball && collidedPlayer.getWeaponID() != IDGenerator.getID(WeaponFireball.DESCRIPTION)) {
					collidedPlayer.setWeapon(collidedPlayer.weaponFireball);
					if(listener!= null) listener.beep(); 
					// temp duration
					if (collidedCollectable.functionDuration > 0) {
						// This weapon timer starts from System.currentTimeMillis, in milliseconds,
						// while the superjump, superspeed and immortal timers start from
						// System.nanoTime.
						collidedPlayer.weaponDuration = collidedCollectable.functionDuration;
						collidedPlayer.weaponDurationCopy = collidedCollectable.functionDuration;
						collidedPlayer.weaponDuration_Start = System.currentTimeMillis();
						// collectable text
						displayPoints(collidedPlayer, 0, lang.getString("Hurry up! Limited Fireballs!"), 
								collidedCollectable.position_m.x, collidedCollectable.position_m.y, 1.0f,1.0f,false);
					} else {
						// collectable text
						displayPoints(collidedPlayer, 0, lang.getString(collidedPlayer.getWeapon().getToast()), 
								collidedCollectable.position_m.x, collidedCollectable.position_m.y, 1.0f,1.0f,false);
					}
					collidedCollectable.startParticleFlash();
					collidedCollectable.isActive = false;
				}
			}
			// --------- shield -----------------------------------------------------------------
			else if (collidedCollectable.collectableTypeID == Collectable.COLLECTABLETYPEID_function) {								// function
			
				// grenade
				if (collidedCollectable.collectableID == Collectable.COLLECTABLEID_mine) {
					// A mine acts only on an unhit, mortal player; otherwise it stays active and
					// may be collected later.
					if (collidedPlayer.hasBeenHit == false && collidedPlayer.immortal == false) {
						collidedPlayer.hasBeenHit = true;
						collidedPlayer.hitIsDone = false;	
						collidedCollectable.addExplosion = true;
						
						// display points
						displayPoints(collidedPlayer, collidedCollectable.score, null,
									collidedCollectable.position_m.x, collidedCollectable.position_m.y,
									1.0f,1.0f,false);
						collidedCollectable.isActive = false;							
					}
				}
				// extra life
				if (collidedCollectable.collectableID == Collectable.COLLECTABLEID_life) {
					// Lifes are added directly, with no upper limit.
					collidedPlayer.lifes += 1;
					if(listener!= null) listener.beep(); 
					displayLife(collidedCollectable.position_m.x + (collidedCollectable.width_m * 0.5f), collidedCollectable.position_m.y + (collidedCollectable.height_m * 0.5f), 0, 0);
					collidedCollectable.startParticleFlash();
					collidedCollectable.isActive = false;
				}
				// superjump
				if (collidedCollectable.collectableID == Collectable.COLLECTABLEID_superjump) {
					// Superjump adds functionValue to the jump power for functionDuration.
					collidedPlayer.superjumpDuration_Start = System.nanoTime();
					collidedPlayer.superjumpDuration = collidedCollectable.functionDuration;
					collidedPlayer.additionalJumpPower = collidedCollectable.functionValue;
					collidedPlayer.superjump = true;			
					if(listener!= null) listener.beep();
					// collectable text
					displayPoints(collidedPlayer, 0, lang.getString("SuperJump"), 
							collidedCollectable.position_m.x, collidedCollectable.position_m.y, 1.0f,1.0f,false);
					collidedCollectable.startParticleFlash();
					collidedCollectable.isActive = false;
				}
				
				// superspeed
				if (collidedCollectable.collectableID == Collectable.COLLECTABLEID_superspeed) {
					collidedPlayer.superspeedDuration_Start = System.nanoTime();
					collidedPlayer.superspeedDuration = collidedCollectable.functionDuration;
					// The velocity is replaced, not increased; a giveSuperspeed collectable sets
					// it to 15.
					collidedPlayer.MOVE_VELOCITY = collidedCollectable.functionValue;
					collidedPlayer.superspeed = true;			
					if(listener!= null) listener.beep();
					// collectable text
					displayPoints(collidedPlayer, 0, lang.getString("SuperSpeed"), 
							collidedCollectable.position_m.x, collidedCollectable.position_m.y, 1.0f,1.0f,false);
					collidedCollectable.startParticleFlash();
					collidedCollectable.isActive = false;
				}													
				
				// immortal
				if (collidedCollectable.collectableID == Collectable.COLLECTABLEID_immortal) {	
					// collectableImmortal is set along with immortal, so this source of
					// immortality is marked separately.
					collidedPlayer.immortalDuration_Start = System.nanoTime();
					collidedPlayer.immortalDuration = collidedCollectable.functionDuration;
					collidedPlayer.collectableImmortal = true;
					collidedPlayer.immortal = true;
					if(listener!= null) listener.beep();
					collidedPlayer.showImmortalToast();
					collidedCollectable.startParticleFlash();
					collidedCollectable.isActive = false;													
				}
				
				// laser
				if (collidedCollectable.collectableID == Collectable.COLLECTABLEID_laser) {
					if(listener!= null) listener.beep();
					displayPoints(collidedPlayer, 0, lang.getString("Yeah! Got a laser!"), 
									collidedCollectable.position_m.x, collidedCollectable.position_m.y, 1.0f,1.0f,false);
					collidedCollectable.startParticleFlash();
					// A function value of exactly 1.0 fires the laser at once; any other value
					// stores it in laserCounter.
					if(collidedCollectable.functionValue == 1.0f)
						collidedPlayer.useLaserImmediately = true;
					else
						collidedPlayer.laserCounter++;
					collidedCollectable.isActive = false;
				}
			}
		}
	}
	
	// monster collect_Collectable
	void collect_Collectable(character_badGuy collidedMonster, Collectable collidedCollectable) {
		// Monsters collect only weapons, and only while not caught.
		if (collidedCollectable.isActive) {
			// switch off the collectable's light
			if (collidedCollectable.light != null && collidedCollectable.light.isActive()) {
				collidedCollectable.light.setActive(false);
			}
			// ------------------ weapons ---------------------------------------------------------
			// --only fireballs for monsters
			if (collidedCollectable.collectableTypeID == Collectable.COLLECTABLETYPEID_weapon && !collidedMonster.catched) {														// weapons	
				if (collidedCollectable.collectableID == Collectable.COLLECTABLEID_fireball && collidedMonster.getWeaponID() != IDGenerator.getID(WeaponFireball.DESCRIPTION)) {
					// The monster gets the world's weaponFireball, so that field must be set
					// before a monster picks up a fireball.
					collidedMonster.setWeapon(weaponFireball); 
					if (collidedCollectable.functionDuration > 0) {
						collidedMonster.weaponDuration = collidedCollectable.functionDuration;
					}
					if(listener!= null) listener.beep();
					// collectable text
					displayPoints(collidedMonster, 0, lang.getString(collidedMonster.getWeapon().getToast()),
							collidedCollectable.position_m.x, collidedCollectable.position_m.y, 1.0f, 1.0f);
					collidedCollectable.isActive = false;
				}
			}
		}
	}
	// ---------------------------------------------------------------------------

	// Sound / Visual FX
	// ---------------------------------------------------------------------------
	
	// Particle FX
	public void addExplosion(Collectable Grenade) {
		// The explosion effect needs particles, but the sound plays in any case.
		if (isParticlesEnabled) {
			Grenade.startGrenadeExplosion();
		}
		if(listener != null) listener.grenadeExplosion();
	}	// ----
	
	// ---------------------------------------------------------------------------
	
	// Count Monsters
	private void countMonsters() {
		// hattrickMonster_count counts the living type 1 monsters among those counted.
		monster_count = 0;
		hattrickMonster_count = 0;
		for (i=0; i<monsters.size(); i++) {
			if (!monsters.get(i).dead && !monsters.get(i).monsterRTDnoCount) {
				monster_count += 1;
				if (monsters.get(i).monsterType == 1)
					hattrickMonster_count += 1;
			}
		}
	}	// ----
	
	private void checkGameOver(long timeDiff) {
		// Single player ends when player1 dies; other modes need both players dead, so player2
		// must be set there.
		if (gameMode == GameMode.SINGLE) {
			if (player1.dead && gameOver == false) {	// player is dead and no game over countdown is running
				time2gameOver_start = System.nanoTime();
				gameOver = true;
			}	
		} else {
			if (player1.dead && player2.dead && gameOver == false) {	// both players are dead and no game over countdown is running
				time2gameOver_start = System.nanoTime();
				gameOver = true;
			}
		}
		if (gameOver) // count down to game over
		{
			// timeDiff is added to the start on each frame, pushing the deadline back by the total
			// timeDiff passed in; with timeDiff 0 the state changes 2 s after the death.
			time2gameOver_start +=timeDiff;
			if (System.nanoTime() - time2gameOver_start >= time2gameOver) {
				state = WORLD_STATE_GAME_OVER;
			}
		}				
	}	// ----
	
	/**
	 * releases the waiting monsters once the level time limit is reached
	 */
	private void checkReleaseTheDogs(long timeDiff) {
		// Releases the waiting monsters one by one once the level time passes RTDTimeLimit, after
		// a warning three seconds earlier.
		if (RTD_enabled == 1) {
			if (RTDmonsters.size() > 0) {
				// levelTimeOK latches when the level time reaches 2, so the checks below begin
				// from then on.
				if (levelTime == 2) {
					levelTimeOK = true;
				}
				if (levelTimeOK) {
					// With RTDTimeLimit 60 and timeDiff under a second, the warning toast and
					// alarm appear once at level second 57.
					if (levelTime - (int)(timeDiff/1000000000) >= RTDTimeLimit -3) {																		// now >= thresholdTime
						if (!timeLogDone && !gameOver && !levelOver) {
							if (!toastDone) {
								displayPoints(null, 0, lang.getString("Release the dogs! HURRY UP!"), 12.5f, 6.8f, 1.0f,1.7f,false);
								toastDone = true;
								if(listener != null) listener.spawnAlarm();
							}
						}
					}
					// At the limit the delay start is stamped; after each release timeLogDone is
					// false again, so the next frame stamps a new start.
					if (levelTime - (int)(timeDiff/1000000000) >= RTDTimeLimit) {																		// now >= thresholdTime
						if (!timeLogDone && !gameOver && !levelOver) {
							time4NextMonster_start = System.nanoTime();
							timeLogDone = true; 
						}
					}
					// After 400 ms the next release is armed. Three waiting monsters therefore
					// enter about 0.4, 0.8 and 1.2 s after the limit, plus frame time.
					if (levelTime >= RTDTimeLimit) {
						if (timeLogDone && !time4NextMonster && !gameOver && !levelOver) {							// in bewegung setzen
							if( System.nanoTime() - time4NextMonster_start >= TIME4NEXTMONSTER) {
								time4NextMonster = true; 
								timeLogDone = false;
							}
						}						
					}
					if (levelTime >= RTDTimeLimit) {
						if (time4NextMonster && !gameOver && !levelOver) {
							if (RTDmonsters.size() > 0) {															// give into the game
								// The monster is taken from the end of the list.
								monster = RTDmonsters.get(RTDmonsters.size() -1);	//backwards 
								// Ghosts raise ghostCounter, and their light is turned white and
								// on only when lights are enabled.
								if (monster.monsterType == 2) {							// NORMALGHOST
									ghostCounter += 1;
									if (isLightsEnabled) {
										monster.light.setColor(1.0f, 1.0f, 1.0f, 1.0f); 
										monster.light.setActive(true);
									} else {
										monster.light.setActive(false);	
									}
								}								
								monster.body.setActive(true);	
								monsters.add(monster);
								RTDmonsters.remove(monster);
								time4NextMonster = false; 
								// The released monster is also registered with the game object
								// manager and announced with a flash and a sound.
								getGameObjectManager().addDynamicGameObject(monster);
								monster.startParticleFlash();
								if(listener != null) listener.spawnMonster();
							}					
						}
					}
				}				
			}	
		}
	}	// ----
	
	/**
	 * -----------------------------------------------------------------------------
	 * achievement stuff
	 * -----------------------------------------------------------------------------
	 */
	public void checkAchievements(Game game) {
		
		// Only player1's tallies are checked, and achievements are sent only when getRunningOS
		// returns 2. Each rule needs a minimum number of monster kisses plus a hattrick mix from
		// checkHattricks; the rules are independent, so one call can grant several.
		if (player1.monsterKisses >= 1 && checkHattricks(0, 0, 0, 1, player1) ) {
			if(bubblr.getRunningOS() == 2) {
				game.myRequestHandler.giveAchievement(1362);
			}
		}																					
		if (player1.monsterKisses >= 2 && checkHattricks(0, 0, 0, 2, player1) ) {
			if(bubblr.getRunningOS() == 2) {
				game.myRequestHandler.giveAchievement(1360);
			}
		}																					
		if (player1.monsterKisses >= 3 && checkHattricks(0, 0, 1, 2, player1) ) {
			if(bubblr.getRunningOS() == 2) {
				game.myRequestHandler.giveAchievement(1358);
			}
		}																					
		if (player1.monsterKisses >= 3 && checkHattricks(0, 0, 2, 3, player1) ) {
			if(bubblr.getRunningOS() == 2) {
				game.myRequestHandler.giveAchievement(1368);
			}
		}																					
		if (player1.monsterKisses >= 4 && checkHattricks(0, 0, 2, 4, player1) ) {
			if(bubblr.getRunningOS() == 2) {
				game.myRequestHandler.giveAchievement(1370);
			}
		}																					
		if (player1.monsterKisses >= 4 && checkHattricks(0, 0, 3, 4, player1) ) {
			if(bubblr.getRunningOS() == 2) {
				game.myRequestHandler.giveAchievement(1372);
			}
		}																					
		if (player1.monsterKisses >= 5 && checkHattricks(0, 1, 3, 5, player1) ) {
			if(bubblr.getRunningOS() == 2) {
				game.myRequestHandler.giveAchievement(1374);
			}
		}																					
		if (player1.monsterKisses >= 5 && checkHattricks(0, 1, 4, 6, player1) ) {
			if(bubblr.getRunningOS() == 2) {
				game.myRequestHandler.giveAchievement(1380);
			}
		}																					
		if (player1.monsterKisses >= 6 && checkHattricks(0, 1, 5, 7, player1) ) {
			if(bubblr.getRunningOS() == 2) {
				game.myRequestHandler.giveAchievement(1376);
			}
		}																					
		if (player1.monsterKisses >= 8 && checkHattricks(1, 2, 8, 10, player1) ) {
			if(bubblr.getRunningOS() == 2) {
				game.myRequestHandler.giveAchievement(1378);
			}
		}																					
	}
	
	/**
	 * Counts hattricks larger than number. Example: with hattrickTwo 1, hattrickThree 2 and
	 * hattrickFive 1, number 2 gives 3; numbers outside 1 to 4 give 0.
	 */
	public int hattricksHigherThan(int number, character_goodGuy player) {
		// 5 is max -> 1 = /w2 + /w3 + /w4 + /w5, 2 = /w3 + /w4 + /w5, 3 =  /w4 + /w5, 4 = /w5
		hattricksHigherThanCounter = 0;
		switch (number) {
		case 1:
			hattricksHigherThanCounter = player.hattrickTwo + player.hattrickThree + player.hattrickFour + player.hattrickFive;
			break;
		case 2:
			hattricksHigherThanCounter = player.hattrickThree + player.hattrickFour + player.hattrickFive;
			break;
		case 3:
			hattricksHigherThanCounter = player.hattrickFour + player.hattrickFive;
			break;
		case 4:
			hattricksHigherThanCounter = player.hattrickFive;
			break;
		default:
			break;			
		}
		return hattricksHigherThanCounter;
	}
	
	/**
	 * Tests whether the player's hattricks can cover the required counts h5, h4, h3 and h2 when a
	 * bigger hattrick may stand in for a smaller one. Each requirement uses up the largest copies
	 * first. Example: with one five and two threes, (0,0,1,2) holds: the five covers h3 and both
	 * threes cover h2.
	 */
	public boolean checkHattricks(int h5, int h4, int h3, int h2, character_goodGuy player) {
		check = true;
		// hints: NEVER change the player hattrick informations in this method! just use copies instead from the values
		diff = 0;
		copyHattrick2 = player.hattrickTwo;
		copyHattrick3 = player.hattrickThree;
		copyHattrick4 = player.hattrickFour;
		copyHattrick5 = player.hattrickFive;
		
		// -----
		// h5 
		// -----
		if (h5 > 0) {
			// Fives can only come from fives, so the requirement is simply subtracted.
			if (copyHattrick5 < h5) {
				check = false; return check;
			}
			else copyHattrick5 = copyHattrick5 - h5;
		}
		// -----
		// h4 
		// -----
		if (h4 > 0) {
			// Fours may also be covered by fives that are left over.
			if ((copyHattrick4 + copyHattrick5) < h4) {
				check = false; return check;
			}
			if (copyHattrick5 > 0) {
			diff = h4 - copyHattrick5;
			if(diff == 0) copyHattrick5 = 0;
			if(diff < 0)  copyHattrick5 = diff * -1;
			if(diff > 0) { copyHattrick5 = 0; copyHattrick4 = copyHattrick4 - diff;}
			
			} else {
				// With no fives left this makes copyHattrick4 equal to copyHattrick4 minus h4; the
				// sum check above keeps it at zero or more.
				diff = h4 - copyHattrick4;
				copyHattrick4 = diff * -1;
			}
		}
		// -----
		// h3 
		// -----
		if (h3 > 0) {
			// Threes draw first on fives, then fours, then threes.
			if ((copyHattrick3 + copyHattrick4 + copyHattrick5) < h3) {
				check = false; return check;
			}
			if (copyHattrick5 > 0) {
				diff = h3 - copyHattrick5;
				if(diff == 0) copyHattrick5 = 0;
				if(diff < 0)  copyHattrick5 = diff * -1;
				if(diff > 0) {
					copyHattrick5 = 0;
					if (copyHattrick4 > 0) {
						diff = diff - copyHattrick4;
						if(diff == 0) copyHattrick4 = 0;
						if(diff < 0)  copyHattrick4 = diff * -1;
						if(diff > 0) { copyHattrick4 = 0; copyHattrick3 = copyHattrick3 - diff;}
					} else {
						diff = diff - copyHattrick3;
						copyHattrick3 = diff * -1;
					}
				}				
			} else {
				if (copyHattrick4 > 0) {
					diff = h3 - copyHattrick4;
					if(diff == 0) copyHattrick4 = 0;
					if(diff < 0)  copyHattrick4 = diff * -1;
					if(diff > 0) { copyHattrick4 = 0; copyHattrick3 = copyHattrick3 - diff;}
				} else {
					diff = h3 - copyHattrick3;
					copyHattrick3 = diff * -1;
				}
			}
		}
		// -----
		// h2 
		// -----
		if (h2 > 0) {
			// Twos draw down the whole chain from fives to twos, using each level up before moving
			// to the next smaller one.
			if ((copyHattrick2 + copyHattrick3 + copyHattrick4 + copyHattrick5) < h2) {
				check = false; return check;
			}
			if (copyHattrick5 > 0) {
				diff = h2 - copyHattrick5;
				if(diff == 0) copyHattrick5 = 0;
				if(diff < 0)  copyHattrick5 = diff * -1;
				if(diff > 0) {
					copyHattrick5 = 0;
					if (copyHattrick4 > 0) {
						diff = diff - copyHattrick4;
						if(diff == 0) copyHattrick4 = 0;
						if(diff < 0)  copyHattrick4 = diff * -1;
						if(diff > 0) {
							copyHattrick4 = 0;
							if (copyHattrick3 > 0) {
								diff = diff - copyHattrick3;
								if(diff == 0) copyHattrick3 = 0;
								if(diff < 0)  copyHattrick3 = diff * -1;
								if(diff > 0) { copyHattrick3 = 0; copyHattrick2 = copyHattrick2 - diff;}
							} else {
								diff = diff - copyHattrick2;
								copyHattrick2 = diff * -1;
							}
						}	
					} else {
						if (copyHattrick3 > 0) {
							diff = diff - copyHattrick3;
							if(diff == 0) copyHattrick3 = 0;
							if(diff < 0)  copyHattrick3 = diff * -1;
							if(diff > 0) { copyHattrick3 = 0; copyHattrick2 = copyHattrick2 - diff;}
						} else {
							diff = diff - copyHattrick2;
							copyHattrick2 = diff * -1;
						}
					}
				}				
			} else {
				if (copyHattrick4 > 0) {
					diff = h2 - copyHattrick4;
					if(diff == 0) copyHattrick4 = 0;
					if(diff < 0)  copyHattrick4 = diff * -1;
					if(diff > 0) {
						copyHattrick4 = 0;
						if (copyHattrick3 > 0) {
							diff = diff - copyHattrick3;
							if(diff == 0) copyHattrick3 = 0;
							if(diff < 0)  copyHattrick3 = diff * -1;
							if(diff > 0) { copyHattrick3 = 0; copyHattrick2 = copyHattrick2 - diff;}
						} else {
							diff = diff - copyHattrick2;
							copyHattrick2 = diff * -1;
						}	
					}
				} else {
					if (copyHattrick3 > 0) {
						diff = h2 - copyHattrick3;
						if(diff == 0) copyHattrick3 = 0;
						if(diff < 0)  copyHattrick3 = diff * -1;
						if(diff > 0) { copyHattrick3 = 0; copyHattrick2 = copyHattrick2 - diff;}
					} else {
						diff = h2 - copyHattrick2;
						copyHattrick2 = diff * -1;
					}
				}
			}
		}
		// Reaching here means every non-zero requirement was covered.
		return check;
	}
	
	// pre-fill the object pools
	void fillCollectablePool() {
		// Replaces the list built in the constructor; the list is empty again when the method
		// returns.
		collectables = new ArrayList<Collectable>();
		for (i=0; i<SIZEOFCOLLECTABLEPOOL; i++) {
			collectable = CollectablesPool.obtain();
			collectables.add(collectable);
		}
		for (i=0; i<collectables.size(); i++) {
			collectable = collectables.get(i);
			CollectablesPool.free(collectable); // bring back								
		}
		collectables.clear();
	}
	/**
	 * Same warm-up for the point visuals.
	 */
	void fillPointsPool() {
		arrayPoints = new ArrayList<VisualsPoints>();
		for (i=0; i<SIZEOFPOINTSPOOL; i++) {
			points = pointsPool.obtain();
			arrayPoints.add(points);
		}
		for (i=0; i<arrayPoints.size(); i++) {
			points = arrayPoints.get(i);
			pointsPool.free(points); // bring back								
		}
		arrayPoints.clear();
	}
	/**
	 * Same warm-up for the fireballs; fireballs is left empty for play.
	 */
	void fillFireballPool() {
		fireballs = new ArrayList<MunitionFireball>();
		for (i=0; i<SIZEOFFIREBALLPOOL; i++) {
			fireball = fireballPool.obtain();
			fireballs.add(fireball);
		}
		for (i=0; i<fireballs.size(); i++) {
			fireball = fireballs.get(i);
			fireballPool.free(fireball); // bring back								
		}
		fireballs.clear();
	}
	
	/**
	 * Reads the mode from bubblr; checkGameOver and gameModeMethods use the private gameMode fixed
	 * at construction.
	 */
	public int getGameMode() {
		return bubblr.getGameMode();
	}
	
	public void setGameMode(int mode) {
		bubblr.setGameMode(mode);
	}
	
	public GameObjectManager getGameObjectManager() {
		return _gameObjectManager;
	}
		
	/**
	 * Sound and event callbacks raised by the world; every call in this file first checks that the
	 * listener is not null.
	 */
	public interface WorldListener {
		
		public void jump();
		public void hit();
		
		public void watchwhatyouaredoingmf();
		public void youfalldown();
		public void someoneMustPay();
		
		/**
		 * coin is played for each monster kill unless rude mode chooses playRandomRudestuff
		 * instead.
		 */
		public void coin();
		public void spawnPlayer();
		public void spawnMonster();
		public void spawnAlarm();
		public void seemehityou();
		
		public void bubblePlop();
		public void grenadeExplosion();
		public void verticalLaserFX();
		public void cannon();
		public void munitionCannon();

		public void beep();

		public void bitch();
		public void shit();
		public void boomhowyoulikethat();
		public void yougonnaslowmedownbitch();
		public void yougonnaslowmedown();
		public void mf();
		public void menuSound();
		public void backthefuckup();
		public void huifx();

		public void punk();
		public void applaus();
		public void keepyourmouthshut();

		public void imgoingstraighttohell();
		public void letsgetthisshitstarted();
		public void playRandomRudestuff();
		public void playRandomWowThatWasClose();
	}

	/**
	 * Dispose world
	 */
	public void dispose() {
		
	}
	
	/**
	 * Adds three new cone lights near the top (y 14.7) at random x in [5, 10), [11, 15) and [16,
	 * 20); nothing here keeps references to them, so calling this twice adds six.
	 */
	public void setupDynamicLevelLights() {
		if (isLightsEnabled) {
			// -------
			// Chandelier
			// -------
			// add some light cells
			float posx = 5.0f + rand.nextFloat()*5;
			
			// The cone direction range depends on x. For x 6, min is -72 and max is -51.
			float min = (-14 * posx) + (2 * posx);
			float max = -8.5f * posx;
			// The whole-number random offset keeps the angle between min and max: for x 6 it falls
			// between -72 and -51.
			float winke = min + (int)(Math.random() * ((max - min) + 1));
			
			// 10 rays with a narrow cone angle of 10; the distance of 0 here is replaced right
			// after by 20 to 23.
			Light coneLight1 = new ConeLight(rayHandler, 10, new Color(1f, 1f, 1f, 0.9f), 0.0f, 0.0f, 0.0f, winke,10);
			coneLight1.setDistance(20 + rand.nextFloat()*3);
			coneLight1.setPosition(posx, 14.7f);
			coneLight1.setSoft(false);
			coneLight1.setActive(true);
			
			// add some light cells
			posx = 11 + rand.nextFloat()*4;

			// For the second light at x 12 the range is -100 to -69.
			min = 20 + (-10 * posx);
			max = 15 + (-7 * posx);
			winke = min + (int)(Math.random() * ((max - min) + 1));
			
			Light coneLight2 = new ConeLight(rayHandler, 10, new Color(1f, 1f, 1f, 0.9f), 0.0f, 0.0f, 0.0f, winke,10);
			coneLight2.setDistance(20 + rand.nextFloat()*3);
			coneLight2.setPosition(posx, 14.7f);
			coneLight2.setSoft(false);
			coneLight2.setActive(true);
			
			// add some light cells
			posx = 16 + rand.nextFloat()*4;

			// For the third light at x 18 the range is -113 to -82.
			min = 13 + (-7 * posx);
			max = 62 + (-8 * posx);
			winke = min + (int)(Math.random() * ((max - min) + 1));
			
			Light coneLight3 = new ConeLight(rayHandler, 10, new Color(1f, 1f, 1f, 0.9f), 0.0f, 0.0f, 0.0f, winke,10);
			coneLight3.setDistance(20 + rand.nextFloat()*3);
			coneLight3.setPosition(posx, 14.7f);
			coneLight3.setSoft(false);
			coneLight3.setActive(true);
	
			// Dynamic lights are recomputed each frame and cast shadows; static x-ray lights are
			// computed once and shine through bodies.
			if (dynamicLight == 1) {
				coneLight1.setStaticLight(false);
				coneLight1.setXray(false);
				coneLight2.setStaticLight(false);
				coneLight2.setXray(false);		
				coneLight3.setStaticLight(false);
				coneLight3.setXray(false);
			} else if (dynamicLight == 0) {
				coneLight1.setStaticLight(true);
				coneLight1.setXray(true);
				coneLight2.setStaticLight(true);
				coneLight2.setXray(true);		
				coneLight3.setStaticLight(true);
				coneLight3.setXray(true);
			}
			
		}
	}
}
