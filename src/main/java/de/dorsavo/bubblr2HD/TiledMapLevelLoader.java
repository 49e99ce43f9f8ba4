/*
 * Builds a level's runtime objects from a Tiled map. Each list method walks the map's layers,
 * picks layers by name and reads every rectangle object. It turns the rectangle's pixel bounds
 * into a centre point in meters, shifted by the playfield offset, and creates the matching game
 * object. Per-object settings come from the getHierarchyProperty methods, which check the map,
 * then the layer, then the object, and fall back to a Welt default. The getMapProperty methods
 * read map-level values only. All methods are static and keep no state; the caller passes the map,
 * the worlds and the pixels-per-meter factor on each call.
 */
package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.physics.box2d.World;
import box2dLight.RayHandler;

import de.dorsavo.bubblr2HD.controller.ControllerNone;
import de.dorsavo.bubblr2HD.controller.Controller_AI_benzo;
import de.dorsavo.bubblr2HD.controller.Controller_AI_flyer;
import de.dorsavo.bubblr2HD.controller.Controller_AI_krabbler;

import java.util.ArrayList;

public class TiledMapLevelLoader {
	
	/**
	 * Checks three levels in order, each overwriting the last: map, then the layer at index
	 * layerCounter, then the object at objectCounter in that layer, so the most specific level
	 * wins. Example: the map says 2, the layer says 3 and the object lacks the key, so the result
	 * is 3. Both indices must be valid for this map. Any value found must parse as a float; an
	 * empty or non-numeric string throws NumberFormatException rather than falling back to
	 * defaultValue.
	 */
	public static float getHierarchyPropertyFloat(TiledMap map, String search, int layerCounter, int objectCounter, float defaultValue) {
		float value = defaultValue;
		if (map.getProperties().containsKey(search)) {
			value = Float.parseFloat(map.getProperties().get(search, String.class));
		}
		if (map.getLayers().get(layerCounter).getProperties().containsKey(search)) {
			value = Float.parseFloat(map.getLayers().get(layerCounter).getProperties().get(search, String.class));
			}
		if (map.getLayers().get(layerCounter).getObjects().get(objectCounter).getProperties().containsKey(search)) {
			value = Float.parseFloat(map.getLayers().get(layerCounter).getObjects().get(objectCounter).getProperties().get(search, String.class));
			}
		return value;
	}
	
	/**
	 * Uses the same map, layer, object precedence as the float version but returns the raw string,
	 * so an empty value found at any level still replaces defaultValue.
	 */
	public static String getHierarchyPropertyString(TiledMap map, String search, int layerCounter, int objectCounter, String defaultValue) {
		String value = defaultValue;
		if (map.getProperties().containsKey(search)) {
			value = map.getProperties().get(search, String.class);
		}
		if (map.getLayers().get(layerCounter).getProperties().containsKey(search)) {
			value = map.getLayers().get(layerCounter).getProperties().get(search, String.class);
			}
		if (map.getLayers().get(layerCounter).getObjects().get(objectCounter).getProperties().containsKey(search)) {
			value = map.getLayers().get(layerCounter).getObjects().get(objectCounter).getProperties().get(search, String.class);
			}
		return value;
	}
	
	/**
	 * Picks the most specific string first and parses it once at the end. Example: the map holds
	 * "5" and the object holds "7", so only "7" is parsed and 7 is returned.
	 */
	public static int getHierarchyPropertyInteger(TiledMap map, String search, int layerCounter, int objectCounter, int defaultValue) {
		String string = "";
		int value = defaultValue;
		if (map.getProperties().containsKey(search)) {
			string = map.getProperties().get(search, String.class);
		}
		if (map.getLayers().get(layerCounter).getProperties().containsKey(search)) {
			string = map.getLayers().get(layerCounter).getProperties().get(search, String.class);
			}
		if (map.getLayers().get(layerCounter).getObjects().get(objectCounter).getProperties().containsKey(search)) {
			string = map.getLayers().get(layerCounter).getObjects().get(objectCounter).getProperties().get(search, String.class);
			}
		// An empty string means no level supplied a usable value, whether the key was absent
		// everywhere or set to blank, so defaultValue survives. A non-integer such as "1.5" throws
		// NumberFormatException.
		if (!string.equals("")) {
			value = Integer.parseInt(string);
		}
		
		return value;
	}

	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case. Any other found value,
	 * including "1", gives false rather than defaultValue.
	 */
	public static boolean getHierarchyPropertyBoolean(TiledMap map, String search, int layerCounter, int objectCounter, boolean defaultValue) {
		boolean value = defaultValue;
		if (map.getProperties().containsKey(search)) {
			value = Boolean.parseBoolean(map.getProperties().get(search, String.class));
		}
		if (map.getLayers().get(layerCounter).getProperties().containsKey(search)) {
			value = Boolean.parseBoolean(map.getLayers().get(layerCounter).getProperties().get(search, String.class));
			}
		if (map.getLayers().get(layerCounter).getObjects().get(objectCounter).getProperties().containsKey(search)) {
			value = Boolean.parseBoolean(map.getLayers().get(layerCounter).getObjects().get(objectCounter).getProperties().get(search, String.class));
			}
		return value;
	}

	/**
	 * Works like the integer version but uses Long.parseLong, so values beyond int range, such as
	 * 3000000000, are accepted. An empty final string keeps defaultValue.
	 */
	public static long getHierarchyPropertyLong(TiledMap map, String search, int layerCounter, int objectCounter, long defaultValue) {
		long value = defaultValue;
		String longString = "";
		if (map.getProperties().containsKey(search)) {
			longString = map.getProperties().get(search, String.class);
		}
		if (map.getLayers().get(layerCounter).getProperties().containsKey(search)) {
			longString = map.getLayers().get(layerCounter).getProperties().get(search, String.class);
			}
		if (map.getLayers().get(layerCounter).getObjects().get(objectCounter).getProperties().containsKey(search)) {
			longString = map.getLayers().get(layerCounter).getObjects().get(objectCounter).getProperties().get(search, String.class);
			}
		if (!longString.equals("")) {
			value = Long.parseLong(longString);
		}
		return value;
	}
	
	
	/**
	 * Every layer whose name equals layerName contributes, so several layers sharing that name are all
	 * loaded in layer order. Each object must be a RectangleMapObject, or the cast throws
	 * ClassCastException.
	 */
	public static ArrayList<GameObject> getObjectList(TiledMap map, String layerName, Welt world, float originalTiledMapPPM) {
		ArrayList<GameObject> objectList = new ArrayList<GameObject>(); 
		
		int anz_objectGroups = map.getLayers().getCount();
		for (int counter_groups = 0; counter_groups < anz_objectGroups; counter_groups++ ) {
				if (map.getLayers().get(counter_groups).getName().equals(layerName)) {
			
					int anz_objekte = map.getLayers().get(counter_groups).getObjects().getCount();
					for ( int counter = 0; counter < anz_objekte; counter++) {
						RectangleMapObject rectangleMapObject = (RectangleMapObject) map.getLayers().get(counter_groups).getObjects().get(counter);
					
						// Pixels become meters by dividing by originalTiledMapPPM, and x/y are
						// moved from the rectangle's corner to its centre. With PPM 16, a rect at
						// x=32 and width 16 gives w=1 and x=2.5, which becomes 6.0 after the 3.5
						// offset below.
						float w = rectangleMapObject.getRectangle().width / originalTiledMapPPM;
						float h = rectangleMapObject.getRectangle().height / originalTiledMapPPM;
						float x = (rectangleMapObject.getRectangle().x / originalTiledMapPPM) + (0.5f*w);
						float y = (rectangleMapObject.getRectangle().y / originalTiledMapPPM) + (0.5f*h);
				
						GameObject objekt; 
						objekt = new GameObject(); 
						// shift from map coordinates into the box2d world (offset in meters)
						objekt.position_m.x = x + Welt.PLAYFIELDOFFSETX;
						objekt.position_m.y = y + Welt.PLAYFIELDOFFSETY;
					
						// The asset name is the Tiled object's own name field, not a property, so
						// the map and layer levels cannot supply it.
						objekt.assetName = map.getLayers().get(counter_groups).getObjects().get(counter).getName();
						
						objectList.add(objekt); 
					} //schleife über objekte 
				} //if group name
		} 
		return objectList;
	}
	

	
	/**
	 * Fetches the layer by name, and the library's name lookup returns the first layer called
	 * exit, so only that one layer is read. A map without an exit layer yields an empty list. Each
	 * Exit is centred on its rectangle. Example: at PPM 16, a rect at y=0 with height 32 gives
	 * h=2, so the centre sits 1 m above the bottom edge before the offset.
	 */
	public static ArrayList<Exit> getExitList(TiledMap map, Welt world, float originalTiledMapPPM) {
		ArrayList<Exit> exitList = new ArrayList<Exit>();
		if (map.getLayers().get("exit") != null) { // look if there is an "exit" layer
			MapObjects mapObjects = map.getLayers().get("exit").getObjects(); // get the objects
			int anz_objekte = mapObjects.getCount(); // get the number of objects

			for ( int counter = 0; counter < anz_objekte; counter++) {
				RectangleMapObject rectangleMapObject = (RectangleMapObject) mapObjects.get(counter); 
				float x = rectangleMapObject.getRectangle().x / originalTiledMapPPM;
				float y = (rectangleMapObject.getRectangle().y / originalTiledMapPPM);
				float w = rectangleMapObject.getRectangle().width / originalTiledMapPPM;
				float h = rectangleMapObject.getRectangle().height / originalTiledMapPPM;
			
				Exit objekt; 
				objekt = new Exit(world); 
				objekt.position_m.x = x + (0.5f * w) + Welt.PLAYFIELDOFFSETX; // position and offset in meters
				objekt.position_m.y = y + (0.5f * h) + Welt.PLAYFIELDOFFSETY;	
				exitList.add(objekt); 
			}
		}
		return exitList; 
	}
	
	/**
	 * Creates one Collectable per rectangle on every layer named collectables, then fills its
	 * settings through the hierarchy lookups. These get this layer's index and the object's index,
	 * so the map, the layer or the object can each set a value.
	 */
	public static ArrayList<Collectable> getCollectablesList(TiledMap map, World box2dwelt, RayHandler rayHandler, boolean isLightsEnabled, boolean isParticlesEnabled, Welt world, float originalTiledMapPPM) {
		ArrayList<Collectable> collectablesList = new ArrayList<Collectable>(); 
		
		int anz_objectGroups = map.getLayers().getCount();
		// Layers are visited by index so that counter_groups can go to the hierarchy lookups,
		// which address the layer by position. Several layers named collectables are all read.
		for (int counter_groups = 0; counter_groups < anz_objectGroups; counter_groups++ ) {
				if (map.getLayers().get(counter_groups).getName().equals("collectables")) {
			
					MapObjects mapObjects = map.getLayers().get("collectables").getObjects();
					int anz_objekte = map.getLayers().get(counter_groups).getObjects().getCount();
					for ( int counter = 0; counter < anz_objekte; counter++) {
						RectangleMapObject rectangleMapObject = (RectangleMapObject) map.getLayers().get(counter_groups).getObjects().get(counter);
					
						float w = rectangleMapObject.getRectangle().width / originalTiledMapPPM;
						float h = rectangleMapObject.getRectangle().height / originalTiledMapPPM;
						float x = (rectangleMapObject.getRectangle().x / originalTiledMapPPM) + (0.5f*w);
						float y = (rectangleMapObject.getRectangle().y / originalTiledMapPPM) + (0.5f*h);
				
						Collectable objekt; 
						objekt = new Collectable(world, box2dwelt, rayHandler,isLightsEnabled,isParticlesEnabled); 
						objekt.position_m.x = x + Welt.PLAYFIELDOFFSETX;
						objekt.position_m.y = y + Welt.PLAYFIELDOFFSETY;
					
						objekt.collectableID = 0;
						
						// The asset is resolved first because the default for collectablePoints
						// below is computed from the resulting ID.
						String search = "collectableAsset";
						String collectableAsset = getHierarchyPropertyString(map, search, counter_groups, counter, Welt.COLLECTABLEASSET);
						objekt.collectableID = Collectable.getCollectableID(collectableAsset);
						
						search = "collectablePoints";
						// An explicit collectablePoints at any level overrides the per-ID value
						// from Collectable.getPoints; a blank value keeps the per-ID value.
						int collectablePoints = getHierarchyPropertyInteger(map, search, counter_groups, counter, Collectable.getPoints(objekt.collectableID, false));
						objekt.score = collectablePoints;
						
						search = "collectableType";
						String collectableType = getHierarchyPropertyString(map, search, counter_groups, counter, Welt.COLLECTABLETYPE);
						objekt.collectableTypeID = Collectable.getCollectableTypeID(collectableType);
						
						search = "functionDuration";
						// Parsed as an integer, so a fractional duration such as "2.5" throws
						// NumberFormatException.
						int functionDuration = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.functionDuration);
						objekt.functionDuration = functionDuration;
						
						search = "functionValue";
						float functionValue = getHierarchyPropertyFloat(map, search, counter_groups, counter, Welt.functionValue);
						objekt.functionValue = functionValue;
						
						collectablesList.add(objekt); 
					} //schleife über objekte 
				} //if group name
		} 

		return collectablesList;
	}
	
	/**
	 * Creates one Cannon per rectangle on every layer named cannons. Its settings are then
	 * overwritten from the property hierarchy, with Welt constants as the defaults.
	 */
	public static ArrayList<Cannon> getCannonList(TiledMap map, World box2dwelt, boolean particlesEnabled, ArrayList<BubblrParticleEmitter> fxEmitters, Welt welt, float originalTiledMapPPM) {
		ArrayList<Cannon> cannonList = new ArrayList<Cannon>(); 
		
		int anz_objectGroups = map.getLayers().getCount();
		for (int counter_groups = 0; counter_groups < anz_objectGroups; counter_groups++ ) {
				if (map.getLayers().get(counter_groups).getName().equals("cannons")) {
			
					MapObjects mapObjects = map.getLayers().get("cannons").getObjects();
					int anz_objekte = map.getLayers().get(counter_groups).getObjects().getCount();
					for ( int counter = 0; counter < anz_objekte; counter++) {
						RectangleMapObject rectangleMapObject = (RectangleMapObject) map.getLayers().get(counter_groups).getObjects().get(counter);
					
						float w = rectangleMapObject.getRectangle().width / originalTiledMapPPM;
						float h = rectangleMapObject.getRectangle().height / originalTiledMapPPM;
						float x = 	Welt.PLAYFIELDOFFSETX + 
									(rectangleMapObject.getRectangle().x / originalTiledMapPPM) + 
									(0.5f * w);
						// Cannons sit an extra 0.5 m higher than other objects.
						float y = 	Welt.PLAYFIELDOFFSETY + 
							 		(rectangleMapObject.getRectangle().y / originalTiledMapPPM) + 
							 		(0.5f * h) + 0.5f;
				
						Cannon objekt; 
						// x and y already include the playfield offset, so the constructor places
						// the cannon directly instead of going through position_m as exits and
						// collectables do.
						objekt = new Cannon(x, y, box2dwelt, particlesEnabled, fxEmitters, welt); 
					
						String search = "";	// we will use this variable to store the name of the property we want to read
						
						
						search = "cannonFacingRight";
						// Integer flags treat zero as false and any other number as true, so 2 or
						// -1 also mean true. A word such as "true" throws NumberFormatException
						// because it is parsed as an integer.
						int cannonFacingRight = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.CANNONFACINGRIGHT);
						if (cannonFacingRight == 0) {
							objekt.facingRight = false;
						} else {
							objekt.facingRight = true;
						}
						
						search = "cannonAutoFire";
						int cannonAutoFire = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.CANNONAUTOFIRE);
						if (cannonAutoFire == 0) {
							objekt.autoFire = false;
						} else {
							objekt.autoFire = true;
						}
						
						search = "cannonMayBeUsed";
						int cannonMayBeUsed = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.CANNONMAYBEUSED);
						if (cannonMayBeUsed == 0) {
							objekt.mayBeUsed = false;
						} else {
							objekt.mayBeUsed = true;
						}
						
						search = "cannonAngleDegrees";
						// The angle is read as a float, so fractional degrees such as 22.5 are
						// accepted.
						float cannonAngleDegrees = getHierarchyPropertyFloat(map, search, counter_groups, counter, Welt.CANNONANGLEDEGREES);
						objekt.angleDegrees = cannonAngleDegrees;
						
						search = "cannonAngularVelocity";
						float cannonAngularVelocity = getHierarchyPropertyFloat(map, search, counter_groups, counter, Welt.CANNONANGULARVELOCITY);
						objekt.angularVelocity = cannonAngularVelocity;
						
						search = "cannonFireRate";
						float cannonFireRate = getHierarchyPropertyFloat(map, search, counter_groups, counter, Welt.CANNONFIRERATE);
						objekt.fireRate = cannonFireRate;
						
						search = "cannonFirePower";
						float cannonFirePower = getHierarchyPropertyFloat(map, search, counter_groups, counter, Welt.CANNONFIREPOWER);
						objekt.firePower = cannonFirePower;
						
						search = "cannonAutoRotate";
						int cannonAutoRotate = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.CANNONAUTOROTATE);
						if (cannonAutoRotate == 0) {
							objekt.autoRotate = false;
						} else {
							objekt.autoRotate = true;
						}
						
						search = "cannonMaxDegrees";
						// Unlike the angle, the rotation limits are parsed as integers, so a value
						// like 45.5 throws NumberFormatException instead of being rounded.
						int cannonMaxDegrees = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.CANNONMAXDEGRESS);
						objekt.maxDegrees = cannonMaxDegrees;
						
						search = "cannonMinDegrees";
						int cannonMinDegrees = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.CANNONMINDEGRESS);
						objekt.minDegrees = cannonMinDegrees;
						
						search = "cannonDestroyable";
						int cannonDestroyable = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.CANNONDESTROYABLE);
						if (cannonDestroyable == 0) {
							objekt.destroyable = false;
						} else {
							objekt.destroyable = true;
						}
						
						search = "cannonCanDestroyBarrier";
						int cannonCanDestroyBarrier = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.CANNONCANDESTROYBARRIER);
						if (cannonCanDestroyBarrier == 0) {
							objekt.canDestroyBarrier = false;
						} else {
							objekt.canDestroyBarrier = true;
						}
						
						cannonList.add(objekt); 
					} //schleife über objekte 
				} //if group name
		} 

		return cannonList;
	}
	
	/**
	 * Builds floating platforms from every layer named floatingPlattforms. The rectangle gives the
	 * centre and the size in meters, and the movement settings come from the property hierarchy
	 * with Welt defaults.
	 */
	public static ArrayList<FloatingPlattform> getPlattformList(TiledMap map, Welt world, float originalTiledMapPPM) {
		ArrayList<FloatingPlattform> plattformList = new ArrayList<FloatingPlattform>(); 
		
		int anz_objectGroups = map.getLayers().getCount();
		for (int counter_groups = 0; counter_groups < anz_objectGroups; counter_groups++ ) {
				if (map.getLayers().get(counter_groups).getName().equals("floatingPlattforms")) {
			
					MapObjects mapObjects = map.getLayers().get("floatingPlattforms").getObjects();
					int anz_objekte = map.getLayers().get(counter_groups).getObjects().getCount();
					for ( int counter = 0; counter < anz_objekte; counter++) {
						RectangleMapObject rectangleMapObject = (RectangleMapObject) map.getLayers().get(counter_groups).getObjects().get(counter);
					
						float w = rectangleMapObject.getRectangle().width / originalTiledMapPPM;
						float h = rectangleMapObject.getRectangle().height / originalTiledMapPPM;
						float x = 	Welt.PLAYFIELDOFFSETX + 
									(rectangleMapObject.getRectangle().x / originalTiledMapPPM) + 
									(0.5f * w);
						float y = 	Welt.PLAYFIELDOFFSETY + 
									(rectangleMapObject.getRectangle().y / originalTiledMapPPM) + 
									(0.5f * h);
				
						FloatingPlattform objekt; 
						// The width and height in meters go to this constructor along with the
						// centre, whereas the monster and player loaders pass no rectangle size.
						objekt = new FloatingPlattform(x, y, w, h); 
					
						String search = "";	// we will use this variable to store the name of the property we want to read
						
						
						search = "plattformWidthInTiles";
						// The width in tiles is stored exactly as read; unlike the position bounds
						// below, it is not converted to meters.
						int plattformWidthInTiles = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.plattformWidthInTiles);
						objekt.plattformWidthInTiles = plattformWidthInTiles;
						
						search = "plattformMoveLeftRight";
						int plattformMoveLeftRight = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.plattformMoveLeftRight);
						// Each movement flag follows the zero-is-false, non-zero-is-true rule used
						// for cannons.
						if (plattformMoveLeftRight == 0) {
							objekt.plattformMoveLeftRight = false;
						} else {
							objekt.plattformMoveLeftRight = true;
						}
						
						search = "plattformMoveUpDown";
						int plattformMoveUpDown = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.plattformMoveUpDown);
						if (plattformMoveUpDown == 0) {
							objekt.plattformMoveUpDown = false;
						} else {
							objekt.plattformMoveUpDown = true;
						}
						
						search = "plattformStartRight";
						int plattformStartRight = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.plattformStartRight);
						if (plattformStartRight == 0) {
							objekt.plattformStartRight = false;
						} else {
							objekt.plattformStartRight = true;
						}
						
						search = "plattformStartUp";
						int plattformStartUp = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.plattformStartUp);
						if (plattformStartUp == 0) {
							objekt.plattformStartUp = false;
						} else {
							objekt.plattformStartUp = true;
						}
						
						search = "plattformAutoMove";
						int plattformAutoMove = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.plattformAutoMove);
						if (plattformAutoMove == 0) {
							objekt.plattformAutoMove = false;
						} else {
							objekt.plattformAutoMove = true;
						}
						
						
						search = "plattformMinPosX";
						// tile values are converted to meters and shifted into the box2d world
						float plattformMinPosX = getHierarchyPropertyFloat(map, search, counter_groups, counter, Welt.plattformMinPosX);
						// Example: at PPM 18, a plattformMinPosX of 5 gives offset + 5*18/18 =
						// offset + 5 m. At PPM 36 the same value gives offset + 2.5 m.
						plattformMinPosX = Welt.PLAYFIELDOFFSETX + ((plattformMinPosX * 18.0f) / originalTiledMapPPM);
						objekt.plattformMinPosX = plattformMinPosX;
						
						search = "plattformMaxPosX";
						float plattformMaxPosX = getHierarchyPropertyFloat(map, search, counter_groups, counter, Welt.plattformMaxPosX);
						plattformMaxPosX = Welt.PLAYFIELDOFFSETX + ((plattformMaxPosX * 18.0f) / originalTiledMapPPM);
						objekt.plattformMaxPosX = plattformMaxPosX;
						
						search = "plattformMaxPosY";
						float plattformMaxPosY = getHierarchyPropertyFloat(map, search, counter_groups, counter, Welt.plattformMaxPosY);
						// Zero passes through unchanged. Any other value v becomes (26 - v) * 18 /
						// PPM with no playfield offset added. Example: v=20 at PPM 18 gives 6.0,
						// and v=30 gives -4.0.
						if (plattformMaxPosY != 0) {
							plattformMaxPosY = 	(((26.0f - plattformMaxPosY) * 18.0f) / originalTiledMapPPM);
						}
						objekt.plattformMaxPosY = plattformMaxPosY;
						
						search = "plattformMinPosY";
						float plattformMinPosY = getHierarchyPropertyFloat(map, search, counter_groups, counter, Welt.plattformMinPosY);
						// Uses the same formula as the maximum. Because v is subtracted from 26, a
						// larger input gives a smaller result: at PPM 18, 20 gives 6.0 and 22
						// gives 4.0.
						if (plattformMinPosY != 0) {
							plattformMinPosY = 	(((26.0f - plattformMinPosY) * 18.0f) / originalTiledMapPPM);
						}
						objekt.plattformMinPosY = plattformMinPosY;
						
						search = "plattformSpeed";
						float plattformSpeed = getHierarchyPropertyFloat(map, search, counter_groups, counter, Welt.plattformSpeed);
						// The speed is stored as read, with no unit conversion.
						objekt.plattformSpeed = plattformSpeed;
						
						plattformList.add(objekt); 
					} //schleife über objekte 
				} //if group name
		} 

		return plattformList;
	}
	
	/**
	 * Builds one monster per rectangle in every layer named layerName. All properties are read
	 * first, then the body size is chosen from the AI name, and only then is the character built.
	 * Speed, AI and size go into the constructor, while the rest is assigned afterwards.
	 */
	public static ArrayList<character_badGuy> getMonsterList(TiledMap map, String layerName, World box2dwelt, Welt world, float originalTiledMapPPM) {
		ArrayList<character_badGuy> objectList = new ArrayList<character_badGuy>(); 
		
		int anz_objectGroups = map.getLayers().getCount();
		for (int counter_groups = 0; counter_groups < anz_objectGroups; counter_groups++ ) {
				if (map.getLayers().get(counter_groups).getName().equals(layerName)) {

					MapObjects mapObjects = map.getLayers().get(layerName).getObjects();
					int anz_objekte = map.getLayers().get(counter_groups).getObjects().getCount();
					for ( int counter = 0; counter < anz_objekte; counter++) {
						RectangleMapObject rectangleMapObject = (RectangleMapObject) map.getLayers().get(counter_groups).getObjects().get(counter);
					
						float w = rectangleMapObject.getRectangle().width / originalTiledMapPPM;
						float h = rectangleMapObject.getRectangle().height / originalTiledMapPPM;
						float x = 	Welt.PLAYFIELDOFFSETX + 
									(rectangleMapObject.getRectangle().x / originalTiledMapPPM) + 
									(0.5f * w);
						float y = 	Welt.PLAYFIELDOFFSETY + 
							 		(rectangleMapObject.getRectangle().y / originalTiledMapPPM) + 
							 		(0.5f * h);
				
						String search = "";	// we will use this variable to store the name of the property we want to read
						

						search = "monsterSpeed";
						// A float read through the hierarchy and passed straight to the
						// constructor below.
						float monsterSpeed = getHierarchyPropertyFloat(map, search, counter_groups, counter, Welt.MONSTERSPEED);
						
						
						int monsterCanPassFloor; 
						search = "monsterCanPassFloor";
						monsterCanPassFloor = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.MONSTERCANPASSFLOOR);

						int monsterCanPassCeilings; 
						search = "monsterCanPassCeilings";
						monsterCanPassCeilings = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.MONSTERCANPASSCEILINGS);

						int monsterWeaponUsage; 
						search = "monsterWeaponUsage";
						monsterWeaponUsage = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.MONSTERWEAPONUSAGE);

						int monsterPoints4Kill; 
						search = "monsterPoints4Kill";
						monsterPoints4Kill = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.MONSTERPOINTS4KILL);

						String monsterAsset; 
						search = "monsterAsset";
						monsterAsset = getHierarchyPropertyString(map, search, counter_groups, counter, Welt.MONSTERASSET);
				
						String AI; 
						search = "monsterAI";
						AI = getHierarchyPropertyString(map, search, counter_groups, counter, Welt.MONSTERAI);
					
						int monsterFacingRight; 
						search = "monsterFacingRight";
						monsterFacingRight = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.MONSTERDIRECTIONRIGHT);

						String collectableAsset; 
						search = "collectableAsset";
						collectableAsset = getHierarchyPropertyString(map, search, counter_groups, counter, Welt.COLLECTABLEASSET);

						int collectableID; 
						// The monster's carried collectable is resolved the same way as a
						// standalone one. Its ID feeds the default points below, so this line must
						// stay ahead of the collectablePoints lookup.
						collectableID = Collectable.getCollectableID(collectableAsset);

						int collectablePoints; 
						search = "collectablePoints";
						collectablePoints = getHierarchyPropertyInteger(map, search, counter_groups, counter, Collectable.getPoints(collectableID, false));

						int collectableTypeID; 
						search = "collectableType";
						collectableTypeID = Collectable.getCollectableTypeID(getHierarchyPropertyString(map, search, counter_groups, counter, Welt.COLLECTABLETYPE));
						
						int functionDuration; 
						search = "functionDuration";
						functionDuration = getHierarchyPropertyInteger(map, search, counter_groups, counter, Welt.functionDuration);

						float functionValue; 
						search = "functionValue";
						functionValue = getHierarchyPropertyFloat(map, search, counter_groups, counter, Welt.functionValue);
						
						String weapon; 
						search = "monsterWeapon";
						weapon = getHierarchyPropertyString(map, search, counter_groups, counter, Welt.MONSTERWEAPON);
						
						int monsterRTDnoCount; 
						search = "monsterRTDnoCount";
						// Defaults to 0 rather than to a Welt constant; any non-zero value turns
						// the flag on further down.
						monsterRTDnoCount = getHierarchyPropertyInteger(map, search, counter_groups, counter, 0);
						
						
						
						// AI names other than benzo, benzoNoJump and flyer leave width and height
						// at 0. Example: benzo gives 6.5 * 0.1875 = 1.21875 wide by 7.0 * 0.1875 =
						// 1.3125 high.
						float width = 0f;
						float height = 0f;
						float fix_verkleinerung_x = 0f;
						float fix_verkleinerung_y = 0f;
						if (AI.equals("benzo") || AI.equals("benzoNoJump")) {
							width = 6.5f*0.1875f;
							height = 7.0f*0.1875f;	
							fix_verkleinerung_x = 0.3f;
							fix_verkleinerung_y = 0f;
						}
						// Flyers get a fixed 1.375 by 1.1579 body with the same 0.3 horizontal
						// shrink as benzo.
						if (AI.equals("flyer")) {
							width = 1.375f;
							height = 1.1579f;	
							fix_verkleinerung_x = 0.3f;
							fix_verkleinerung_y = 0f;
						}
						
						character_badGuy objekt = new character_badGuy("monster", "monster", AI, x, y, width, height, fix_verkleinerung_x, fix_verkleinerung_y, true, box2dwelt, monsterSpeed, world); 
						objekt.assetName = monsterAsset;
						
						// These three flags are true only for exactly 1, so 2 gives false. The
						// cannon and platform flags differ: there, any non-zero value means true.
						if (monsterFacingRight == 1) {
							objekt.facingRight = true;
						} else {
							objekt.facingRight = false;
						}
						
						if (monsterCanPassCeilings == 1) {
							objekt.monsterCanPassCeilings = true;
						} else {
							objekt.monsterCanPassCeilings = false;
						}
						
						if (monsterCanPassFloor == 1) {
							objekt.monsterCanPassFloor = true;
						} else {
							objekt.monsterCanPassFloor = false;
						}
						
						// This flag follows the non-zero rule instead, so 2 gives true.
						if (monsterRTDnoCount == 0) {
							objekt.monsterRTDnoCount = false;
						} else {
							objekt.monsterRTDnoCount = true;
						}
							
						
						objekt.points4kill = monsterPoints4Kill;
						objekt.collectableTypeID = collectableTypeID;
						objekt.collectableID = collectableID;
						objekt.collectablePoints = collectablePoints; 
						objekt.functionDuration = functionDuration;
						objekt.functionValue = functionValue;
						
						// The controller is chosen by exact, case-sensitive AI name, and
						// benzoNoJump gets the krabbler controller, not the benzo one. An unlisted
						// name means this method assigns no inputSource.
						if (AI.equals("none")) {
							objekt.inputSource = new ControllerNone(world.bubblr, "- none -");
						}
						if (AI.equals("benzoNoJump")) {
							objekt.inputSource = new Controller_AI_krabbler(world.bubblr, "benzoNoJump");
						}
						if (AI.equals("benzo")) {
							objekt.inputSource = new Controller_AI_benzo(world.bubblr, "benzo");
						}
						if (AI.equals("flyer")) {
							objekt.inputSource = new Controller_AI_flyer(world.bubblr, "flyer");
						}
						
						// Weapon names are matched exactly. "none" clears the weapon, and any
						// other unlisted name makes no setWeapon call here.
						if (weapon.equals("none")) {
							objekt.setWeapon(null);
						}
						if (weapon.equals("bubble")) {
							// The bubble weapon receives the Welt instance; the fireball below is
							// built from Welt constants alone.
							objekt.setWeapon(new weapon_Bubble(world, Welt.WEAPON_BUBBLE_IMPULS, Welt.WEAPON_BUBBLE_DISTANCE, Welt.WEAPON_BUBBLE_LIFETIME, Welt.WEAPON_BUBBLE_CANCATCHTIME));
						}
						
						if (weapon.equals("fireball")) {
							objekt.setWeapon(new WeaponFireball(Welt.WEAPON_FIREBALL_IMPULS, Welt.WEAPON_FIREBALL_DISTANCE, Welt.WEAPON_FIREBALL_LIFETIME, Welt.WEAPON_FIREBALL_CANCATCHTIME));
						}
						
						// Only 0 and 1 are handled; any other value leaves weapon_usage untouched
						// by this method.
						if (monsterWeaponUsage == 0) {
							objekt.weapon_usage = false;
						}
						if (monsterWeaponUsage == 1) {
							objekt.weapon_usage = true;
						}
						objectList.add(objekt); 
					} //schleife über objekte 
				} //if group name
		} 
		
		return objectList;
	}
	
	/**
	 * Searches layers named player for the object whose playerID property equals ID and builds the
	 * character there. playerID is read from the object only, not the hierarchy, and a missing key
	 * counts as 0. Each match replaces objekt, so if several objects match, the last one wins. If
	 * none match, null is returned, so callers must check the result.
	 */
	public static character_goodGuy getPlayer(TiledMap map, int ID, World box2dwelt, Welt world, float originalTiledMapPPM) {
		String layerName = "player";
		character_goodGuy objekt = null;
		String playerString = "";
		int anz_objectGroups = map.getLayers().getCount();
		for (int counter_groups = 0; counter_groups < anz_objectGroups; counter_groups++ ) {
				if (map.getLayers().get(counter_groups).getName().equals(layerName)) {
			
					MapObjects mapObjects = map.getLayers().get(layerName).getObjects();
					int anz_objekte = map.getLayers().get(counter_groups).getObjects().getCount();
					for ( int counter = 0; counter < anz_objekte; counter++) {
						int playerID = 0;
						
						String search = "playerID";
						if (map.getLayers().get(counter_groups).getObjects().get(counter).getProperties().containsKey(search)) {
							playerID = Integer.parseInt(map.getLayers().get(counter_groups).getObjects().get(counter).getProperties().get(search, String.class));
						}
						
						if (playerID == ID) {
							
							// Only IDs 1 and 2 get a name; any other matching ID keeps the empty
							// playerString.
							if (playerID == 1) { playerString = "player1"; } // we will need a name for textures etc.
							if (playerID == 2) { playerString = "player2"; } // we will need a name for textures etc.
							
							RectangleMapObject rectangleMapObject = (RectangleMapObject) map.getLayers().get(counter_groups).getObjects().get(counter);
							
							float w = rectangleMapObject.getRectangle().width / originalTiledMapPPM;
							float h = rectangleMapObject.getRectangle().height / originalTiledMapPPM;
							float x = 	Welt.PLAYFIELDOFFSETX + 
										(rectangleMapObject.getRectangle().x / originalTiledMapPPM) + 
										(0.5f * w);
							float y = 	Welt.PLAYFIELDOFFSETY + 
										(rectangleMapObject.getRectangle().y / originalTiledMapPPM) + 
										(0.5f * h);
					
							// Facing is read from the object alone, with the constant used when
							// the key is absent. As with the monster flags, only 1 means facing
							// right.
							int playerFacingRight = Welt.PLAYERDIRECTIONRIGHT; // if is not used, set the character facing right
							if (map.getLayers().get(counter_groups).getObjects().get(counter).getProperties().containsKey("playerFacingRight")) {
								playerFacingRight = Integer.parseInt(map.getLayers().get(counter_groups).getObjects().get(counter).getProperties().get("playerFacingRight", String.class));
							} 
							boolean facingRight;
							if (playerFacingRight == 1) {
								facingRight = true;
							} else {
								facingRight = false;
							}
							// The move velocity comes from Welt.PLAYER_MOVE_VELOCITY, not from any
							// map property.
							objekt = new character_goodGuy(playerString, "character", x, y, Welt.PLAYER_MOVE_VELOCITY, facingRight, world.box2dwelt, world, world.bubblr);
							
						}
							
					} //schleife über objekte 
				} //if group name
		} 
		return objekt;
	}
	
	/**
	 * Returns an empty string when the key is absent, so a caller cannot tell a missing key from
	 * an empty value.
	 */
	public static String getMapPropertyString(TiledMap map, String propertyName) {
		String ret = "";
		
		if (map.getProperties().containsKey(propertyName)) {
			ret = map.getProperties().get(propertyName, String.class);
		}	
		return ret;
	}

	/**
	 * Shortcut for the overload below, using 0 as the default.
	 */
	public static Integer getMapPropertyInt(TiledMap map, String propertyName) {
		return getMapPropertyInt(map, propertyName, 0);
	}
	
	/**
	 * Reads the map level only. An absent or empty value returns defaultValue, a non-integer
	 * throws NumberFormatException, and the int result is autoboxed into the Integer.
	 */
	public static Integer getMapPropertyInt(TiledMap map, String propertyName, int defaultValue) {
		String parse = "";
		int ret = defaultValue;
		if (map.getProperties().containsKey(propertyName)) {
			parse = map.getProperties().get(propertyName, String.class);
		}
		if (!parse.equals("")) {
			ret = Integer.parseInt(parse);
		}
		return ret;
	}

	/**
	 * An absent key gives 0f. A present but empty or non-numeric value throws
	 * NumberFormatException.
	 */
	public static Float getMapPropertyFloat(TiledMap map, String propertyName) {
		float ret = 0f;
		if (map.getProperties().containsKey(propertyName)) {
			ret = Float.parseFloat(map.getProperties().get(propertyName, String.class));
		}
		return ret;
	}
	
	/**
	 * An absent key gives false, and a present value is true only when it reads "true" in any
	 * letter case.
	 */
	public static Boolean getMapPropertyBoolean(TiledMap map, String propertyName) {
		boolean ret = false;
		if (map.getProperties().containsKey(propertyName)) {
			ret = Boolean.parseBoolean(map.getProperties().get(propertyName, String.class));
		}
		return ret;
	}

	
}
