/*
 * Screen where each of two players picks an input controller and one of its saved configurations,
 * with buttons to create, edit or delete configurations. The constructor refreshes the controller
 * manager's device list and then builds a scene2d table of select boxes and buttons, each
 * registered with the menu navigation manager so it can be reached without touch. Widget listeners
 * pass each change on to ControllerConfigManager. A successful controller switch sets
 * refreshTable, and the next render replaces this screen with a fresh instance so every list is
 * rebuilt. The back button or the quit input sets backKeyPressed, and a later render saves
 * everything and returns to the main menu.
 */
package de.dorsavo.bubblr2HD.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.controller.AbstractController_Game;
import de.dorsavo.bubblr2HD.controller.ControllerConfig;
import de.dorsavo.bubblr2HD.controller.ControllerConfigManager;
import de.dorsavo.bubblr2HD.tools.GameState;
import de.dorsavo.bubblr2HD.tools.PeNinePatch;
import de.dorsavo.philengine.tools.PhilengineSelectBox;
import de.dorsavo.philengine.tools.PhilengineTextButton;

import java.util.ArrayList;

public class ControllerChooserScene2D extends AbstractScreen {

	Table ui;
	Stage stage;
	
	List console;
	int nextLevel;
	
	public int chosen_index;
	String string;
	
	/**
	 * Scratch font scale for labels and button text, reassigned between layout sections as a
	 * multiple of oldScaleX_small: 1.5 for headings and player numbers, 0.7 for the option
	 * buttons, 0.85 for the back button.
	 */
	float FONTSIZE;
	/**
	 * Pixel sizes for the option buttons, the heights of the player rows, and the padding of every
	 * table cell.
	 */
	final static float BUTTONWIDTH = 120;
	final static float BUTTONHEIGHT = 60;
	final static float PADDING = 10;

	Table gamestateTable;
	Table gamestateDetailsTable;
	
	ScrollPane scrollPane;
	
	String descriptor;
	
	ArrayList<GameState> filteredGamestates;
	String filteredList[];
	int ID2;
	int numberOfLevels;
	
	//DEBUGGING
	final static boolean debug = false;
	GameState gameState;

	TextButton.TextButtonStyle  buttonStyle;
	SelectBox.SelectBoxStyle selectboxStyle;
	
	/**
	 * Set only after a successful controller switch; render answers it by swapping in a newly
	 * built instance of this screen.
	 */
	boolean refreshTable = false;
	
	PhilengineSelectBox dropdownControllerPL1;
	PhilengineSelectBox dropdownControllerPL2;

	/**
	 * Config resolved by the most recent controller switch, either the last one used for that
	 * player and device or a newly generated one.
	 */
	ControllerConfig config;
	
	
	/**
	 * Set by the back button or by the quit input; render acts on it in a frame where quit is not
	 * reported.
	 */
	boolean backKeyPressed = false;
	
	// declaring objects
	ControllerConfigManager contrConfMgr;

	// declaring variables	
	String selection;
	/**
	 * Cached values from the last refresh of each player's config dropdown; in setupUi the
	 * player-1 versions are shadowed by locals of the same names.
	 */
	String selection2;
	String configselection;
	String[] configstringlist;
	String configselection2;
	String[] configstringlist2;
	
	PhilengineSelectBox dropdownConfigPL1;
	PhilengineSelectBox dropdownConfigPL2;

	AbstractController_Game choosenController;

	/**
	 * Refers to the same Assets.font_small object as font, so a scale set through either field
	 * changes both.
	 */
	BitmapFont font_small;
	
	public ControllerChooserScene2D(Bubblr bubblr, String screenName, int incomingActiveEntry) {
		super(bubblr, screenName);

		// instantiate objects
		this.contrConfMgr = bubblr.getControllerConfigManager();
	    skin = Assets.getSkin();
	    stage = getStage();
		// Routes input to this stage so its select boxes and buttons receive touch and key events.
		Gdx.input.setInputProcessor(stage);
		
		backupFontScale();
		
		font = Assets.font_small;
    	font.getData().setScale(oldScaleX_small);	

		font_small = Assets.font_small;
    	// Because font and font_small are the same object, this call overrides the scale set two
    	// lines above, and layout starts at 0.7 times the saved scale.
    	font_small.getData().setScale(oldScaleX_small * 0.7f);
	    
    	// Refreshed before the UI is built so the controller dropdowns list the devices connected
    	// right now.
    	contrConfMgr.refreshControllers();
    	this.setupUi();
		
    	// setup menuNavigationManager
    	menuNavigationManager.activateNavigationEntry(incomingActiveEntry);
		
    	newUImenu = true;
		// The stage-drawing block in render runs only while drawStageFirst is false.
		drawStageFirst = true;
				
	}

	
	@Override
	public void setUpScreenElements() {
		super.setUpScreenElements();
		this.setBackButtonActive(true);
	}
	
	private void setupUi() {
		// Skin.get returns the skin's own style instances, so setting their fonts changes every
		// widget that uses the default button and select box styles.
		buttonStyle = skin.get("default", TextButton.TextButtonStyle.class);
		buttonStyle.font = font_small;
		selectboxStyle = skin.get("default", SelectBox.SelectBoxStyle.class);
		selectboxStyle.font = font;
		selectboxStyle.listStyle.font = font;
		font.getData().setScale(oldScaleX_small);		

		ui = new Table();
		ui.setFillParent(true);
		ui.align(Align.top);

		// Padding
		ui.row().pad(PADDING, PADDING, PADDING, PADDING);		

		// Labels
		FONTSIZE = 1.5f*oldScaleX_small;
		ui.add(newLabel(bubblr.lang.getString("player") , Assets.font_small, FONTSIZE)).expand(false, false).align(0);
		ui.add(newLabel(bubblr.lang.getString("controller") , Assets.font_small, FONTSIZE)).expand(true, false).align(0);
		ui.add(newLabel(bubblr.lang.getString("configuration") , Assets.font_small, FONTSIZE)).expand(true, false).align(0);

		// Padding
		ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);		

		// player 1
		ui.add(newLabel("1", Assets.font_small, FONTSIZE)).expand(false, false).align(0);

		// Both players' controller dropdowns are built from this one array, so a selected index
		// maps straight into getControllerList().list for either player.
		String stringlist[] = contrConfMgr.getControllerList().getStringList();
		dropdownControllerPL1 = new PhilengineSelectBox(stringlist, selectboxStyle, menuNavigationManager, this);
		 
		String selection = contrConfMgr.getInputController(1).getDescription();
		
		// When several devices share a description, selecting by text would always land on the
		// first match; for example, with two identical gamepads, player 1 on the second one would
		// be shown on the first. The index is found by controller identity instead, which needs a
		// non-null controller object.
		if(contrConfMgr.countControllersWithSameDescription(contrConfMgr.getInputController(1).getDescription())>1) {
			if(contrConfMgr.getInputController(1).controller!=null) {
				int controllerIndex = contrConfMgr.findControllerIndexByControllerID(contrConfMgr.getInputController(1));
				dropdownControllerPL1.setSelectedIndex(controllerIndex);
			} else {
				dropdownControllerPL1.setSelected(selection);			
			}
		} else {
			dropdownControllerPL1.setSelected(selection);			
		}

		// register in menuNavigationManager
		menuNavigationManager.registerSelectBox(dropdownControllerPL1);
		
        dropdownControllerPL1.addListener(new ChangeListener() {
                    @Override
                    public void changed (ChangeEvent event, Actor actor) {
                    	// Tries to assign the newly picked device to player 1; a rejected pick is
                    	// reverted inside that method.
                    	switchToChoosenController(1, dropdownControllerPL1);
                            }
                    });		
		
		ui.add(dropdownControllerPL1).expand(true, false).fill(true, false).align(0);

		// The config list depends on the controller, so it is built from the description of player
		// 1's current device.
		String[] configstringlist = contrConfMgr.getControllerConfigStringList(selection);
		String configselection = contrConfMgr.getControllerConfig(1).name;
		
		dropdownConfigPL1 = new PhilengineSelectBox(configstringlist, selectboxStyle, menuNavigationManager, this);
		dropdownConfigPL1.setSelected(configselection);

		// register in menuNavigationManager
		menuNavigationManager.registerSelectBox(dropdownConfigPL1);
		
        dropdownConfigPL1.addListener(new ChangeListener() {
                    @Override
                    public void changed (ChangeEvent event, Actor actor) {
                    	// Applies the picked entry by index within the configurations of the
                    	// controller currently selected for player 1.
                    	setChoosenConfig(1, dropdownControllerPL1, dropdownConfigPL1);
                            }
                    });
        ui.add(dropdownConfigPL1).expand(true, false).fill(true, false).align(0);

		// Padding
		ui.row().pad(PADDING, PADDING, PADDING, PADDING);
		
		// config buttons
		Table optionsTablePl1 = new Table();
		FONTSIZE = 0.7f*oldScaleX_small;
		
		// Padding
		optionsTablePl1.row().pad(0, PADDING, 0, 0);

		PhilengineTextButton neu = new PhilengineTextButton(getGame().lang.getString("new"), buttonStyle);
		menuNavigationManager.registerTextButton(neu);
		neu.getLabel().setFontScale(FONTSIZE);
		optionsTablePl1.add(neu).expand(true, false).fill(true, false).width(BUTTONWIDTH).height(BUTTONHEIGHT);
		neu.addListener(new ChangeListener() {
                       public void changed (ChangeEvent event, Actor actor) {
                                newConfig(1, dropdownControllerPL1, dropdownConfigPL1);
                       }
            });
		PhilengineTextButton edit = new PhilengineTextButton(getGame().lang.getString("edit"), buttonStyle);
		menuNavigationManager.registerTextButton(edit);
		edit.getLabel().setFontScale(FONTSIZE);
		optionsTablePl1.add(edit).expand(true, false).fill(true, false).width(BUTTONWIDTH).height(BUTTONHEIGHT);
		edit.addListener(new ChangeListener() {
                       public void changed (ChangeEvent event, Actor actor) {
                                edit(1);
                       }
            });
		PhilengineTextButton delete = new PhilengineTextButton(getGame().lang.getString("delete"), buttonStyle);
		menuNavigationManager.registerTextButton(delete);
		delete.getLabel().setFontScale(FONTSIZE);
		optionsTablePl1.add(delete).expand(true, false).fill(true, false).width(BUTTONWIDTH).height(BUTTONHEIGHT);
		delete.addListener(new ChangeListener() {
                      public void changed (ChangeEvent event, Actor actor) {
                               deleteConfig(1);
                      }
           });
		// The button strip spans all three columns and sits at the right edge beneath the player's
		// dropdowns.
		ui.add(optionsTablePl1).expand(true, false).fill(false, false).align(Align.right).colspan(3);

		// Padding
		ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);

		FONTSIZE = 1.5f*oldScaleX_small;

    	// player 2
		ui.add(newLabel("2", Assets.font_small, FONTSIZE)).expand(false, false).align(0);

		// Player 2 stores its selection and config lists in fields, which updateConfigSelectboxPL2
		// overwrites later.
		selection2 = contrConfMgr.getInputController(2).getDescription();
		dropdownControllerPL2 = new PhilengineSelectBox(stringlist, selectboxStyle, menuNavigationManager, this);

		if(contrConfMgr.countControllersWithSameDescription(contrConfMgr.getInputController(2).getDescription())>1) {
			if(contrConfMgr.getInputController(2).controller!=null) {
				int controllerIndex = contrConfMgr.findControllerIndexByControllerID(contrConfMgr.getInputController(2));
				dropdownControllerPL2.setSelectedIndex(controllerIndex);
			} else {
				dropdownControllerPL2.setSelected(selection2);			
			}
		} else {
			dropdownControllerPL2.setSelected(selection2);
		}
		
		// register in menuNavigationManager
		menuNavigationManager.registerSelectBox(dropdownControllerPL2);
		
        dropdownControllerPL2.addListener(new ChangeListener() {
                    @Override
                    public void changed (ChangeEvent event, Actor actor) {
                    	switchToChoosenController(2, dropdownControllerPL2);
                            }
                    });		
		
		ui.add(dropdownControllerPL2).expand(true, false).fill(true, false).align(0);

		configstringlist2 = contrConfMgr.getControllerConfigStringList(selection2);
		configselection2 = contrConfMgr.getControllerConfig(2).name;
		
		dropdownConfigPL2 = new PhilengineSelectBox(configstringlist2, selectboxStyle, menuNavigationManager, this);
		dropdownConfigPL2.setSelected(configselection2);
		
		// register in menuNavigationManager
		menuNavigationManager.registerSelectBox(dropdownConfigPL2);
		
        dropdownConfigPL2.addListener(new ChangeListener() {
                    @Override
                    public void changed (ChangeEvent event, Actor actor) {
                    	setChoosenConfig(2, dropdownControllerPL2, dropdownConfigPL2);
                            }
                    });
        ui.add(dropdownConfigPL2).expand(true, false).fill(true, false).align(0);

		// Padding
		ui.row().pad(PADDING, PADDING, PADDING, PADDING);
		
		// config buttons
		Table optionsTablePl2 = new Table();
		FONTSIZE = 0.7f*oldScaleX_small;

		// Padding
		optionsTablePl2.row().pad(0, PADDING, 0, 0);

		PhilengineTextButton neu2 = new PhilengineTextButton(getGame().lang.getString("new"), buttonStyle);
		menuNavigationManager.registerTextButton(neu2);
		neu2.getLabel().setFontScale(FONTSIZE);
		optionsTablePl2.add(neu2).expand(true, false).fill(true, false).width(BUTTONWIDTH).height(BUTTONHEIGHT);
		neu2.addListener(new ChangeListener() {
                       public void changed (ChangeEvent event, Actor actor) {
                                newConfig(2, dropdownControllerPL2, dropdownConfigPL2);
                       }
            });
		PhilengineTextButton edit2 = new PhilengineTextButton(getGame().lang.getString("edit"), buttonStyle);
		menuNavigationManager.registerTextButton(edit2);
		edit2.getLabel().setFontScale(FONTSIZE);
		optionsTablePl2.add(edit2).expand(true, false).fill(true, false).width(BUTTONWIDTH).height(BUTTONHEIGHT);
		edit2.addListener(new ChangeListener() {
                       public void changed (ChangeEvent event, Actor actor) {
                                edit(2);
                       }
            });
		PhilengineTextButton delete2 = new PhilengineTextButton(getGame().lang.getString("delete"), buttonStyle);
		menuNavigationManager.registerTextButton(delete2);
		delete2.getLabel().setFontScale(FONTSIZE);
		optionsTablePl2.add(delete2).expand(true, false).fill(true, false).width(BUTTONWIDTH).height(BUTTONHEIGHT);
		delete2.addListener(new ChangeListener() {
                      public void changed (ChangeEvent event, Actor actor) {
                               deleteConfig(2);
                      }
           });
		ui.add(optionsTablePl2).expand(true, false).fill(false, false).align(Align.right).colspan(3);

		ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);
		
		buttonStyle.font = font;

		// Back button
		FONTSIZE = 0.85f*oldScaleX_small;
		// One button both saves and leaves, since the return path in render calls save_all before
		// switching screens.
		PhilengineTextButton back = new PhilengineTextButton(getGame().lang.getString("save")+" / "+getGame().lang.getString("back"), buttonStyle);
		menuNavigationManager.registerTextButton(back);
		back.getLabel().setFontScale(FONTSIZE);
		back.addListener(new ChangeListener() {
                       public void changed (ChangeEvent event, Actor actor) {					
                                backKeyPressed = true;
                       }
            });
		ui.add(back).expand(true, false).align(0).colspan(3).width(400);
		
		stage.addActor(ui);	 	    

		// Layout is done, so the shared fonts go back to the saved scale for other screens and for
		// later drawing.
		this.restoreFontScale();
    	font_small.getData().setScale(oldScaleX_small);
    	font.getData().setScale(oldScaleX_small);

	}

	private void switchToChoosenController(int player, PhilengineSelectBox dropdownController) {
		boolean everythingIsOk = true;
		
		// Maps player 1 to 2 and player 2 to 1; any other value leaves 0.
		int theOtherPlayer = 0;
		if(player==1) {
			theOtherPlayer = 2;
		}
		if(player==2) {
			theOtherPlayer = 1;
		}
		
		// The dropdown's index is used directly on the controller list its strings came from.
		choosenController = contrConfMgr.getControllerList().list.get(dropdownController.getSelectedIndex());
		// Looks up the last config this player used with this device type; null means none exists
		// yet and one is generated below.
		config = contrConfMgr.getLastUsedConfig(player, choosenController.getDescription());

		if("- none -".equals(dropdownController.getSelected())) {
			getGame().myRequestHandler.showToast(getGame().lang.getString("not available"), 0);
			everythingIsOk = false;
		}

		// Accelerometer and OnScreen-Stick both use the device itself, so only one player may hold
		// either. For example, if player 2 has OnScreen-Stick and player 1 picks Accelerometer, a
		// toast names player 2 and player 1's choice is reverted.
		if("Accelerometer".equals(dropdownController.getSelected()) || "OnScreen-Stick".equals(dropdownController.getSelected())) {
			if("Accelerometer".equals(contrConfMgr.getInputController(theOtherPlayer).getDescription()) || "OnScreen-Stick".equals(contrConfMgr.getInputController(theOtherPlayer).getDescription())) {
				getGame().myRequestHandler.showToast(getGame().lang.getString("Android Device already assigned to player")+" "+theOtherPlayer, 0);
				everythingIsOk = false;
			}
		}


		if(!everythingIsOk) {
			// Reverts the dropdown to the description of the device the player still has, so the
			// display matches the manager.
			dropdownController.setSelected(contrConfMgr.getInputController(player).getDescription());
		} else {
			// use last used config first...
			if(config==null) {
				// Creates and registers a config named "new" for this player and device, then
				// refreshes the config lists so it appears.
				config = contrConfMgr.generateAndRegisterNewConfig(choosenController.getDescription(), "new", player, false);
				this.updateConfigSelectboxes(player);
			}
			contrConfMgr.switchController(player, choosenController, bubblr.getHUDCamera(), choosenController.controller, config, true);
			// The controller dropdown may now be out of step with the config lists, so the screen
			// is rebuilt on the next frame.
			refreshTable = true; 
		}
		// Runs whether the switch was accepted or rejected.
		contrConfMgr.setBubblrActivateMenuSwitches();
	}

	private void setChoosenConfig(int player, SelectBox<String> dropdownController, SelectBox dropdownConfig) {
		// The config is found by its index within the selected controller's configs, so the
		// dropdown's item order must match the order the manager uses for getConfig.
		contrConfMgr.setControllerConfig(player, contrConfMgr.getConfig(dropdownConfig.getSelectedIndex(), dropdownController.getSelected()), true);
		contrConfMgr.setupJumpFireButtons();
	}

	private void newConfig(int player, PhilengineSelectBox dropdownController, PhilengineSelectBox dropdownConfig) {
		boolean add = true;
		String controllerDescription = dropdownController.getSelected();
		// Only real device types get user configurations; the placeholder and the two device-based
		// inputs are refused with a toast.
		if(controllerDescription.equals("- none -")) {
			add = false;
		}
		if(controllerDescription.equals("Accelerometer")) {
			add = false;
		}
		if(controllerDescription.equals("OnScreen-Stick")) {
			add = false;
		}
		if(add) {
			ControllerConfig newConfig = contrConfMgr.generateAndRegisterNewConfig(controllerDescription, "new", player, false);
			dropdownConfig.updateItems(contrConfMgr.getControllerConfigStringList(controllerDescription));
			// Refreshing the boxes re-selects whatever config the manager currently reports, which
			// may still be the old one, so the new config's name is selected afterwards and
			// applied again below.
			this.updateConfigSelectboxes(player);
			dropdownConfig.setSelected(newConfig.name);
			// The passed dropdownConfig is the same box as the player's field, so either player
			// re-applies the config that was just selected.
			if(player==1) {
				setChoosenConfig(player, dropdownControllerPL1, dropdownConfigPL1);
			}
			if(player==2) {
				setChoosenConfig(player, dropdownControllerPL2, dropdownConfigPL2);
			}
		} else {
			getGame().myRequestHandler.showToast(getGame().lang.getString("not available"), 0);
		}
		
	}
	
	private void deleteConfig(int player) {
		boolean delete = true;
		ControllerConfig controllerConfig = contrConfMgr.getControllerConfig(player);
		
		if(controllerConfig.controllerDescription.equals("- none -")) {
			delete = false;
		}
		if(controllerConfig.controllerDescription.equals("Accelerometer")) {
			delete = false;
		}
		if(controllerConfig.controllerDescription.equals("OnScreen-Stick")) {
			delete = false;
		}
		// Besides the device-based inputs, the two fixed configs "fire right" and "fire left" and
		// any system config are protected from deletion.
		if(controllerConfig.name.equals("fire right")) {
			delete = false;
		}
		if(controllerConfig.name.equals("fire left")) {
			delete = false;
		}
		if(controllerConfig.isSystemConfig) {
			delete = false;
		}
		if(delete) {
			contrConfMgr.deleteConfig(player, controllerConfig);
			// The deletion is saved at once, then the device list and config boxes are rebuilt, so
			// the player's box shows whatever config the manager falls back to.
			contrConfMgr.saveConfigsToJson();
			contrConfMgr.refreshControllers();
			this.updateConfigSelectboxes(player);
		} else {
			getGame().myRequestHandler.showToast(getGame().lang.getString("not available"), 0);
		}
		
	}
	
	private void edit(int player) {
		boolean edit = true;
		ControllerConfig controllerConfig = contrConfMgr.getControllerConfig(player);
		
		if(controllerConfig.controllerDescription.equals("- none -")) {
			edit = false;
		}
		if(controllerConfig.controllerDescription.equals("Accelerometer")) {
			edit = false;
		}
		if(controllerConfig.controllerDescription.equals("OnScreen-Stick")) {
			edit = false;
		}
		if(controllerConfig.name.equals("fire right")) {
			edit = false;
		}
		if(controllerConfig.name.equals("fire left")) {
			edit = false;
		}
		if(controllerConfig.isSystemConfig) {
			edit = false;
		}
		
		if(edit) {
			// Saves the current state before leaving, so edits made on the config screen start
			// from what is stored.
			contrConfMgr.saveConfigsToJson(); // save last config before change
			getGame().myRequestHandler.showToast(getGame().lang.getString("Loading controller configuration"), 0);
			// Fonts are shared, so their scale is restored before the next screen is built.
			this.restoreFontScale();
			// Passes the player and the active navigation entry so the config screen knows whose
			// config to edit and which widget was focused.
			this.getGame().setScene2DScreen(new ControllerConfigScreen(getGame(), false, "ControllerConfig", player, this.menuNavigationManager.navigationIsActiveEntry));
		} else {
			getGame().myRequestHandler.showToast(getGame().lang.getString("not available"), 0);
		}
	}
	
	private void updateConfigSelectboxes(int player) {
		if(player==1) {
			this.updateConfigSelectboxPL1();
			// Players on the same device type share one set of configs, so a change for one player
			// also refreshes the other player's list.
			if(	contrConfMgr.getInputController(2).getDescription().equals(contrConfMgr.getInputController(1).getDescription())) {
				this.updateConfigSelectboxPL2();
			}
		}
		if(player==2) {
			this.updateConfigSelectboxPL2();
			if(	contrConfMgr.getInputController(2).getDescription().equals(contrConfMgr.getInputController(1).getDescription())) {
				this.updateConfigSelectboxPL1();
			}
		}
	}
	
	private void updateConfigSelectboxPL1() {
		selection = contrConfMgr.getInputController(1).getDescription();
		configstringlist = contrConfMgr.getControllerConfigStringList(selection);
		configselection = contrConfMgr.getControllerConfig(1).name;
		// Rebuilds the items from the manager, selects the manager's current config by name, then
		// writes that selection back through setChoosenConfig, which reads it by index.
		dropdownConfigPL1.updateItems(configstringlist);
		dropdownConfigPL1.setSelected(configselection);
		this.setChoosenConfig(1, dropdownControllerPL1, dropdownConfigPL1);
	}

	private void updateConfigSelectboxPL2() {
		selection2 = contrConfMgr.getInputController(2).getDescription();
		configstringlist2 = contrConfMgr.getControllerConfigStringList(selection2);
		configselection2 = contrConfMgr.getControllerConfig(2).name;
		dropdownConfigPL2.updateItems(configstringlist2);
		dropdownConfigPL2.setSelected(configselection2);
		this.setChoosenConfig(2, dropdownControllerPL2, dropdownConfigPL2);
	}
	
	@Override
	public void resize(int width, int height) {
		//Make the ui table match the new screen width/height
		this.ui.setSize(width, height);
		this.ui.invalidate();
	    super.resize(width,height);
	}
	
	private void returnBack() {
		ui.remove();
      	// The stage is disposed before the switch, so nothing may touch it after this call; render
      	// returns right after calling this.
      	stage.dispose();
		this.restoreFontScale();
		this.getGame().setScene2DScreen(new CoolMainMenu(getGame(), "MainMenu", true));
	}
	
	public void render(float delta) {
		super.render(delta);
		
		if(drawStageFirst == false) {
			stage.getBatch().disableBlending();
			stage.getBatch().begin();
			stage.getBatch().enableBlending();
			// Draws the 820 by 550 nine-patch backdrop behind the widgets before the stage itself
			// is drawn.
			PeNinePatch.drawSingleBox(false, stage.getBatch(), 820, 550, 0, 0);
			stage.getBatch().end();
			// The stage must receive touch input from its event system
			stage.act(Gdx.graphics.getDeltaTime());
			// Draw the stage to the screen (this should always be last!)
			stage.draw();
		}

		// A quit request only raises the flag; the save and exit happen in a later frame where
		// quit is no longer reported.
		if(inputSource.getQuit() == true) {
			backKeyPressed = true;
		} else {

			if(backKeyPressed) {
				playSound(Assets.bubblePlop);
				backKeyPressed = false;
				// Saves every controller setting before leaving, matching the "save / back" label.
				contrConfMgr.save_all();
				this.returnBack();
			} else if(refreshTable) {
				this.restoreFontScale();
				// A fresh instance re-reads all state from the manager, and passing the active
				// navigation entry keeps focus on the same widget.
				getGame().setScene2DScreen(new ControllerChooserScene2D(getGame(), "Controllers", this.menuNavigationManager.navigationIsActiveEntry));
			}
		}
	}

}
