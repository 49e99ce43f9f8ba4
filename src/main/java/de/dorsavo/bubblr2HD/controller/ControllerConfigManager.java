/*
 * Manages the input devices and button configurations of two players. It loads stored
 * configurations from a local JSON file, builds the list of available controllers, picks each
 * player's controller and configuration from the saved preferences or from per-device defaults,
 * and stores them on the two player controller fields that nearly every method reads.
 * initializeControllers must run before the setters and getters, because they dereference those
 * fields without null checks. Switching controllers or configurations recomputes the on-screen
 * jump and fire button layout. Saving writes the last-used names to preferences and the user-made
 * configurations back to the file.
 */
package de.dorsavo.bubblr2HD.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.utils.Json;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.character_goodGuy;
import de.dorsavo.bubblr2HD.screens.ControllerConfigScreen;
import de.dorsavo.bubblr2HD.tools.FileSystem;
import de.dorsavo.philengine.tools.FixedTextureRegionDrawable;

public class ControllerConfigManager {

	/**
	 * Description strings compared with each controller's getDescription(); they are also the
	 * values stored as the last-used controller in preferences.
	 */
	public static final String ControllerDesktop = "Keys/Mouse";
	public static final String ControllerAndroid = "Accelerometer";
	public static final String ControllerAndroidOnScreen = "OnScreen-Stick";
	public static final String ControllerSaitek = "Saitek Cyborg Evo";
	public static final String ControllerNONE = "- none -";

	public ControllerConfigList controllerConfigList;
	public ControllerList controllerList;

	/**
	 * Active controller of player 1 and player 2; both are null until initializeControllers
	 * assigns them.
	 */
	AbstractController_Game inputController_PL1;
	AbstractController_Game inputController_PL2;
	Bubblr bubblr;
	/**
	 * Counter used to number configurations named "new"; refreshControllers resets it to the size
	 * of the loaded list, and generateAndRegisterNewConfig only ever increases it.
	 */
	public int id = 0;
	/**
	 * Value of a menu key field that has no key assigned; checkForAutoConfigMode tests for it.
	 */
	public static final int UNCONFIGURED = -1;
	
	/**
	 * A configuration name equal to ConfigDefault makes generateAndRegisterNewConfig leave the
	 * name unset; the two fire names choose the touchscreen button layout in setupJumpFireButtons.
	 */
	public static final String ConfigDefault = "default";
	public static final String ConfigAndroidFireLeft = "fire left";
	public static final String ConfigAndroidFireRight = "fire right";

	private static final String CONFIG_DIR = ".configs";

	FileHandle profileDataFile;
	
	/**
	 * 0 when neither player uses accelerometer or on-screen stick, otherwise the player number; 2
	 * wins if both do.
	 */
	int isSomeOneUsingTouchscreen;
	/**
	 * Screen positions and touch regions of the jump and fire buttons, rebuilt by
	 * setupJumpFireButtons.
	 */
	public Vector2 jumpButtonLocation;
	public Vector2 fireButtonLocation;
	public Rectangle jumpButtonClickRegion;
	public Rectangle fireButtonClickRegion;

	public ControllerConfigManager(Bubblr bubblr) {
		this.bubblr = bubblr;
	}
	
	/**
	 * Player 1 must be chosen before player 2, because the desktop branch of getDefaultController
	 * reads player 1's description to pick a second device of the same kind.
	 */
	public void initializeControllers() {
		refreshControllers();
		ControllerConfig setConfig;

		inputController_PL1 = getDefaultController(1, true);
		inputController_PL2 = getDefaultController(2, true);

		if (inputController_PL1 != null) {

			// both players cannot use the touchscreen at once; the second player gets no controller
			if ((inputController_PL1.getDescription().equals(ControllerAndroid) || inputController_PL1.getDescription().equals(ControllerAndroidOnScreen)) 
					&& (inputController_PL2.getDescription().equals(ControllerAndroid) || inputController_PL2.getDescription().equals(ControllerAndroidOnScreen))) {
				inputController_PL2 = getController(ControllerNONE, 1);
			}
			
			// If no configuration exists for the remembered controller, fall back to the device
			// default controller and look up its configuration again.
			setConfig = getLastUsedConfig(1,inputController_PL1.getDescription());
			if (setConfig == null) {
				inputController_PL1 = getDefaultController(1, false);
				setConfig = getLastUsedConfig(1,inputController_PL1.getDescription());
			}
			// The camera is passed as null here; getInputController sets it later along with the
			// owner.
			switchController(1, inputController_PL1, null , inputController_PL1.controller, setConfig, false);

			setConfig = getLastUsedConfig(2, inputController_PL2.getDescription());
			if (setConfig == null) {
				inputController_PL2 = getDefaultController(2, false);
				setConfig = getLastUsedConfig(2, inputController_PL2.getDescription());
			}
			switchController(2, inputController_PL2, null , inputController_PL2.controller, setConfig, false);

			setBubblrActivateMenuSwitches();
		}
	}

	public void debugPrintConfigList() {
		for (int i = 0; i < controllerConfigList.list.size(); i++) {
			Gdx.app.log("", controllerConfigList.list.get(i).controllerDescription
					+" ("+controllerConfigList.list.get(i).name+") "
					+ "// isSystem: "+ controllerConfigList.list.get(i).isSystemConfig
					+ " // "
			);
		}
	}
	
	/**
	 * Replaces both lists with fresh objects rebuilt from the stored file, so controller and
	 * configuration objects from before the call are no longer in the lists.
	 */
	public void refreshControllers() {
		this.controllerConfigList = loadControllerConfigList();
		this.controllerList = new ControllerList(this.bubblr, this, controllerConfigList);
		id = controllerConfigList.list.size();
		// The players keep their configs: each gets the reloaded config of the same name and
		// controller, so later edits land in the list that is saved.
		for (int player = 1; inputController_PL1 != null && player <= 2; player++) {
			for (ControllerConfig config : controllerConfigList.list) {
				if (config.name.equals(getControllerConfig(player).name) && config.controllerDescription.equals(getControllerConfig(player).controllerDescription)) setControllerConfig(player, config, false);
			}
		}
	}

	/**
	 * Returns the controller for a player on the running device, or null if no matching entry
	 * exists or the device code is not 1, 2 or 3; with tryLastUsed the controller remembered in
	 * preferences is tried first.
	 */
	public AbstractController_Game getDefaultController(int player, boolean tryLastUsed) {
		String searchController = "";
		AbstractController_Game returnController = null;
		if (tryLastUsed == true) { searchController = bubblr.getPreferences().getLastUsedController(player); }
		
		// running device: 1 = desktop, 2 = android, 3 = OUYA
		switch (this.bubblr.getRunningDevice()) {
			case 1: 
				if (player == 1) {
					if (tryLastUsed == true) {
										// A remembered non-keyboard controller is looked up as the
										// first device of its kind; if it is gone or was the
										// keyboard, the first keyboard entry is used.
										if (searchController.equals(ControllerDesktop) == false) { 
											returnController = getController(searchController, 1); 
										}
										if (searchController.equals(ControllerDesktop) || returnController == null) {
											returnController = getController(ControllerDesktop, 1); 
										}
					} else {
							returnController = getController(ControllerDesktop, 1); 
					}
				}
				if (player == 2) {
					if (tryLastUsed == true) { 
										if (searchController.equals(ControllerDesktop) == false) { 
											// If player 2 remembers the same kind of gamepad that
											// player 1 has, it takes the second device of that
											// kind. For example, two "Saitek Cyborg Evo" pads give
											// player 1 the first and player 2 the second.
											returnController = getController(searchController, searchController.equals(inputController_PL1.getDescription()) ? 2 : 1); 
										}
										if (searchController.equals(ControllerDesktop) || returnController == null) {
											returnController = getController(ControllerDesktop, 2); 
										}
					} else {
							// Player 2 takes the second entry described as Keys/Mouse.
							returnController = getController(ControllerDesktop, 2); 
					}					
				}
				break;
				
			case 2:
				if (player == 1) {
					if (tryLastUsed == true) {
										returnController = getController(searchController, ControllerAndroid, 1); 
					} else {
											returnController = getController(ControllerAndroid, 1); 
					}
				}
				if (player == 2) {
					if (tryLastUsed == true) { 
										// On Android player 2 falls back to no controller.
										returnController = getController(searchController, ControllerNONE, 1); 
					} else {
											returnController = getController(ControllerNONE, 1); 
					}					
				}
				break;
				
				
				case 3:
					if (player == 1) {
						if (tryLastUsed == true) {
											returnController = getController(searchController, "OUYA Game Controller", 1); 
						} else {
												returnController = getController("OUYA Game Controller", 1); 
						}
					}
					if (player == 2) {
						
						// Player 2 gets an OUYA controller only when more than one is counted;
						// otherwise it falls back to no controller.
						if(this.controllerList.countOUYAcontrollers>1) {
							if (tryLastUsed == true) {
												returnController = getController(searchController, "OUYA Game Controller", 2); 
							} else {
												returnController = getController("OUYA Game Controller", 2); 
							}
						} else {
													if (tryLastUsed == true) { 
														returnController = getController(searchController, ControllerNONE, 1); 
													} else {
														returnController = getController(ControllerNONE, 1); 
													}			
						}
					}
					break;				
				
		} // end switch
		return returnController;
	}
	
	/**
	 * Menu switches stay on unless player 1 steers by accelerometer or on-screen stick.
	 */
	public void setBubblrActivateMenuSwitches() {	
		bubblr.activateMenuSwitches = true;
		if (ControllerAndroid.equals(inputController_PL1.getDescription())) { bubblr.activateMenuSwitches = false; }			
		if (ControllerAndroidOnScreen.equals(inputController_PL1.getDescription())) { bubblr.activateMenuSwitches = false; }			
	}
	
	/**
	 * Returns the remembered configuration if one with that name and controller description still
	 * exists. Otherwise it returns the first system configuration for the description, or, if none
	 * qualifies, the last matching one; null if nothing matches.
	 */
	public ControllerConfig getLastUsedConfig(int player, String ControllerDescription) {
		boolean foundConfig = false;
		ControllerConfig returnConfig = null;
		String searchConfig = bubblr.getPreferences().getLastUsedConfigForController(player, ControllerDescription);
		int configCount = controllerConfigList.list.size();
		ControllerConfig config;
		if ("".equals(searchConfig) == false) {	
			for (int i = 0; i < configCount; i++) {
				config = controllerConfigList.list.get(i);
				if (config.name.equals(searchConfig) && config.controllerDescription.equals(ControllerDescription)) {
					foundConfig = true;
					returnConfig = config;
					return returnConfig;
				}
			}
		} 
	
		// now searching through the whole list to find a default system config...
		if (foundConfig == false) {	
			for (int i = 0; i < configCount; i++) {
				config = controllerConfigList.list.get(i);
				if (ControllerDescription.equals(config.controllerDescription)) {
					foundConfig = true;
					returnConfig = config;
						// player 2 on the keyboard skips player 1's arrow keys for its own stock keys
						if (config.isSystemConfig == true && !(player == 2 && "DPAD".equals(config.name))) {
							return returnConfig;
						}
				}
			}
		}	
		return returnConfig;
	}

	
// set & get
	
	public void setControllerConfig(int player, ControllerConfig controllerConfig, boolean checkForAutoConfigMode) {
		if (player == 1) inputController_PL1.controllerConfig = controllerConfig;
		if (player == 2) inputController_PL2.controllerConfig = controllerConfig;
		if (checkForAutoConfigMode == true) checkForAutoConfigMode(player);
	}
	
	public void setCamera(int player, OrthographicCamera guiCam) {
		if (player == 1) inputController_PL1.guiCam = guiCam;
		if (player == 2) inputController_PL2.guiCam = guiCam;
	}

	public void setOwner(int player, character_goodGuy owner) {
		if (player == 1) inputController_PL1.owner = owner;
		if (player == 2) inputController_PL2.owner = owner;
	}

	public void setControllingDevice(int player, Controller device) {
		if (player == 1) inputController_PL1.controller = device;
		if (player == 2) inputController_PL2.controller = device;
	}
	
	/**
	 * Counts connected gamepads plus one extra entry on device 2 and two on device 1; for example
	 * one gamepad on desktop gives 3.
	 */
	public int getControllerCount() {
		int controllerCount = Controllers.getControllers().size;
		if (bubblr.getRunningDevice() == 2) {
			controllerCount++;
		}
		if (bubblr.getRunningDevice() == 1) {
			controllerCount = controllerCount + 2;
		}
		return controllerCount;
	}
	
	
// get a list of configs ..........
	
	public String[] getControllerConfigStringList(String controllerDescription) {
		int maxItems = 0;
		int counter = 0;
		
		for (int i = 0; i < controllerConfigList.list.size(); i++) {
			if (controllerDescription.equals(controllerConfigList.list.get(i).controllerDescription)) maxItems++;
		}
		
		String[] stringList = new String[maxItems];
		for (int i = 0; i < controllerConfigList.list.size(); i++) {
			if (controllerDescription.equals(controllerConfigList.list.get(i).controllerDescription)) {
				stringList[counter] =  controllerConfigList.list.get(i).name; 
				counter++;
			}
		}
		
		return stringList;
	}
	
	
	
	
	
	
	
// get inputController (for Player)
	
	public AbstractController_Game getInputController(int player, character_goodGuy owner, OrthographicCamera guiCam) {
		AbstractController_Game returnInputController;
		if (player == 1) {
			setOwner(1, owner);
			setCamera(1, guiCam);
			returnInputController = inputController_PL1;
		} else {
			setOwner(2, owner);
			setCamera(2, guiCam);
			returnInputController = inputController_PL2;
		}
		return returnInputController;
	}
	
	public AbstractController_Game getInputController(int player) {
		return (player == 1) ? inputController_PL1 : inputController_PL2;
	}
	
	/**
	 * Replaces only the controller object; the layout is recomputed because touchscreen use may
	 * have changed.
	 */
	public void setInputController(int player, AbstractController_Game contr) {
		if (player == 1) {
			inputController_PL1 = contr;			
		} else {
			inputController_PL2 = contr;
		}
		
		setupJumpFireButtons();				
	}
	
	public ControllerConfig getControllerConfig(int player) {
		return (player == 1) ? inputController_PL1.controllerConfig : inputController_PL2.controllerConfig;
	}
	
	
	/**
	 * After removal the player gets the remembered or a fallback configuration for the same
	 * controller, or a freshly registered "new" one if none is left. Passing true lets an
	 * incomplete new configuration open the configuration screen.
	 */
	public void deleteConfig(int player, ControllerConfig controllerConfig) {
		getControllerConfigList().deleteConfig(controllerConfig);
		
		ControllerConfig newConf;
		if (player == 1) {
			newConf = getLastUsedConfig(player, inputController_PL1.getDescription());
			if (newConf == null) newConf = generateAndRegisterNewConfig(inputController_PL1.getDescription(), "new", player, false);
			setControllerConfig(player, newConf, true);
		}
		if (player == 2) {
			newConf = getLastUsedConfig(player, inputController_PL2.getDescription());
			if (newConf == null) newConf = generateAndRegisterNewConfig(inputController_PL2.getDescription(), "new", player, false);
			setControllerConfig(player, newConf, true);
		}
		
		setupJumpFireButtons();
	}
	
	public ControllerList getControllerList() {
		return controllerList;
	}
	
	public ControllerConfigList getControllerConfigList() {
		return controllerConfigList;
	}	

	/**
	 * The controller field must be set first, because setControllerConfig writes into it and the
	 * auto-config check reads the player's controller through getInputController.
	 */
	public void switchController(int player, AbstractController_Game contr, OrthographicCamera guiCam, Controller device, ControllerConfig config, boolean checkForAutoConfigMode) {
		if (player == 1) {
			inputController_PL1 = contr;
			setControllerConfig(1, config, checkForAutoConfigMode);
			setCamera(1, guiCam);
			setControllingDevice(1, device);
		} else {
			inputController_PL2 = contr;
			setControllerConfig(2, config, checkForAutoConfigMode);
			setCamera(2, guiCam);
			setControllingDevice(2, device);
		}
		
		setupJumpFireButtons();
	}
	
	/**
	 * The on-screen stick gets a touchpad with a dead zone radius of 20, a 140 by 140 background
	 * and a 34 by 34 knob; any other controller loses its touchpad.
	 */
	public void switchOnScreenStick(int player, AbstractController_Game contr) {		
		// Touchpad
		
		if (ControllerAndroidOnScreen.equals(contr.getDescription())) {
			Touchpad.TouchpadStyle touchpadStyle = new Touchpad.TouchpadStyle(new FixedTextureRegionDrawable(Assets.joystickBackground, 140.0F, 140.0F), new FixedTextureRegionDrawable(Assets.joystickKnob, 34.0F, 34.0F));
			contr.useTouchpad = true;
			contr.touchpad = new Touchpad(20.0F, touchpadStyle);
	
		} else {
			contr.useTouchpad = false;
			contr.touchpad = null;
		}
		
		setupJumpFireButtons();		
	}

	/**
	 * Fills in key defaults only for the known device and description pairs; other combinations
	 * keep the plain ControllerConfig values. The result is always appended to the configuration
	 * list.
	 */
	public ControllerConfig generateAndRegisterNewConfig(String controllerDescription, String configName, int player, boolean isSystemConfig) {
		ControllerConfig newConfig;

		newConfig = new ControllerConfig();
		newConfig.isSystemConfig = isSystemConfig;
		newConfig.controllerDescription = controllerDescription;

		if (bubblr.getRunningDevice() == 1) {
			if (controllerDescription.equals(ControllerDesktop)) {
				if (player == 1) ConfigDefaults.setDefaultConfigKEYS_PL1(newConfig);
				if (player == 2) ConfigDefaults.setDefaultConfigKEYS_PL2(newConfig);
			}	
			if (controllerDescription.equals("OUYA Game Controller")) { ConfigDefaults.setDefaultConfigOUYAatPC(newConfig); }
			if (controllerDescription.equals(ControllerSaitek)) { ConfigDefaults.setDefaultConfigSaitek(newConfig); }
		} 

		if (bubblr.getRunningDevice() == 3) {
			if (controllerDescription.equals("OUYA Game Controller")) { ConfigDefaults.setDefaultConfigOUYA(newConfig); }
		} 

		if (ConfigDefault.equals(configName) == false) {
			if ("new".equals(configName)) {
				// the next number whose name no config in the list has
				do { id++; } while (getControllerConfigList().list.stream().anyMatch(config -> config.name.equals("new"+id)));
				newConfig.name = "new"+id;
			} else {
				newConfig.name = configName;		
			}	
		}
		
		this.getControllerConfigList().addConfig(newConfig);
		return newConfig;
	}
	
	/**
	 * Returns the index-th configuration (counting from 0) with the given description. If there
	 * are fewer matches, it returns the last configuration in the list whatever its description,
	 * or a new empty configuration when the list is empty.
	 */
	public ControllerConfig getConfig(int index, String ControllerDescription) {
		ControllerConfig config = new ControllerConfig();
		int configCount = this.getControllerConfigList().list.size();
		int matchCount = 0;

		for (int i = 0; i < configCount; i++) {
			config = this.getControllerConfigList().list.get(i);
			if (ControllerDescription.equals(config.controllerDescription)) {
				if (index == matchCount) {
					return config;
				} else { matchCount++; }
				}
		}
		return config;
	}

	/**
	 * Tries the preferred description unless it is empty, then the alternative, with the same
	 * device number for both.
	 */
	public AbstractController_Game getController(String searchController, String alternativController, int deviceNumber) {
		AbstractController_Game returnContr = null;
		if (!"".equals(searchController)) returnContr = getController(searchController, deviceNumber);
		if (returnContr == null) returnContr = getController(alternativController, deviceNumber);
		return returnContr;
	}
	
	/**
	 * deviceNumber counts from 1 among entries with this description. For example, with matching
	 * entries at list positions 0 and 3, deviceNumber 2 returns position 3; a number above the
	 * match count, or below 1, gives null.
	 */
	public AbstractController_Game getController(String description, int deviceNumber) {
		int deviceCounter = 0;
		AbstractController_Game returnContr = null;
		AbstractController_Game tempContr;
		int size = this.controllerList.list.size();
		
		for (int i = 0; i < size; i++) { 
			tempContr = this.controllerList.list.get(i);
			if (tempContr.getDescription().equals(description)) {
				deviceCounter++;
				if (deviceCounter == deviceNumber) { returnContr = tempContr; break; }
			}
		}
		
		return returnContr;
	}	
	
	public int countControllersWithSameDescription(String description) {
		AbstractController_Game contr = null;
		int size = this.controllerList.list.size();
		int counter = 0;
		
		for (int i = 0; i < size; i++) {
			contr = this.controllerList.list.get(i);
			if (contr.getDescription().equals(description)) {
				counter++;
			}
		}
		return counter;
	}

	/**
	 * Matches by description and by identity of the underlying Controller object; if nothing
	 * matches, the loop runs out and the list size is returned.
	 */
	public int findControllerIndexByControllerID(AbstractController_Game bubblrController) {
		AbstractController_Game contr = null;
		int size = this.controllerList.list.size();
		int i;

		for (i = 0; i < size; i++) {
			contr = this.controllerList.list.get(i);
			if (contr.getDescription().equals(bubblrController.getDescription())) {
				if (contr.controller == bubblrController.controller) {
					break;
				}
			}
		}

		return i;
	}


	public boolean isUsingOnScreenStick(int player) {
		return (player == 1) ? inputController_PL1.useTouchpad : inputController_PL2.useTouchpad;
	}
	
	// SAVING
	public void saveConfigsAsDefault() {
		
		// Remember defaultControllers and Configs for Profiles!
		bubblr.getPreferences().setLastUsedController(1, inputController_PL1.getDescription());
		bubblr.getPreferences().setLastUsedController(2, inputController_PL2.getDescription());
		bubblr.getPreferences().setLastUsedConfigForController(1, inputController_PL1.getDescription(), inputController_PL1.controllerConfig.name);
		bubblr.getPreferences().setLastUsedConfigForController(2, inputController_PL2.getDescription(), inputController_PL2.controllerConfig.name);
	
	}
	
	
	
	/**
	 * Only configurations not marked as system are collected, so system configurations are never
	 * written to the file.
	 */
	private ControllerConfigList getUserconfigs() {

		ControllerConfigList list = new ControllerConfigList ();
		
		for (int i = 0; i < controllerConfigList.size(); i++) {
		
			if (controllerConfigList.list.get(i).isSystemConfig == false) {
				list.addConfig(controllerConfigList.list.get(i));
			}
		}
	
	return list;
	
	}
	
	/**
	 * Nothing is written when the directory check fails; otherwise the file is overwritten, not
	 * appended.
	 */
	public void saveConfigsToJson() {

		// PROFILE DIR
		if (FileSystem.isDirAvailable(CONFIG_DIR, false)) {
			
			String fullPath = CONFIG_DIR + "/" + "configs";
			this.profileDataFile = Gdx.files.local(fullPath);
			
			Json json = new Json();
			String profileAsText = json.prettyPrint(getUserconfigs());
			this.profileDataFile.writeString(profileAsText, false);
		}
	}
	
	/**
	 * Returns an empty list when the directory or the file is missing.
	 */
	private ControllerConfigList loadControllerConfigList() {
		ControllerConfigList list = new ControllerConfigList();
		
		// PROFILE DIR
		if (FileSystem.isDirAvailable(CONFIG_DIR, false)) {

			// PROFILE DATA FILE

			if (isConfigAvailable(false)) { 
				list = loadConfigfromJson(false);
			} else {
				list = new ControllerConfigList();
			}

		} else {
				list = new ControllerConfigList();
		}
		
		return list;
	}
	
	/**
	 * A file that cannot be parsed yields an empty list; with log false the failure is not
	 * reported.
	 */
	private ControllerConfigList loadConfigfromJson(boolean log) {
		
		ControllerConfigList list = new ControllerConfigList();
		String fullPath = CONFIG_DIR + "/" + "configs";
		this.profileDataFile = Gdx.files.local(fullPath);

		Json json = new Json();

		if (this.profileDataFile.exists()) {
			try {
				list = json.fromJson(ControllerConfigList.class, this.profileDataFile.readString());
				if (log) { Gdx.app.log("configs", "configs have been successfully read!"); }
			} catch (Exception e) {
				if (log) { Gdx.app.log("ERROR","Unable to parse existing profile data file", e); }
			}
		} else {
			if (log) { Gdx.app.log("configs", "File doesnt exist!"); }
		}
		
		return list;
		
	}

	/**
	 * True only when the path exists and is a regular file, not a directory; it also sets
	 * profileDataFile as a side effect.
	 */
	private boolean isConfigAvailable(boolean log) {
		boolean isConfigAvailable = false;
		
		String fullPath = CONFIG_DIR + "/" + "configs";
		this.profileDataFile = Gdx.files.local(fullPath);
		
		if (this.profileDataFile.exists()) {
			if (log) { Gdx.app.log("configs", "file exists"); }
			if (this.profileDataFile.isDirectory() == false) {
				isConfigAvailable = true;
				if (log) { Gdx.app.log("configs", "config exists"); }
			} else {
				if (log) { Gdx.app.log("configs", "config is a DIR!"); }
			}
		} else {
			if (log) { Gdx.app.log("configs", "file does NOT exist!"); }
			}
		return isConfigAvailable;
		
	}
	
public void checkForAutoConfigMode(int player) {
		
	// a physical controller without configured menu keys is sent to the config screen
	if (ControllerAndroid.equals(getInputController(player).getDescription()) == false &&
		ControllerAndroidOnScreen.equals(getInputController(player).getDescription()) == false &&
		ControllerNONE.equals(getInputController(player).getDescription()) == false &&
			 (
					  getControllerConfig(player).enterMenu == ControllerConfigManager.UNCONFIGURED 
					||getControllerConfig(player).quit == ControllerConfigManager.UNCONFIGURED 
					||getControllerConfig(player).menuPrevious == ControllerConfigManager.UNCONFIGURED 
					||getControllerConfig(player).menuNext == ControllerConfigManager.UNCONFIGURED 
									)) {
			// All four menu keys are cleared, not only the missing ones, so the configuration
			// screen asks for a complete set; everything is saved before the screen switch.
			getControllerConfig(player).enterMenu = ControllerConfigManager.UNCONFIGURED;
			getControllerConfig(player).quit = ControllerConfigManager.UNCONFIGURED; 
			getControllerConfig(player).menuPrevious = ControllerConfigManager.UNCONFIGURED;
			getControllerConfig(player).menuNext = ControllerConfigManager.UNCONFIGURED;
			save_all();
			bubblr.setScene2DScreen(new ControllerConfigScreen(bubblr, true, "ControllerConfig", player, 0));
	}
}

/**
 * Picks the layout from the touchscreen user's controller and configuration name; when a
 * touchscreen is in use but the name is neither fire left nor fire right, the previous positions
 * stay unchanged.
 */
public void setupJumpFireButtons() {
	
		AbstractController_Game checkController = null;
		ControllerConfig checkConfig = null;
	
		checkIfSomeOneIsUsingTouchscreen();
		if (isSomeOneUsingTouchscreen > 0) {
			if (isSomeOneUsingTouchscreen == 1) { checkController = inputController_PL1; checkConfig = inputController_PL1.controllerConfig; }
			if (isSomeOneUsingTouchscreen == 2) { checkController = inputController_PL2; checkConfig = inputController_PL2.controllerConfig; }

			if (checkController != null) {

				// Accelerometer: the buttons sit at opposite screen sides (x 9 and 696), and the
				// click regions split the width into halves at x 400.
				if (ControllerAndroid.equals(checkController.getDescription())) {
					
					if (ConfigAndroidFireRight.equals(checkConfig.name)) {
						jumpButtonLocation = new Vector2(9,110);
						jumpButtonClickRegion = new Rectangle(0,70,400, 360);
						
						fireButtonLocation = new Vector2(696,110);
						fireButtonClickRegion = new Rectangle(400,70,400, 410);
					}
					
					if (ConfigAndroidFireLeft.equals(checkConfig.name)) {
						fireButtonLocation = new Vector2(9,110);
						fireButtonClickRegion = new Rectangle(0,70,400, 360);
						
						jumpButtonLocation = new Vector2(696,110);
						jumpButtonClickRegion = new Rectangle(400,70,400, 410);
					}
					
				}
				
				// On-screen stick: both buttons stack on the side away from the stick, jump above
				// fire (y 250 and 110); their click regions split that half at y 270.
				if (ControllerAndroidOnScreen.equals(checkController.getDescription())) {
					
					if (ConfigAndroidFireRight.equals(checkConfig.name)) {
						jumpButtonLocation = new Vector2(696,250);
						jumpButtonClickRegion = new Rectangle(400,70,400,200);
						
						fireButtonLocation = new Vector2(696,110);
						fireButtonClickRegion = new Rectangle(400,270,400,210);
					}
					
					if (ConfigAndroidFireLeft.equals(checkConfig.name)) {
						jumpButtonLocation = new Vector2(9,250);
						jumpButtonClickRegion = new Rectangle(0,70,400,200);
						
						fireButtonLocation = new Vector2(9,110);
						fireButtonClickRegion = new Rectangle(0,270,400,160);
					}
					
				}
				
			}
		} else {
			// Without a touchscreen user, fire goes on the left and jump on the right, both at y
			// 200.
			fireButtonLocation = new Vector2(9,200);
			fireButtonClickRegion = new Rectangle(0,70,400, 360);
			
			jumpButtonLocation = new Vector2(696,200);
			jumpButtonClickRegion = new Rectangle(400,70,400, 410);	
		}
	}

	/**
	 * Player 2 is checked last, so if both players use the touchscreen the result is 2.
	 */
	void checkIfSomeOneIsUsingTouchscreen() {
		isSomeOneUsingTouchscreen = 0;
		if (inputController_PL1.getDescription().equals(ControllerAndroid) || inputController_PL1.getDescription().equals(ControllerAndroidOnScreen)) isSomeOneUsingTouchscreen = 1;
		if (inputController_PL2.getDescription().equals(ControllerAndroid) || inputController_PL2.getDescription().equals(ControllerAndroidOnScreen)) isSomeOneUsingTouchscreen = 2;
	}

	
	/**
	 * Without update it returns the value from the last check, which setupJumpFireButtons
	 * refreshes.
	 */
	public int isSomeOneUsingTouchscreen(boolean update) {
		if (update) checkIfSomeOneIsUsingTouchscreen();
		return this.isSomeOneUsingTouchscreen;
	}
	
	/**
	 * Preferences are written first, then the user configurations file.
	 */
	public void save_all() {
		saveConfigsAsDefault();
		saveConfigsToJson();
	}

}
