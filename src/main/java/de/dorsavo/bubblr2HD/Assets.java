/*
 * Loads the game's atlas graphics, backgrounds, skeleton, fonts, music and sounds through a libGDX
 * AssetManager and publishes them as static fields for the rest of the game. The work runs in two
 * phases. First, loadRessources only queues files, choosing the resolution folder either through a
 * resolver or from an explicit resolution 1 to 3. Then, once the manager holds them,
 * assignRessources reads them into fields and builds the skin, tile set, level list, animations
 * and fonts. Help images follow their own load, assign and unload cycle keyed on a device number.
 * resolvedAtlas and atlasFileNameResolved carry the atlas key from loading to assigning and on to
 * disposeAtlas.
 */
package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.maps.tiled.tiles.StaticTiledMapTile;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.assetloaders.SkeletonDataLoader;

import de.dorsavo.bubblr2HD.tools.BubblrSound;
import de.dorsavo.bubblr2HD.tools.PeNinePatch;
import de.dorsavo.philengine.tools.FixedTextureRegionDrawable;
import de.dorsavo.philengine.tools.ResolutionFileResolverChooser;

import java.util.ArrayList;

/**
 * 
 * Diese Klasse verwaltet alle Ressourcen, die zum Spielen benötigt werden.
 */


public class Assets {

	public static TextureAtlas 		   atlas;
	public static Texture			   items;
	
	
	/**
	 * Created anew by assignRessources from font files sized for the current resolution, then
	 * scaled by the resolution font scale; they stay null until that method has run with the atlas
	 * loaded.
	 */
	public static BitmapFont		   font_tiny, font_small, font_big;  
	
	/** Texture Atlas Pfad/File und Pfad/File/Aufloesung **/
	private static final String FILE_IMAGE_ATLAS	   = "data/imageatlas/pages.atlas";  //wichtige Grafiken, Buttons, Icons, Menüs..
	private static final String PATH_IMAGE_ATLAS       = "data/imageatlas";
	
	/** Skin Pfad/File **/
	
	private static final String FILE_UI_SKIN           = "skin/uiskin.json";
	/**
	 * Rebuilt by assignRessources from the UI skin file and the current game atlas each time the
	 * atlas is assigned, so it is a different object after every resolution switch.
	 */
	public static Skin skin;

	/** Skeleton Data **/
	public static SkeletonData skeletonData; 
	public static Skeleton skeleton;
	
     
	/** Images **/		
	public static TextureRegion sliderBackgroundRot, sliderBackgroundGrau;
	public static TextureRegion demo;  //Demoversion
	public static TextureRegion transparentPixel, whitePixel;
	public static TextureRegion flagGermany_50px, flagBritain_50px, flagSpain_50px, flagItaly_50px, flagPoland_50px;
	public static TextureRegion icon_disk, icon_facebook, icon_overscan, icon_overscan_off, icon_vibration, //various Icons
			icon_sounds, icon_play, icon_music, icon_sounds_game, icon_play_game, icon_music_game, icon_sliders,
			icon_vibration_off, icon_levels, icon_info, icon_options, icon_hints, icon_help, icon_scores, 
			icon_contact, icon_buy, icon_share,icon_googleplay,icon_www,
			icon_controller, icon_gm_1p, icon_gm_coop, icon_gm_dm;
	public static FixedTextureRegionDrawable closeMenu;
	public static TextureRegion sale;
	public static Sprite particleExhaustSprite, particleSternSprite, particleNebelSprite;
	
	public static TextureRegion suicide;  //Suicide Image
	public static Animation feder;  //Spring Animation
	public static Animation explodingBubble;  //Bubble Animation
	public static TextureRegion fire;  //Text Fire Image
	public static TextureRegion jump;  //Text jump Image
	public static TextureRegion pause, play, quit;  //Pause,Play & Quit within Menu
	public static TextureRegion menuMarker, menuMarker_game;
	public static TextureRegion ninePatch_black, ninePatch_white, ninePatch_red;
	public static TextureRegion platformStart_6x18, platformMid_6x18, platformEnd_6x18;
	public static TextureRegion h2, h3, h4, h5;
	public static TextureRegion pts2000;
	public static TextureRegion pts1800;
	public static TextureRegion pts1500;
	public static TextureRegion pts1200;
	public static TextureRegion pts1000;
	public static TextureRegion pts100, pts200, pts300, pts400, pts500, pts600, pts700, pts800, pts900;
	public static TextureRegion ptsMinus500;
	public static TextureRegion pts50, pts40, pts30, pts20, pts10;
	public static TextureRegion pts1, pts2, pts5;
	public static TextureRegion sliderKnob_red;
	public static TextureRegion collectableFireball;  //FireballCollectable
	public static TextureRegion laserGreen100, laserGreen50, laserRed100, laserRed50, laserYellow100, laserYellow50; //lasers
	public static Animation laserAnim; //Laseranimation
	public static TextureRegion fireball;  //Fireball
	public static TextureRegion control_skip, control_restart; //control for LevelSkipping, Restart For Game Over.
  	/**
  	 * Filled by assignRessources with exactly 28 entries, index 0 holding level1 and index 27
  	 * level28; a level whose image is missing from the atlas gets the level1 image instead, so
  	 * positions stay aligned with level numbers.
  	 */
  	public static ArrayList<TextureRegion> levelArray = new ArrayList<TextureRegion>(); //Levelarray to hold all Level-Images.

  	public static TextureRegion zombie1_in_bubble, zombie2_in_bubble, zombie3_in_bubble;

  	
  	
	public static TiledMapTileSet 	   tileSet;
	/**
	 * Tile regions are looked up as tile1 through tile54, and each one is stored under the tile id
	 * and set key of the same number.
	 */
	public static final int 		   ANZAHLTILES = 54;
	
	public static Animation 		   coin;  //Coin Animation
	public static TextureRegion 	   coll_heart, coll_life, coll_strawberry, coll_diamond, coll_banana, coll_berry; //Collectables, hearts, bananas...
	public static TextureRegion 	   coll_mine; //meanesMine
	public static TextureRegion 	   locked; //locked stuff
	public static TextureRegion 	   coll_superspeed, coll_shield, exit; //superspeed, shield, exit
	public static TextureRegion skipLevel;
	public static TextureRegion 	   WEAPONDOWN; //WEAPONDOWN
	public static TextureRegion verticalLaser, barrier_eisblock;  //verticalLaser and the IceBlock-Barrier
	public static TextureRegion ingameBackgroundRegion, backgroundRegion, joystickBackground, joystickKnob;
	public static TextureRegion buttonBackgroundBubble_game, buttonBackgroundBubble_menu; 
    
	/**
	 * Both textures belong to the AssetManager and are released through its unload or clear; each
	 * background region covers only the top-left rectangle of them that matches the resolution.
	 */
	public static Texture ingameBackgroundTexture, backgroundTexture;
	
	public static TextureRegion bubble;
	/**
	 * Held by the AssetManager under atlasFileNameResolved; every region, nine-patch, font page
	 * and animation frame below is cut from it, so all of them become invalid once disposeAtlas
	 * unloads it or clears the manager.
	 */
	public static TextureAtlas imageAtlasGame;
	public static NinePatch ninePatchRed9p, ninePatchBlack9p, tableBackground9p;
    public static TextureRegion     textarea9p;
	public static TextureRegion cannon2, cannon2trolly;  //Cannon and trolly
	public static TextureRegion cannonball2;  //Cannonball
	public static Animation cannonFiring;  //Cannon firing animation
	public static FixedTextureRegionDrawable menuBgTopLeft, menuBgMiddleLeft, menuBgBottomLeft, 
		menuBgTopMiddle, menuBgMiddleMiddle, menuBgBottomMiddle, 
		menuBgTopRight, menuBgMiddleRight, menuBgBottomRight, menuBgNieten,
		ingamemenuBgTopLeft, ingamemenuBgMiddleLeft, ingamemenuBgBottomLeft, 
		ingamemenuBgTopMiddle, ingamemenuBgMiddleMiddle, ingamemenuBgBottomMiddle, 
		ingamemenuBgTopRight, ingamemenuBgMiddleRight, ingamemenuBgBottomRight, ingamemenuBgNieten;
		
		
	/** Sound Ressourcen **/
	
	public static BubblrSound bubblePlop;
	public static BubblrSound applaus, beep, cannonSound, grenadeExplosion, huifx, jumpSound, munitionCannonSound, someoneMustPay, verticalLaserFX;
	public static BubblrSound spawnAlarm, spawnMonster, spawnPlayer, hitSound, coinSound;
	public static BubblrSound youfalldown, shit, watchwhatyouaredoingmf, seemehityou, punk, mf, bitch, backthefuckup, keepyourmouthshut, boomhowyoulikethat, yougonnaslowmedown, yougonnaslowmedownbitch, imgoingstraighttohell, letsgetthisshitstarted;
		
	
	/** Music Ressourcen **/
	
	public static Music 		   gameplayMusic;
	
	/**
	 * The directory constants are joined with file names both when queuing and when fetching, and
	 * the joined string is the manager key, so it must match exactly in both places.
	 */
	private static final String        DIR_MUSIC  = "data/audio/music/";
	private static final String        DIR_SOUNDS = "data/audio/sounds/";
	private static final String		   DIR_RUDESTUFF = "data/audio/rudestuff/";

	
	/** HilfeGrafiken Pfad/File und Pfad/File/Aufloesung **/
	private static final String DIR_HELP = "data/help/";
	
	/** ResolutionFileResolverChooser Stuff **/
	public static String resolvedAtlas;
	
	
	/** Help Image Ressourcen von 01-13 **/
	
	public static TextureRegion Help_01_youarehere,Help_02_OUYAdefaultConfig,Help_03_tilt,Help_04_firejump, Help_05_monster, Help_06_kill, 
		Help_07_mission, Help_08_badlocation, Help_09_jumpOnBubble, Help_10_controls, Help_11_gamedata, Help_12_collectables, Help_13_sound;
	
	
	/** Name of the atlas currently in use **/
	public static String atlasFileNameResolved;
	
	
	/** Animationen **/
	public static Animation bobBubble_catched, Bubble, Bubble_grow;


	
	/**
	 * Returns the skin built in assignRessources, which is null until the atlas has been assigned
	 * once.
	 */
	public static Skin getSkin() {
		return skin;
	}
	
	
	/**
	 * Getting the requested skeletonData.
	 * 
	 * @param ID id of the requested skeleton data
	 * @return SkeletonData for ID 1, otherwise null
	 */
	
	public static SkeletonData getSkeletonData(int ID) {
		// skeletonData itself stays null until assignRessources has run with the atlas loaded, so
		// ID 1 can also yield null.
		SkeletonData returndata = null;
		if (ID == 1) {
			returndata = skeletonData;
		}
		return returndata;
	}
	


/**
 * 
 * Laedt die Ressourcen in den Hauptspeicher...Character, Skin, Images, Musik...
 * @param m_assetManager
 */
	

	public static void loadRessources(Bubblr bubblr, AssetManager m_assetManager, int resolution) {
	
		/** Texture parameters: linear filtering with mipmaps **/
		
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.minFilter  = Texture.TextureFilter.Linear;
		param.magFilter  = Texture.TextureFilter.Linear;
		param.genMipMaps = true;
		
		
		/** Loading with ResolutionFileResolver if no resolution is given **/
    	
		if(resolution == 0) {
	    	// With resolution 0, the resolver built from the PreferClosestChooserStrategy and the
	    	// list Bubblr.resolutions picks the atlas folder, and the resolution values are then
	    	// derived from the path it returned rather than set in advance.
	    	ResolutionFileResolverChooser.ChooserStrategy bestResolutionStrategy;
	
	    	bestResolutionStrategy = ResolutionFileResolverChooser.ChooserStrategy.PreferClosestChooserStrategy;
	    	
	    	ResolutionFileResolverChooser resolver = new ResolutionFileResolverChooser(new InternalFileHandleResolver(),
	    			bestResolutionStrategy, Bubblr.resolutions); 
	    	// setLoader replaces the manager's TextureAtlas loader for every later atlas load on
	    	// this manager, not only this one; the atlas is still queued and stored under the
	    	// unresolved FILE_IMAGE_ATLAS key.
	    	m_assetManager.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));     
	    	//Load atlas through the resolver
	    	m_assetManager.load(FILE_IMAGE_ATLAS, TextureAtlas.class);
	
	    	/** Den korrekt gewaehlten Pfad feststellen und resolution und resolutionScale setzen **/
	    	resolvedAtlas = resolver.resolve(FILE_IMAGE_ATLAS).path();
	    	
	    	// resolve is called directly so the chosen path is known now, before the manager has
	    	// loaded anything. Only these three exact strings match; any other path leaves
	    	// resolution, font scale and initialResolution unchanged. Example: a path in the
	    	// 1280x720 folder gives resolution 2, font scale 2/3 and initialResolution 2.
	    	switch(resolvedAtlas) {
	    	case "data/imageatlas/800x480/pages.atlas":
	    		//----------------480p (hdpi)------------------
	    		bubblr.setResolution(1);
	    		bubblr.setResolutionFontScale(1);
	    		// initialResolution is set only on this resolver path; disposeAtlas compares each
	    		// later explicit switch against it.
	    		bubblr.initialResolution = 1;
	    		break;
	    	case "data/imageatlas/1280x720/pages.atlas":
	    		//--------------720p (xhdpi)-----------------
	    		bubblr.setResolution(2);
	        	bubblr.setResolutionFontScale((float)2/3);
	        	bubblr.initialResolution = 2;
	        	break;
	    	case "data/imageatlas/1920x1080/pages.atlas":
	    		//----------------1080p (xxhdpi)------------------
	    		bubblr.setResolution(3);
	        	bubblr.setResolutionFontScale((float)4/9);
	        	bubblr.initialResolution = 3;
	        	break;
	    	}	
	    	
	    	/** Backgrounds are loaded as separate textures **/ 
	    	
	    	m_assetManager.setLoader(Texture.class, new TextureLoader(resolver));
			// The backgrounds go through the same resolver but are stored under their unresolved
			// names, which are the keys assignRessources reads back.
			m_assetManager.load("data/imageatlas/background.png", Texture.class, param);
			
			m_assetManager.setLoader(Texture.class, new TextureLoader(resolver));
			m_assetManager.load("data/imageatlas/ingameBackground.png", Texture.class, param);
			
	    	/** SkeletonData loaded through the resolver **/ 
	    	
			m_assetManager.setLoader(SkeletonData.class, new SkeletonDataLoader(resolver));
			// The loader parameter names the atlas key queued just above, FILE_IMAGE_ATLAS, so the
			// skeleton is tied to the same atlas entry the rest of the game reads.
			SkeletonDataLoader.SkeletonDataLoaderParameter parameter = new SkeletonDataLoader.SkeletonDataLoaderParameter(FILE_IMAGE_ATLAS);
			m_assetManager.load("data/skeleton.json", SkeletonData.class, parameter);
	    	
			/** Standardfile loading without ResolutionFileResolver for specific Resolution > 0 **/
		}
		else {
			
			/* unload the atlas in use first */
			disposeAtlas(bubblr, m_assetManager, resolution);
			
			// disposeAtlas has already run with the old key recorded by the last assign. Values
			// other than 1, 2 or 3 match no branch here, so resolution, font scale and
			// resolvedAtlas keep their previous values, and initialResolution is never changed on
			// this path.
			if(resolution == 1) {
				//----------------480p (hdpi)------------------
				bubblr.setResolution(1);
	    		bubblr.setResolutionFontScale(1);
	    		// On this path resolvedAtlas is both the file loaded directly and its manager key,
	    		// which assignRessources relies on whenever resolution is not 0.
	    		resolvedAtlas = "data/imageatlas/800x480/pages.atlas";
	    	}
			
			else if(resolution == 2) {
				//--------------720p (xhdpi)-----------------
				bubblr.setResolution(2);
	        	bubblr.setResolutionFontScale((float)2/3);
	        	resolvedAtlas = "data/imageatlas/1280x720/pages.atlas";
	        	
	        }
			
			else if(resolution == 3) {
				//----------------1080p (xxhdpi)------------------
				bubblr.setResolution(3);
		    	bubblr.setResolutionFontScale((float)4/9);
		    	resolvedAtlas = "data/imageatlas/1920x1080/pages.atlas";
		    	
		    	
		    }		
			
			// The backgrounds of this resolution's folder, under the keys assignRessources reads;
			// the old ones are unloaded first unless disposeAtlas cleared the manager.
			ResolutionFileResolverChooser.Resolution[] chosen = { Bubblr.resolutions[bubblr.getResolution() - 1] };
			// A one-element list holding only the current resolution's entry leaves the resolver
			// no other folder to choose; for resolution 2 it is Bubblr.resolutions[1]. This
			// Texture loader also stays set for all later Texture loads on the manager, help
			// images included.
			m_assetManager.setLoader(Texture.class, new TextureLoader(new ResolutionFileResolverChooser(new InternalFileHandleResolver(),
					ResolutionFileResolverChooser.ChooserStrategy.PreferClosestChooserStrategy, chosen)));
			// Only the menu background is checked, because this method always queues and unloads
			// both backgrounds together.
			if (m_assetManager.isLoaded("data/imageatlas/background.png")) {
				m_assetManager.unload("data/imageatlas/background.png");
				m_assetManager.unload("data/imageatlas/ingameBackground.png");
			}
			m_assetManager.load("data/imageatlas/background.png", Texture.class, param);
			m_assetManager.load("data/imageatlas/ingameBackground.png", Texture.class, param);
			
			/*Standard loading without resolver */
			m_assetManager.load(resolvedAtlas, TextureAtlas.class);
			
			// The skeleton is tied to resolvedAtlas, the same key the atlas was just queued under,
			// so assignRessources and disposeAtlas find both entries by matching keys.
			SkeletonDataLoader.SkeletonDataLoaderParameter parameter = new SkeletonDataLoader.SkeletonDataLoaderParameter(resolvedAtlas);
			m_assetManager.load("data/skeleton.json", SkeletonData.class, parameter);
			
		}
		
    	/** ohne Aufloesung Filter fuers Laden **/
		
    	// music
		
		m_assetManager.load(DIR_MUSIC  + "PixelPeekerPolkaSlower.ogg", Music.class);
    	
    	//sounds
		
		m_assetManager.load(DIR_SOUNDS + "poppingBubble_mouthpop.ogg", Sound.class);
    	
		// Music and all sounds are queued on every call on both paths, so they reach
		// assignRessources even after disposeAtlas has cleared the whole manager.
		loadSoundRessources(m_assetManager);
		
	}
	
	

/**
 * 
 * Teilt die Variablen in den RAM auf, macht benutzt fertig!
 * @param m_assetManager
 */
	
	
	public static void assignRessources (Bubblr bubblr, AssetManager m_assetManager, int resolution) {

		/** Assigning Ressources from loadRessources **/

		
		/** 1. BACKGROUND **/
		
		if (m_assetManager.isLoaded("data/imageatlas/background.png")) {
			// The region takes the top-left rectangle of the texture in a 5:3 shape: 800x480, then
			// 1.5 times that at 1200x720, then 2.25 times at 1800x1080. A resolution outside 1 to
			// 3 leaves the previous region in place.
			backgroundTexture = m_assetManager.get("data/imageatlas/background.png", Texture.class);
			if (bubblr.getResolution() == 1) {
				backgroundRegion = new TextureRegion(backgroundTexture, 0, 0, 800, 480);
			}
			else if (bubblr.getResolution() == 2) {
				backgroundRegion = new TextureRegion(backgroundTexture, 0, 0, 1200, 720);
			}
			else if (bubblr.getResolution() == 3) {
				backgroundRegion = new TextureRegion(backgroundTexture, 0, 0, 1800, 1080);
			}
			
		}
		
		if (m_assetManager.isLoaded("data/imageatlas/ingameBackground.png")) {
			// Same cut as the menu background, so both regions always share one size for a given
			// resolution.
			ingameBackgroundTexture = m_assetManager.get("data/imageatlas/ingameBackground.png", Texture.class);
			if (bubblr.getResolution() == 1) {
				ingameBackgroundRegion = new TextureRegion(ingameBackgroundTexture, 0, 0, 800, 480);
			}
			else if (bubblr.getResolution() == 2) {
				ingameBackgroundRegion = new TextureRegion(ingameBackgroundTexture, 0, 0, 1200, 720);
			}
			else if (bubblr.getResolution() == 3) {
				ingameBackgroundRegion = new TextureRegion(ingameBackgroundTexture, 0, 0, 1800, 1080);
			}
			
		}
		
		/**
		 * The Atlas within an AtlasLoader() + SkeletonLoader() + Skin
		 */
		
		if (resolution != 0) { //Direct loading, resolvedAtlas was set in loadRessources
			atlasFileNameResolved = resolvedAtlas;	
		}
		else { //Loaded through the resolver under the unresolved file name
			atlasFileNameResolved = FILE_IMAGE_ATLAS;
		}
		

		// Everything from here to the end of the method, including music, sounds and fonts, runs
		// only when the atlas is loaded under atlasFileNameResolved; otherwise only the
		// backgrounds are refreshed.
		if (m_assetManager.isLoaded(atlasFileNameResolved)) {
			imageAtlasGame = m_assetManager.get(atlasFileNameResolved, TextureAtlas.class);
			
			FileHandle skinFile =  Gdx.files.internal(FILE_UI_SKIN);
			
			// The skin file's drawables are looked up in the game atlas passed here, so the skin
			// follows the current resolution.
			skin = new Skin(skinFile, imageAtlasGame);

			
			
			//Skeleton Data
			skeletonData = m_assetManager.get("data/skeleton.json", SkeletonData.class);
			
			/**
			 * 2.Menu-Grafiken
			 */
			
			 
			    sliderBackgroundRot = imageAtlasGame.findRegion("sliderBackgroundRed");
			    // findRegion returns null for a name missing from the atlas, and the field then
			    // stays null without any error at this point.
			    sliderBackgroundGrau = imageAtlasGame.findRegion("sliderBackgroundGrau");
				buttonBackgroundBubble_game = imageAtlasGame.findRegion("buttonBackgroundBubble_game");
				buttonBackgroundBubble_menu = imageAtlasGame.findRegion("buttonBackgroundBubble_menu");
			    demo = imageAtlasGame.findRegion("demo");	    							
				transparentPixel = imageAtlasGame.findRegion("transparentPixel");
				whitePixel = imageAtlasGame.findRegion("whitePixel");
				flagGermany_50px = imageAtlasGame.findRegion("flagsGermany");
				flagBritain_50px = imageAtlasGame.findRegion("flagsBritain");
				flagItaly_50px = imageAtlasGame.findRegion("flagsItalien");
				flagPoland_50px = imageAtlasGame.findRegion("flagsPoland");
				flagSpain_50px = imageAtlasGame.findRegion("flagsSpain");
				
			    // Region names differ from field names in several places, such as icon_disk from
			    // icon_loadgame, icon_scores from icon_highscores, flagItaly_50px from
			    // flagsItalien and the game-mode icons from the gm_ names; search by the string,
			    // not the field.
			    icon_disk = imageAtlasGame.findRegion("icon_loadgame");
			    icon_facebook = imageAtlasGame.findRegion("icon_facebook");
			    icon_overscan = imageAtlasGame.findRegion("icon_overscan");
			    icon_overscan_off = imageAtlasGame.findRegion("icon_overscan_off");
				icon_vibration = imageAtlasGame.findRegion("icon_vibrate");
				icon_sounds = imageAtlasGame.findRegion("icon_sound");
				icon_play = imageAtlasGame.findRegion("icon_play");
				icon_music = imageAtlasGame.findRegion("icon_music");
				icon_sounds_game = imageAtlasGame.findRegion("icon_sound_game");
				icon_play_game = imageAtlasGame.findRegion("icon_play_game");
				icon_music_game = imageAtlasGame.findRegion("icon_music_game");
				icon_sliders = imageAtlasGame.findRegion("icon_sliders");
				icon_vibration_off = imageAtlasGame.findRegion("icon_vibration_off");
				icon_levels = imageAtlasGame.findRegion("icon_levels");
				icon_info = imageAtlasGame.findRegion("icon_info");
				icon_options = imageAtlasGame.findRegion("icon_options");
				icon_hints = imageAtlasGame.findRegion("icon_hints");
				icon_help = imageAtlasGame.findRegion("icon_help");
				icon_scores = imageAtlasGame.findRegion("icon_highscores");
				icon_contact = imageAtlasGame.findRegion("icon_contact");
				icon_buy = imageAtlasGame.findRegion("icon_buy");
				icon_share = imageAtlasGame.findRegion("icon_share");
				icon_googleplay = imageAtlasGame.findRegion("icon_googleplay");
				icon_www = imageAtlasGame.findRegion("icon_www");
				icon_controller = imageAtlasGame.findRegion("icon_controller");
				icon_gm_1p = imageAtlasGame.findRegion("gm_singleplayer");
				icon_gm_coop = imageAtlasGame.findRegion("gm_coop");
				icon_gm_dm = imageAtlasGame.findRegion("gm_deathmatch");
				
				closeMenu = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("closeMenu"), 57, 57);
				sale = imageAtlasGame.findRegion("sale");
				// Each particle field is a new Sprite built from its region, so it carries its own
				// position, size and colour apart from the shared atlas region.
				particleExhaustSprite = new Sprite(imageAtlasGame.findRegion("particleExhaust"));
				particleSternSprite = new Sprite(imageAtlasGame.findRegion("particleStern"));
				particleNebelSprite = new Sprite(imageAtlasGame.findRegion("particleNebel"));
				
				// These are NinePatch objects made from the regions' split data in the atlas,
				// unlike the ninePatch_ fields further down, which hold plain regions under other
				// names.
				ninePatchBlack9p = imageAtlasGame.createPatch("ninePatchBlack");
			    ninePatchRed9p  = imageAtlasGame.createPatch("ninePatchRed");
			    tableBackground9p = imageAtlasGame.createPatch("tableBackground");
			    
			    // Across the nine pieces each column passes one first value (33.33, 0, 28.44 from
			    // left to right) and each row one second value (36.89, 0, 30.22 from top to
			    // bottom); the in-game set below repeats exactly these numbers.
			    menuBgTopLeft = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("menuBgTopLeft"), 33.33f, 36.89f);
			    menuBgMiddleLeft = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("menuBgMiddleLeft"), 33.33f, 0);
			    menuBgBottomLeft = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("menuBgBottomLeft"), 33.33f, 30.22f);
			    menuBgTopMiddle = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("menuBgTopMiddle"), 0, 36.89f);
			    menuBgMiddleMiddle = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("menuBgMiddleMiddle"), 0, 0);
			    menuBgBottomMiddle = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("menuBgBottomMiddle"), 0, 30.22f);
			    menuBgTopRight = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("menuBgTopRight"), 28.44f, 36.89f);
			    menuBgMiddleRight = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("menuBgMiddleRight"), 28.44f, 0);
			    menuBgBottomRight = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("menuBgBottomRight"), 28.44f, 30.22f);
			    menuBgNieten = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("menuBgNieten"), 64, 30.667f);
			    
			    ingamemenuBgTopLeft = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("ingamemenuBgTopLeft"), 33.33f, 36.89f);
			    ingamemenuBgMiddleLeft = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("ingamemenuBgMiddleLeft"), 33.33f, 0);
			    ingamemenuBgBottomLeft = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("ingamemenuBgBottomLeft"), 33.33f, 30.22f);
			    ingamemenuBgTopMiddle = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("ingamemenuBgTopMiddle"), 0, 36.89f);
			    ingamemenuBgMiddleMiddle = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("ingamemenuBgMiddleMiddle"), 0, 0);
			    ingamemenuBgBottomMiddle = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("ingamemenuBgBottomMiddle"), 0, 30.22f);
			    ingamemenuBgTopRight = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("ingamemenuBgTopRight"), 28.44f, 36.89f);
			    ingamemenuBgMiddleRight = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("ingamemenuBgMiddleRight"), 28.44f, 0);
			    ingamemenuBgBottomRight = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("ingamemenuBgBottomRight"), 28.44f, 30.22f);
			    ingamemenuBgNieten = new FixedTextureRegionDrawable(imageAtlasGame.findRegion("ingamemenuBgNieten"), 64, 30.667f);
			    
			    // Sprite extends TextureRegion, so these TextureRegion fields can hold separate
			    // Sprite copies of the marker regions.
			    menuMarker = new Sprite(imageAtlasGame.findRegion("menuMarker"));
			    menuMarker_game = new Sprite(imageAtlasGame.findRegion("menuMarker_game"));
			    
				ninePatch_black = imageAtlasGame.findRegion("ninePatch_black");
				ninePatch_white = imageAtlasGame.findRegion("ninePatch_white");
				ninePatch_red = imageAtlasGame.findRegion("ninePatch_red");
				
				control_restart = imageAtlasGame.findRegion("icon_restart");	
				control_skip = imageAtlasGame.findRegion("icon_skip");
				skipLevel = imageAtlasGame.findRegion("skipLevel");
			   
				WEAPONDOWN = imageAtlasGame.findRegion("weapondown");
				
				//laser
			    laserGreen100 = imageAtlasGame.findRegion("laserGreen100");
				laserGreen50 = imageAtlasGame.findRegion("laserGreen50");
				laserRed100 = imageAtlasGame.findRegion("laserRed100");
				laserRed50 = imageAtlasGame.findRegion("laserRed50");
				laserYellow100 = imageAtlasGame.findRegion("laserYellow100");
				laserYellow50 = imageAtlasGame.findRegion("laserYellow50");
				// laserAnim alternates the green and red 100 regions looked up just above; the
				// yellow and 50 variants are kept only as single regions.
				laserAnim = new Animation(0.5f, laserGreen100, laserRed100);
				
				suicide = imageAtlasGame.findRegion("suicide");
			    textarea9p = imageAtlasGame.findRegion("textarea9p");
			    
			    
			    
				pause = imageAtlasGame.findRegion("icon_pause");
				// play reads the same icon_play region already stored in icon_play.
				play = imageAtlasGame.findRegion("icon_play");
				quit = imageAtlasGame.findRegion("icon_quit");
				fire = imageAtlasGame.findRegion("fire");
				jump = imageAtlasGame.findRegion("jump");
				
				
				platformStart_6x18 = imageAtlasGame.findRegion("platformStart_6x18");
				platformMid_6x18 = imageAtlasGame.findRegion("platformMid_6x18");
				platformEnd_6x18 = imageAtlasGame.findRegion("platformEnd_6x18");
				h2 = imageAtlasGame.findRegion("h2");
				h3 = imageAtlasGame.findRegion("h3");
				h4 = imageAtlasGame.findRegion("h4");
				h5 = imageAtlasGame.findRegion("h5");
				
				pts1 = imageAtlasGame.findRegion("pts1");
				pts2 = imageAtlasGame.findRegion("pts2");
				pts5 = imageAtlasGame.findRegion("pts5");
				pts10 = imageAtlasGame.findRegion("pts10");
				pts20 = imageAtlasGame.findRegion("pts20");
				pts30 = imageAtlasGame.findRegion("pts30");
				pts40 = imageAtlasGame.findRegion("pts40");
				pts50 = imageAtlasGame.findRegion("pts50");
				pts100 = imageAtlasGame.findRegion("pts100");
				pts200 = imageAtlasGame.findRegion("pts200");
				pts300 = imageAtlasGame.findRegion("pts300");
				pts400 = imageAtlasGame.findRegion("pts400");
				pts500 = imageAtlasGame.findRegion("pts500");
				pts600 = imageAtlasGame.findRegion("pts600");
				pts700 = imageAtlasGame.findRegion("pts700");
				pts800 = imageAtlasGame.findRegion("pts800");
				pts900 = imageAtlasGame.findRegion("pts900");
				ptsMinus500 = imageAtlasGame.findRegion("ptsMinus500");
				pts1000 = imageAtlasGame.findRegion("pts1000");
				pts1200 = imageAtlasGame.findRegion("pts1200");
				pts1500 = imageAtlasGame.findRegion("pts1500");
				pts1800 = imageAtlasGame.findRegion("pts1800");
				pts2000 = imageAtlasGame.findRegion("pts2000");
				
			    collectableFireball = imageAtlasGame.findRegion("weapon_fireball");
			    
			    sliderKnob_red = imageAtlasGame.findRegion("sliderKnob_red");
				
					coll_mine = imageAtlasGame.findRegion("coll_mine");
					coll_heart = imageAtlasGame.findRegion("coll_heart");
					coll_life = imageAtlasGame.findRegion("coll_life");
					coll_strawberry = imageAtlasGame.findRegion("coll_strawberry");
					coll_diamond = imageAtlasGame.findRegion("coll_diamond");
					coll_banana = imageAtlasGame.findRegion("coll_banana");
					coll_berry = imageAtlasGame.findRegion("coll_berry");
					locked = imageAtlasGame.findRegion("locked");
					coll_superspeed = imageAtlasGame.findRegion("coll_superspeed");
					coll_shield = imageAtlasGame.findRegion("coll_shield");
					exit = imageAtlasGame.findRegion("exit");
					barrier_eisblock = imageAtlasGame.findRegion("barrier_eisblock");
					verticalLaser = imageAtlasGame.findRegion("verticalLaser");
					fireball = imageAtlasGame.findRegion("fireball");
					
					// The still cannon uses cannon001, the first frame of cannonFiring below, so a
					// shot starts from the image shown at rest.
					cannon2 = imageAtlasGame.findRegion("cannon001");
					cannon2trolly = imageAtlasGame.findRegion("cannon2trolly");
					
					cannonball2 = imageAtlasGame.findRegion("cannonball2");
				    cannonFiring = new Animation(0.06f,
							imageAtlasGame.findRegion("cannon001"),
							imageAtlasGame.findRegion("cannon002"),
							imageAtlasGame.findRegion("cannon003"),
							imageAtlasGame.findRegion("cannon004"),
							imageAtlasGame.findRegion("cannon005"));
					
					
					
					joystickBackground = imageAtlasGame.findRegion("joystickBackground");
					// The joystick knob reuses the Bubble1 region, the same one stored in bubble
					// and used first in the Bubble animation.
					joystickKnob = imageAtlasGame.findRegion("Bubble1");
					

					zombie1_in_bubble = imageAtlasGame.findRegion("zombie1_in_bubble");
					zombie2_in_bubble = imageAtlasGame.findRegion("zombie2_in_bubble");
					zombie3_in_bubble = imageAtlasGame.findRegion("zombie3_in_bubble");
					
					
					    // The set is named and given firstgid 1, and the loop stores tile n under
					    // id n, so ids run from 1 to 54 with no offset.
					    tileSet = new TiledMapTileSet();
					    tileSet.setName("bubblr");
					    tileSet.getProperties().put("firstgid", 1);
						    // The exclusive bound ANZAHLTILES + 1 makes i run from 1 to 54
						    // inclusive, exactly one tile per region name.
						    for (int i = 1; i < (ANZAHLTILES + 1); i++){
						    
						    	TextureRegion tileText = imageAtlasGame.findRegion("tile" + i);
						    	
						    	//iterate tileset regions and create tiles
						    	StaticTiledMapTile tile = new StaticTiledMapTile(tileText);
						    	
						    	//jedem tile id geben.
						    	tile.setId(i);
						    	//jedes tile in das tileset speichern
						    	
						    	tileSet.putTile(i, tile);
						    	
						    }
						    
				    //level Images
				    	    	
						    	levelArray.clear();
						    	// The clear is needed because assignRessources runs again after
						    	// each resolution switch; without it the list would grow by 28
						    	// entries every time. The loop runs i from 1 to 28.
						    	for (int i = 1; i < 29; i++){
							    	
							    	TextureAtlas.AtlasRegion region = imageAtlasGame.findRegion("level" + i);
							    	
							    	// A missing levelN falls back to level1, so the list always
							    	// ends with 28 entries; if level1 itself is missing, those
							    	// entries are null.
							    	if (region != null) {
							    		levelArray.add(imageAtlasGame.findRegion("level" + i));
							    	}
							    	else {
							    		levelArray.add(imageAtlasGame.findRegion("level1"));
							    	}

						    	}
						    	
				    //level Images Ende
						    	
				    //Spring animation
					feder = new Animation(0.04f, 
						imageAtlasGame.findRegion("feder1"),
						imageAtlasGame.findRegion("feder2"),
						imageAtlasGame.findRegion("feder3"), 
						imageAtlasGame.findRegion("feder4"),
						imageAtlasGame.findRegion("feder5"), 
						imageAtlasGame.findRegion("feder4"),
						imageAtlasGame.findRegion("feder3"),
						imageAtlasGame.findRegion("feder2"));
						    	
				    	// The coin plays coll_coin01 to coll_coin16 strictly in order. The spring
				    	// above instead plays feder1 to feder5 and back through feder4 to feder2,
				    	// eight frames in all, so a loop returns to feder1 without a jump.
				    	coin = new Animation(0.03f,
				    					imageAtlasGame.findRegion("coll_coin01"),
				    					imageAtlasGame.findRegion("coll_coin02"), 
				    					imageAtlasGame.findRegion("coll_coin03"), 
				    					imageAtlasGame.findRegion("coll_coin04"),
				    					imageAtlasGame.findRegion("coll_coin05"),
				    					imageAtlasGame.findRegion("coll_coin06"),
				    					imageAtlasGame.findRegion("coll_coin07"), 
				    					imageAtlasGame.findRegion("coll_coin08"),
				    					imageAtlasGame.findRegion("coll_coin09"),
				    					imageAtlasGame.findRegion("coll_coin10"),
				    					imageAtlasGame.findRegion("coll_coin11"),
				    					imageAtlasGame.findRegion("coll_coin12"),
				    					imageAtlasGame.findRegion("coll_coin13"),
				    					imageAtlasGame.findRegion("coll_coin14"),
				    					imageAtlasGame.findRegion("coll_coin15"),
				    					imageAtlasGame.findRegion("coll_coin16"));
				    // Four frames, Bubble_grow1 to Bubble_grow4, in order with no reversal.
				    Bubble_grow = new Animation(0.04f,
				    						imageAtlasGame.findRegion("Bubble_grow1"),
				    						imageAtlasGame.findRegion("Bubble_grow2"), 
				    						imageAtlasGame.findRegion("Bubble_grow3"), 
				    						imageAtlasGame.findRegion("Bubble_grow4"));

				    // Twelve frames: Bubble1 up to Bubble4 and back to Bubble1, then Bubble5 to
				    // Bubble7 and back to Bubble5, so each half swings out from and back to its
				    // own start frame.
				    Bubble = new Animation(0.05f,
				    						imageAtlasGame.findRegion("Bubble1"),
				    						imageAtlasGame.findRegion("Bubble2"), 
				    						imageAtlasGame.findRegion("Bubble3"),
				    						imageAtlasGame.findRegion("Bubble4"),
				    						imageAtlasGame.findRegion("Bubble3"),
				    						imageAtlasGame.findRegion("Bubble2"),
				    						imageAtlasGame.findRegion("Bubble1"),
				    						imageAtlasGame.findRegion("Bubble5"),
				    						imageAtlasGame.findRegion("Bubble6"),
				    						imageAtlasGame.findRegion("Bubble7"),
				    						imageAtlasGame.findRegion("Bubble6"),
				    						imageAtlasGame.findRegion("Bubble5"));
				    	
					bubble = imageAtlasGame.findRegion("Bubble1");
					
					// Eight frames, explodingBubble1 to explodingBubble8, played in order without
					// reversing.
					explodingBubble = new Animation(0.03f,
									imageAtlasGame.findRegion("explodingBubble1"),
									imageAtlasGame.findRegion("explodingBubble2"),
									imageAtlasGame.findRegion("explodingBubble3"),
									imageAtlasGame.findRegion("explodingBubble4"),
									imageAtlasGame.findRegion("explodingBubble5"),
									imageAtlasGame.findRegion("explodingBubble6"),
									imageAtlasGame.findRegion("explodingBubble7"),
									imageAtlasGame.findRegion("explodingBubble8"));
		
		// Unlike the graphics, this get has no isLoaded check, so the music must have finished
		// loading or the manager's get throws.
		gameplayMusic = m_assetManager.get(DIR_MUSIC + "PixelPeekerPolkaSlower.ogg", Music.class);
		

        // The pop sound is queued in loadRessources rather than loadSoundRessources, so it is
        // wrapped here instead of in assignSoundRessources; the number is handed to BubblrSound as
        // given.
        bubblePlop = new BubblrSound(m_assetManager.get(DIR_SOUNDS + "poppingBubble_mouthpop.ogg", Sound.class), 40);

   		// Every get in assignSoundRessources is unguarded, so this call needs loadSoundRessources
   		// to have queued on the same manager and loading to have finished.
   		assignSoundRessources(m_assetManager);
         
        
        /**Fonts Assigning.. **/
		
        
	        if (bubblr.getResolution() == 1) {
	        	//----------------480p (hdpi)------------------
	        	font_tiny = new BitmapFont(Gdx.files.internal("data/fonts/ComicRelief-16.fnt"), 
		    				 imageAtlasGame.findRegion("comicrelief480"));
		    		// All three fonts of one resolution take their glyphs from a single atlas
		    		// region named for it. The .fnt sizes step by 1.5 and 2.25 like the
		    		// backgrounds; for example, small is 28, 42 and 63.
		    		font_small = new BitmapFont(Gdx.files.internal("data/fonts/ComicRelief-28.fnt"),
		    				 imageAtlasGame.findRegion("comicrelief480")); 		    		
		    		font_big = new BitmapFont(Gdx.files.internal("data/fonts/ComicRelief-48.fnt"),
		    				 imageAtlasGame.findRegion("comicrelief480"));
	        	}
	        
	        // Only one of these blocks can match. getResolution must be 1 to 3 here, since on a
	        // first call no fonts exist yet for the scale calls below.
	        if (bubblr.getResolution() == 2) {
	        	//--------------720p (xhdpi)-----------------
	        	font_tiny = new BitmapFont(Gdx.files.internal("data/fonts/ComicRelief-24.fnt"), 
			    				 imageAtlasGame.findRegion("comicrelief720"));
			    		font_small = new BitmapFont(Gdx.files.internal("data/fonts/ComicRelief-42.fnt"),
			    				 imageAtlasGame.findRegion("comicrelief720")); 		    		
			    		font_big = new BitmapFont(Gdx.files.internal("data/fonts/ComicRelief-72.fnt"),
			    				 imageAtlasGame.findRegion("comicrelief720"));
	        	}
	        
	        if (bubblr.getResolution() == 3) {
	        	//----------------1080p (xxhdpi)------------------
	        	font_tiny = new BitmapFont(Gdx.files.internal("data/fonts/ComicRelief-36.fnt"), 
			    				 imageAtlasGame.findRegion("comicrelief1080"));
			    		font_small = new BitmapFont(Gdx.files.internal("data/fonts/ComicRelief-63.fnt"),
			    				 imageAtlasGame.findRegion("comicrelief1080")); 		    		
			    		font_big = new BitmapFont(Gdx.files.internal("data/fonts/ComicRelief-108.fnt"),
			    				 imageAtlasGame.findRegion("comicrelief1080"));
	        	}	
	    		
	    		// Scaling by the resolution font scale gives the same drawn size at every
	    		// resolution: tiny is 16 × 1, 24 × 2/3 = 16 and 36 × 4/9 = 16; big is 48, 72 × 2/3
	    		// = 48 and 108 × 4/9 = 48.
	    		font_tiny.getData().setScale(bubblr.getResolutionFontScale());
	    		font_small.getData().setScale(bubblr.getResolutionFontScale());
	    		font_big.getData().setScale(bubblr.getResolutionFontScale());
	    		
	    		// Turning off integer positions stops glyph positions from being rounded to whole
	    		// units, which matters once text is scaled by fractional factors such as 2/3.
	    		font_tiny.setUseIntegerPositions(false);
	    		font_small.setUseIntegerPositions(false);
	    		font_big.setUseIntegerPositions(false);
			
		}
		
	}



/**
 * 
 * Laedt die Sound-Ressourcen in den Hauptspeicher
 * @param m_assetManager
 */
	
		public static void loadSoundRessources(AssetManager m_assetManager) {
		
			
			// sound			
			m_assetManager.load(DIR_SOUNDS + "levelfinish_applaus.ogg", Sound.class);
			m_assetManager.load(DIR_SOUNDS + "collectCollectable_Beep.ogg", Sound.class);
			m_assetManager.load(DIR_SOUNDS + "cannon_shot.ogg", Sound.class);
			m_assetManager.load(DIR_SOUNDS + "fireball_grenade.ogg", Sound.class);	
			m_assetManager.load(DIR_SOUNDS + "presentCollectable_huiFX.ogg", Sound.class);
			m_assetManager.load(DIR_SOUNDS + "freeArrestedMonster_jump.ogg", Sound.class);
			m_assetManager.load(DIR_SOUNDS + "explodingCannonball.ogg", Sound.class);
			m_assetManager.load(DIR_SOUNDS + "playerDied_someonmustpay.ogg", Sound.class);
			m_assetManager.load(DIR_SOUNDS + "spawnAlarm.ogg", Sound.class);
			m_assetManager.load(DIR_SOUNDS + "spawnMonster.ogg", Sound.class);
			m_assetManager.load(DIR_SOUNDS + "spawnPlayer.ogg", Sound.class);
			m_assetManager.load(DIR_SOUNDS + "bubblingBubbles_swosh.ogg", Sound.class);
			m_assetManager.load(DIR_SOUNDS + "monsterKill_tada.ogg", Sound.class);	
			m_assetManager.load(DIR_SOUNDS + "verticalLaser.ogg", Sound.class);
			m_assetManager.load(DIR_SOUNDS + "verticalLaser.ogg", Sound.class);
			
			m_assetManager.load(DIR_RUDESTUFF + "you-fall-down.ogg", Sound.class);	
			m_assetManager.load(DIR_RUDESTUFF + "shit.ogg", Sound.class);					
			m_assetManager.load(DIR_RUDESTUFF + "watch-what-youare-doing.ogg", Sound.class);	
			m_assetManager.load(DIR_RUDESTUFF + "see-me-hit-you.ogg", Sound.class);	
			m_assetManager.load(DIR_RUDESTUFF + "punk.ogg", Sound.class);	
			m_assetManager.load(DIR_RUDESTUFF + "mf.ogg", Sound.class);	
			m_assetManager.load(DIR_RUDESTUFF + "bitch.ogg", Sound.class);	
			m_assetManager.load(DIR_RUDESTUFF + "back-the-fuck-up.ogg", Sound.class);	
			m_assetManager.load(DIR_RUDESTUFF + "keep-your-mouth-shut.ogg", Sound.class);	
			m_assetManager.load(DIR_RUDESTUFF + "boom_how-you-like-that.ogg", Sound.class);	
			m_assetManager.load(DIR_RUDESTUFF + "yougonnaslowmedown.ogg", Sound.class);
			
			m_assetManager.load(DIR_RUDESTUFF + "yougonnaslowmedownbitch.ogg", Sound.class);
			
			m_assetManager.load(DIR_RUDESTUFF + "hedpeImgoingstraighttohell.ogg", Sound.class);
			m_assetManager.load(DIR_RUDESTUFF + "hedpeLetsgetthisshitstarted.ogg", Sound.class);
		    
			
		}
/**
 * 
 * Teilt die Variablen in den RAM auf, macht benutzt fertig!
 * @param m_assetManager
 */
		
	
		public static void assignSoundRessources(AssetManager m_assetManager) {
				
				
				// Each Sound comes from the manager and is wrapped in a BubblrSound with a number
				// given per sound; the gets do not depend on each other's order.
				applaus = new BubblrSound(m_assetManager.get(DIR_SOUNDS + "levelfinish_applaus.ogg", Sound.class), 100f);
		        beep = new BubblrSound(m_assetManager.get(DIR_SOUNDS + "collectCollectable_Beep.ogg", Sound.class), 250f);
		        cannonSound = new BubblrSound(m_assetManager.get(DIR_SOUNDS + "cannon_shot.ogg", Sound.class), 150f);
		        grenadeExplosion = new BubblrSound(m_assetManager.get(DIR_SOUNDS + "fireball_grenade.ogg", Sound.class), 250f);
		        huifx = new BubblrSound(m_assetManager.get(DIR_SOUNDS + "presentCollectable_huiFX.ogg", Sound.class), 550f);
		        jumpSound = new BubblrSound(m_assetManager.get(DIR_SOUNDS + "freeArrestedMonster_jump.ogg", Sound.class), 20f);	
		        munitionCannonSound = new BubblrSound(m_assetManager.get(DIR_SOUNDS + "explodingCannonball.ogg", Sound.class), 100f);
		        someoneMustPay = new BubblrSound(m_assetManager.get(DIR_SOUNDS + "playerDied_someonmustpay.ogg", Sound.class), 50f);
		        spawnAlarm = new BubblrSound(m_assetManager.get(DIR_SOUNDS + "spawnAlarm.ogg", Sound.class), 50f);
		        spawnMonster = new BubblrSound(m_assetManager.get(DIR_SOUNDS + "spawnMonster.ogg", Sound.class), 50f);	        
		        spawnPlayer = new BubblrSound(m_assetManager.get(DIR_SOUNDS + "spawnPlayer.ogg", Sound.class), 50f);	
		        hitSound = new BubblrSound(m_assetManager.get(DIR_SOUNDS + "bubblingBubbles_swosh.ogg", Sound.class), 150f);	
		        coinSound = new BubblrSound(m_assetManager.get(DIR_SOUNDS + "monsterKill_tada.ogg", Sound.class), 650f);
		    	verticalLaserFX = new BubblrSound(m_assetManager.get(DIR_SOUNDS + "verticalLaser.ogg", Sound.class), 50f);
		        
		    //rude Sounds	
		        
		        youfalldown = new BubblrSound(m_assetManager.get(DIR_RUDESTUFF + "you-fall-down.ogg", Sound.class), 890f);
		        shit = new BubblrSound(m_assetManager.get(DIR_RUDESTUFF + "shit.ogg", Sound.class), 630f);
		        watchwhatyouaredoingmf = new BubblrSound(m_assetManager.get(DIR_RUDESTUFF + "watch-what-youare-doing.ogg", Sound.class), 960f);
		        seemehityou = new BubblrSound(m_assetManager.get(DIR_RUDESTUFF + "see-me-hit-you.ogg", Sound.class), 980f);
		        punk = new BubblrSound(m_assetManager.get(DIR_RUDESTUFF + "punk.ogg", Sound.class), 630f);
		        mf = new BubblrSound(m_assetManager.get(DIR_RUDESTUFF + "mf.ogg", Sound.class), 1250f);	
		        bitch = new BubblrSound(m_assetManager.get(DIR_RUDESTUFF + "bitch.ogg", Sound.class), 600f);
		        backthefuckup = new BubblrSound(m_assetManager.get(DIR_RUDESTUFF + "back-the-fuck-up.ogg", Sound.class), 800f);
		        keepyourmouthshut = new BubblrSound(m_assetManager.get(DIR_RUDESTUFF + "keep-your-mouth-shut.ogg", Sound.class), 970f);
		        boomhowyoulikethat = new BubblrSound(m_assetManager.get(DIR_RUDESTUFF + "boom_how-you-like-that.ogg", Sound.class), 1740f);
		        yougonnaslowmedown = new BubblrSound(m_assetManager.get(DIR_RUDESTUFF + "yougonnaslowmedown.ogg", Sound.class), 1060f);
		        yougonnaslowmedownbitch = new BubblrSound(m_assetManager.get(DIR_RUDESTUFF + "yougonnaslowmedownbitch.ogg", Sound.class), 1330f);
		        imgoingstraighttohell = new BubblrSound(m_assetManager.get(DIR_RUDESTUFF + "hedpeImgoingstraighttohell.ogg", Sound.class), 2000f);
		        letsgetthisshitstarted = new BubblrSound(m_assetManager.get(DIR_RUDESTUFF + "hedpeLetsgetthisshitstarted.ogg", Sound.class), 1700f);
		        
		}
/**
 * 
 * Derzeit leer.
 * @param m_assetManager
 */
	
			public static void unloadSoundRessources(AssetManager m_assetManager) { 

		}
			
/**
 * Lade Ressourcen fuer die HelpMenu-Pics dynamisch
 * @param m_assetManager
 */
	
			public static void loadHelpRessources(AssetManager m_assetManager, int runningOnDevice) {
				
				
				// Help images get linear filtering but no mipmaps, unlike the backgrounds, and are
				// loaded through whatever Texture loader loadRessources last set on the manager.
				TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
				param.minFilter  = Texture.TextureFilter.Linear;
				param.magFilter  = Texture.TextureFilter.Linear;
				
				m_assetManager.load(DIR_HELP + "01_Help_youarehere.png", Texture.class, param);
				// runningOnDevice picks the device-specific pages. With 3, both the OUYA fire/jump
				// page and the OUYA default config page load. With 1, only the OUYA fire/jump page
				// loads. With 2, the tilt page and the Android fire/jump page load. Any other
				// value loads only the shared pages.
				if (runningOnDevice == 3) {
					m_assetManager.load(DIR_HELP + "04_Help_fireju_OUYA.png", Texture.class, param);
					m_assetManager.load(DIR_HELP + "02_Help_OUYAdefaultConfig.png", Texture.class, param);
				}
				
				if (runningOnDevice == 1) {
					m_assetManager.load(DIR_HELP + "04_Help_fireju_OUYA.png", Texture.class, param);
				}
				
				if (runningOnDevice == 2) {
					m_assetManager.load(DIR_HELP + "03_Help_tilt.png", Texture.class, param);
					m_assetManager.load(DIR_HELP + "04_Help_fireju_android.png", Texture.class, param);
				}
				
				// Pages 05 to 13, together with page 01, are queued for every device value.
				m_assetManager.load(DIR_HELP + "05_Help_monster.png", Texture.class, param);
				m_assetManager.load(DIR_HELP + "06_Help_kill.png", Texture.class, param);	
				m_assetManager.load(DIR_HELP + "07_Help_mission.png", Texture.class, param);
				m_assetManager.load(DIR_HELP + "08_Help_badlocation.png", Texture.class, param);
				m_assetManager.load(DIR_HELP + "09_Help_jumpOnBubble.png", Texture.class, param);
				m_assetManager.load(DIR_HELP + "10_Help_controls.png", Texture.class, param);
				m_assetManager.load(DIR_HELP + "11_Help_gamedata.png", Texture.class, param);
				m_assetManager.load(DIR_HELP + "12_Help_collectables.png", Texture.class, param);
				m_assetManager.load(DIR_HELP + "13_Help_sound.png", Texture.class, param);

		}

/**
 * Weise die geladenen Hilfeausschnitte dynamisch Textures zu
 * @param m_assetManager
 * @param runningOnDevice
 */
			
			
			 public static void assignHelpRessources (AssetManager m_assetManager, int runningOnDevice) {
								
				// Each region is taken only if its texture has finished loading, so calling this
				// too early leaves those fields unchanged rather than failing. Every region is
				// 800x480 from the top-left at all resolutions.
				if (m_assetManager.isLoaded(DIR_HELP + "01_Help_youarehere.png")) { 
					Help_01_youarehere = new TextureRegion(m_assetManager.get(DIR_HELP + "01_Help_youarehere.png", Texture.class), 0, 0, 800, 480);
				}
				
				// Help_04_firejump is a single field, filled from the OUYA file for devices 1 and
				// 3 and from the Android file for device 2; the same runningOnDevice as in
				// loadHelpRessources must be passed, or the device pages are not picked up.
				if (runningOnDevice == 3) {
					if (m_assetManager.isLoaded(DIR_HELP + "02_Help_OUYAdefaultConfig.png")) {
						Help_02_OUYAdefaultConfig = new TextureRegion(m_assetManager.get(DIR_HELP + "02_Help_OUYAdefaultConfig.png", Texture.class), 0, 0, 800, 480);
					}
				
					if (m_assetManager.isLoaded(DIR_HELP + "04_Help_fireju_OUYA.png")) {
						Help_04_firejump = new TextureRegion(m_assetManager.get(DIR_HELP + "04_Help_fireju_OUYA.png", Texture.class), 0, 0, 800, 480);
					}
				}
				
				if (runningOnDevice == 2) {
					if (m_assetManager.isLoaded(DIR_HELP + "03_Help_tilt.png")) {
						Help_03_tilt = new TextureRegion(m_assetManager.get(DIR_HELP + "03_Help_tilt.png", Texture.class), 0, 0, 800, 480);
					}
					
					if (m_assetManager.isLoaded(DIR_HELP + "04_Help_fireju_android.png")) {
						Help_04_firejump = new TextureRegion(m_assetManager.get(DIR_HELP + "04_Help_fireju_android.png", Texture.class), 0, 0, 800, 480);
					}
				}
				
				if (runningOnDevice == 1) {
					if (m_assetManager.isLoaded(DIR_HELP + "04_Help_fireju_OUYA.png")) {
						Help_04_firejump = new TextureRegion(m_assetManager.get(DIR_HELP + "04_Help_fireju_OUYA.png", Texture.class), 0, 0, 800, 480);
					}
				}
				
				if (m_assetManager.isLoaded(DIR_HELP + "05_Help_monster.png")) {
					Help_05_monster = new TextureRegion(m_assetManager.get(DIR_HELP + "05_Help_monster.png", Texture.class), 0, 0, 800, 480);
				}
					
				if (m_assetManager.isLoaded(DIR_HELP + "06_Help_kill.png")) {
					Help_06_kill = new TextureRegion(m_assetManager.get(DIR_HELP + "06_Help_kill.png", Texture.class), 0, 0, 800, 480);
				}
					
				if (m_assetManager.isLoaded(DIR_HELP + "07_Help_mission.png")) {
					Help_07_mission = new TextureRegion(m_assetManager.get(DIR_HELP + "07_Help_mission.png", Texture.class), 0, 0, 800, 480);
				}
					
				if (m_assetManager.isLoaded(DIR_HELP + "08_Help_badlocation.png")) {
					Help_08_badlocation = new TextureRegion(m_assetManager.get(DIR_HELP + "08_Help_badlocation.png", Texture.class), 0, 0, 800, 480);
				}
						
				if (m_assetManager.isLoaded(DIR_HELP + "09_Help_jumpOnBubble.png")) {
					Help_09_jumpOnBubble = new TextureRegion(m_assetManager.get(DIR_HELP + "09_Help_jumpOnBubble.png", Texture.class), 0, 0, 800, 480);
				}
						
				if (m_assetManager.isLoaded(DIR_HELP + "10_Help_controls.png")) {
					Help_10_controls = new TextureRegion(m_assetManager.get(DIR_HELP + "10_Help_controls.png", Texture.class), 0, 0, 800, 480);
				}
						
				if (m_assetManager.isLoaded(DIR_HELP + "11_Help_gamedata.png")) {
					Help_11_gamedata = new TextureRegion(m_assetManager.get(DIR_HELP + "11_Help_gamedata.png", Texture.class), 0, 0, 800, 480);
				}
						
				if (m_assetManager.isLoaded(DIR_HELP + "12_Help_collectables.png")) {
					Help_12_collectables = new TextureRegion(m_assetManager.get(DIR_HELP + "12_Help_collectables.png", Texture.class), 0, 0, 800, 480);
				}
				
				if (m_assetManager.isLoaded(DIR_HELP + "13_Help_sound.png")) {
					Help_13_sound = new TextureRegion(m_assetManager.get(DIR_HELP + "13_Help_sound.png", Texture.class), 0, 0, 800, 480);
				} 
				
		 }

/**
 * 
 * Loescht die geladenen Hilfeausschnitte aus dem Hauptspeicher um der Platz zu schaffen
 * @param m_assetManager
 * @param runningOnDevice
 */
						
			public static void unloadHelpRessources(AssetManager m_assetManager, int runningOnDevice) { 
			
				// Give the same runningOnDevice as loadHelpRessources, since device pages are
				// released only in the matching branch. The Help_ fields keep their regions
				// afterwards, so they must be assigned again after the next load before they are
				// drawn.
				if (m_assetManager.isLoaded(DIR_HELP + "01_Help_youarehere.png")) {
					m_assetManager.unload(DIR_HELP + "01_Help_youarehere.png");
				}
			
				// For device 3 both OUYA pages are released; device 1 loaded only the fire/jump
				// page, so only that one is released for it.
				if (runningOnDevice == 3) {
					if (m_assetManager.isLoaded(DIR_HELP + "04_Help_fireju_OUYA.png")) {
						m_assetManager.unload(DIR_HELP + "04_Help_fireju_OUYA.png");
					}
				
					if (m_assetManager.isLoaded(DIR_HELP + "02_Help_OUYAdefaultConfig.png")) {
						m_assetManager.unload(DIR_HELP + "02_Help_OUYAdefaultConfig.png");
					}
				}
				
				if (runningOnDevice == 1) {
					if (m_assetManager.isLoaded(DIR_HELP + "04_Help_fireju_OUYA.png")) {
						m_assetManager.unload(DIR_HELP + "04_Help_fireju_OUYA.png");
					}
				}
				
				if (runningOnDevice == 2) {
					if (m_assetManager.isLoaded(DIR_HELP + "03_Help_tilt.png")) {
						m_assetManager.unload(DIR_HELP + "03_Help_tilt.png");
					}
					
					if (m_assetManager.isLoaded(DIR_HELP + "04_Help_fireju_android.png")) {
						m_assetManager.unload(DIR_HELP + "04_Help_fireju_android.png");
					}			
				}
				
				if (m_assetManager.isLoaded(DIR_HELP + "05_Help_monster.png")) {
					m_assetManager.unload(DIR_HELP + "05_Help_monster.png");
				}
					
				if (m_assetManager.isLoaded(DIR_HELP + "06_Help_kill.png")) {
					m_assetManager.unload(DIR_HELP + "06_Help_kill.png");
				}
					
				if (m_assetManager.isLoaded(DIR_HELP + "07_Help_mission.png")) {
					m_assetManager.unload(DIR_HELP + "07_Help_mission.png");
				}
					
				if (m_assetManager.isLoaded(DIR_HELP + "08_Help_badlocation.png")) {
					m_assetManager.unload(DIR_HELP + "08_Help_badlocation.png");
				}
						
				if (m_assetManager.isLoaded(DIR_HELP + "09_Help_jumpOnBubble.png")) {
					m_assetManager.unload(DIR_HELP + "09_Help_jumpOnBubble.png");
				}
						
				if (m_assetManager.isLoaded(DIR_HELP + "10_Help_controls.png")) {
					m_assetManager.unload(DIR_HELP + "10_Help_controls.png");
				}
						
				if (m_assetManager.isLoaded(DIR_HELP + "11_Help_gamedata.png")) {
					m_assetManager.unload(DIR_HELP + "11_Help_gamedata.png");
				}
						
				if (m_assetManager.isLoaded(DIR_HELP + "12_Help_collectables.png")) {
					m_assetManager.unload(DIR_HELP + "12_Help_collectables.png");
				}
						
				if (m_assetManager.isLoaded(DIR_HELP + "13_Help_sound.png")) {
					m_assetManager.unload(DIR_HELP + "13_Help_sound.png");
				}	
				
				
		}

/** 
 * 
 * für Desktop-Version und Android: Textures disposen, wenn man die Aufloesung geändert hat.
 * Erst nutzen, wenn man auch die Ressourcen wieder neu lädt.
 **/
	
			public static void disposeAtlas(Bubblr bubblr, AssetManager m_assetManager, int resolution) {
				
				// initialResolution is set only when loading went through the resolver, with
				// resolution 0; every explicit switch that targets it raises the counter.
				if (bubblr.initialResolution == resolution) {
					bubblr.resolutionsSwitchCounter++;
				}
				
				// Example with initialResolution 2: switching to 3 unloads the atlas and skeleton;
				// back to 2 makes the counter 1 and unloads again; to 3 unloads again; back to 2
				// makes it 2, so the whole manager is cleared and the counter reset to 0. The
				// clear also drops music, sounds and backgrounds, which the loadRessources branch
				// calling this queues again afterwards.
				if (bubblr.resolutionsSwitchCounter > 1) { //clear the whole asset manager
					bubblr.resolutionsSwitchCounter = 0;
					m_assetManager.clear();	
				}
				else {
					// atlasFileNameResolved is the key the current atlas was fetched under in the
					// last assignRessources call: FILE_IMAGE_ATLAS after a resolver load and the
					// direct path after an explicit one. The skeleton key is the same on both
					// paths.
					m_assetManager.unload(atlasFileNameResolved);
					m_assetManager.unload("data/skeleton.json");
				}
				
				PeNinePatch.refresh();
			}
		 
}
