/*
 * Builds the main menu screen: an animated player runs in, the MainMenu table opens, and numbered
 * button IDs sent to enterMenu open sub-menus, switch screens or start a game mode. Each
 * constructor runs initialize once. initialize may request the product list or show the safe-zone
 * and rating dialogs, then sets up the menu, music, level data and a dialog listener. A mode
 * chosen through loadGameMode is read by loadLevelData, which picks the level the "Continue"
 * branch of setBackAnimation starts. Level and save-game selector panes are built lazily and
 * cached per game mode, and render handles the back input and a small touch area at the top right.
 */
package de.dorsavo.bubblr2HD.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.swarmconnect.Swarm;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.OverlapTester;
import de.dorsavo.bubblr2HD.listeners.PeDialogEvent;
import de.dorsavo.bubblr2HD.listeners.PeDialogListener;
import de.dorsavo.bubblr2HD.listeners.PhilEngineEvent;
import de.dorsavo.bubblr2HD.menuPlayer;
import de.dorsavo.bubblr2HD.submenus.GamemodeImage;
import de.dorsavo.bubblr2HD.submenus.MainMenu;
import de.dorsavo.bubblr2HD.submenus.SubMenuGamemode;
import de.dorsavo.bubblr2HD.submenus.SubMenuInformation;
import de.dorsavo.bubblr2HD.submenus.SubMenuLevelSelectorPane;
import de.dorsavo.bubblr2HD.submenus.SubMenuOptions2;
import de.dorsavo.bubblr2HD.submenus.SubMenuOptionsSlider;
import de.dorsavo.bubblr2HD.submenus.SubMenuSaveGameSelector;
import de.dorsavo.bubblr2HD.submenus.SubMenuScroller;
import de.dorsavo.bubblr2HD.tools.GameState;
import de.dorsavo.philengine.tools.FixedTextureRegionDrawable;

import java.util.ArrayList;

public class CoolMainMenu extends AbstractScreen {
	
	/**
	 * The index is the game mode. initialize fills four null slots, and getSubMenuLevelSelector
	 * fills a slot on first use; a mode of 4 or more would throw IndexOutOfBoundsException from
	 * get.
	 */
	ArrayList<SubMenuLevelSelectorPane> SubMenuLevelSelectorArray;
	ArrayList<SubMenuSaveGameSelector> SubMenuSaveGameSelectorArray;

	// Set up Menu Table
	public SubMenuScroller subMenuScroller;
	public SubMenuOptionsSlider subMenuOptionsSlider;
	public SubMenuInformation subMenuInformation;
	public SubMenuOptions2 subMenuOptions2;
	public SubMenuGamemode subMenuGamemode;
	public MainMenu mainMenu;
	SubMenuSaveGameSelector SubMenuSaveGameSelector;
	SubMenuLevelSelectorPane subMenuLevelSelectorPane;
	GamemodeImage gamemodeImage;

	Image SinglePlImage;
	Table wrapper;

	TextureRegion icon;

	menuPlayer player1;

	String text;

	float buttonLength;
	float textLength;

	Rectangle adminModeBounds;

	public String screenName;
	public int screenMethodID;
	public int controllerCount;
	public Screen newScreen;
	public AbstractScreen newScene2dScreen;

	boolean backKeyPressed;

	int nextLevel;

	int counter;
	int numberOfLevels;
	/**
	 * -1 means no sub-menu is opened after setup. Any other value is passed to enterMenu at the
	 * end of setUpMainMenu, which is how reloadMenu reopens a menu on the rebuilt screen.
	 */
	int enterMenu = -1;
	int lastGamemode;

	PeDialogListener dialogListener;

	GameState gameState;

	public CoolMainMenu(Bubblr bubblr, String screenName) {
		super(bubblr, screenName, true);
		this.initialize(false);
	}

	public CoolMainMenu(Bubblr bubblr, String screenName,
			boolean dontMoveinMainMenu) {
		super(bubblr, screenName, true);
		this.initialize(dontMoveinMainMenu);
	}

	public CoolMainMenu(Bubblr bubblr, String screenName,
			boolean dontMoveinMainMenu, int enterMenu) {
		super(bubblr, screenName, true);
		this.enterMenu = enterMenu;
		this.initialize(dontMoveinMainMenu);
	}

	/**
	 * The order matters here. setUpMainMenu needs player1, and it may call enterMenu, which in
	 * turn may read controllerCount and gameState. controllerCount is assigned before it;
	 * gameState only after it returns.
	 */
	void initialize(boolean dontMoveinMainMenu) {

		newUImenu = true;

		isMenuLocked = false;

		if (!bubblr.isTwoPlayerModePurchased()) {
			getGame().getPlatformResolver().requestProductList();
		}

		// A 50x30 area in the top-right corner of the 800x480 HUD space, x 750..800 and y
		// 450..480, tested against unprojected touches in render.
		adminModeBounds = new Rectangle(800 - 50, 480 - 30, 50, 30);

		// one slot per game mode
		SubMenuLevelSelectorArray = new ArrayList<SubMenuLevelSelectorPane>();
		SubMenuLevelSelectorArray.add(null);
		SubMenuLevelSelectorArray.add(null);
		SubMenuLevelSelectorArray.add(null);
		SubMenuLevelSelectorArray.add(null);

		SubMenuSaveGameSelectorArray = new ArrayList<SubMenuSaveGameSelector>();
		SubMenuSaveGameSelectorArray.add(null);
		SubMenuSaveGameSelectorArray.add(null);
		SubMenuSaveGameSelectorArray.add(null);
		SubMenuSaveGameSelectorArray.add(null);

		menuButtonCounter = 0;
		menuButtons = 9;
		activeButton = 0;

		backupFontScale();
		font = Assets.font_small;
		font.getData().setScale(oldScaleX_small);

		if (!prefs.isAskSafeZoneSet()) {
			bubblr.getPlatformResolver().askSafeZone(
					bubblr.lang.getString("Turn TV-SafeZone off?"),
					bubblr.lang
							.getString("TV-SafeZone is ON by default. If your TV does not have an overscan issue you better turn SafeZone off. Would you like to turn SafeZone off?"));
		}
		// All three conditions must hold: never dismissed (0), at least 6 launches, and at least 3
		// days since the first launch. 1000*60*60*24*3 is 259,200,000 ms, which fits in an int, so
		// the multiplication does not overflow.
		if (prefs.get_AppraterDontShowAgain() == 0
				&& prefs.get_AppraterLaunchCount() >= 6
				&& System.currentTimeMillis() >= prefs
						.get_AppraterDateFirstLaunch()
						+ (1000 * 60 * 60 * 24 * 3)) // 3 days
		{
			bubblr.getPlatformResolver().showAppraterDialog();
		}

		// player
		player1 = new menuPlayer(bubblr, spineSkeletonRenderer, "player1",
				-100f, 0f, 1f);
		player1.skeleton.setAttachment("gun", "bubblegun");
		player1.setSkeletonAnimToRunning(3);
		players.add(player1);

		controllerCount = bubblr.getControllerConfigManager()
				.getControllerCount();

		setUpMainMenu(true, dontMoveinMainMenu);

		backKeyPressed = false;

		bubblr.musicManager.setMusic(Assets.gameplayMusic);

		if (prefs.isMusicEnabled()) {
			bubblr.musicManager.play();
		}

		// load level data
		loadLevelData();

		// remove all old listeners
		bubblr.clearListeners();

		// add new listeners
		dialogListener = new PeDialogListener() {

			// Returns true only for the two event types it acts on. playDemo enters the level
			// selector (15) only when loadTwoPlayerGameMode succeeds, and that call also reloads
			// the current game mode and its level data.
			@Override
			public boolean handle(PhilEngineEvent event) {
				PeDialogEvent dialogEvent = (PeDialogEvent) event;

				boolean eventHandled = true;

				if (dialogEvent.getType() == PeDialogEvent.Type.playDemo
						&& loadTwoPlayerGameMode(bubblr.getGameMode())) {
					enterMenu(15);
				} else if (dialogEvent.getType() == PeDialogEvent.Type.purchasedDualPlayer) {
					bubblr.enableTwoPlayerModePurchased();
					// The menu is rebuilt as a fresh screen so the purchased state takes effect.
					// The rebuilt screen opens the game-mode menu again, because 0 (PLAY) is passed as
					// enterMenu.
					reloadMenu(0);
				} else {
					eventHandled = false;
				}

				return eventHandled;
			}
		};
		// clearListeners above removes the listeners left by earlier screens, so those listeners
		// no longer react to the same dialog events.
		bubblr.addListener(dialogListener);

	}

	@Override
	public void setUpScreenElements() {
		super.setUpScreenElements();
		setBackgroundTexture(new FixedTextureRegionDrawable(
				Assets.backgroundRegion, 800f, 480f), 1f);
		setBackButtonActive(true);
	}

	private void setUpMainMenu(boolean animated, boolean dontMoveinMainMenu) {

		float startX = -100;

		// The player starts at (-100, 40) and the MoveToAction walks it to (310, 120) over 2
		// seconds. SequenceAction runs its actions in order, so the long-idle animation starts
		// only after the move ends.
		player1.setPosition(startX, 40f);
		getStage().addActor(player1);
		SequenceAction sequenceAction = new SequenceAction();
		MoveToAction moveToAction = new MoveToAction();
		moveToAction.setPosition(310f, 120f); // floor = 120
		moveToAction.setDuration(2f);
		sequenceAction.addAction(moveToAction);
		RunnableAction runAction = new RunnableAction() {
			@Override
			public void run() {
				player1.setSkeletonAnimToLongIdle(true);
			}
		};

		sequenceAction.addAction(runAction);

		player1.addAction(sequenceAction);

		// Menu button IDs handled in enterMenu:

		// 0: PLAY
		// 1: SCORES
		// 2: HELP
		// 3: INFO
		// 4: CONTROLLER
		// 6: FACEBOOK
		// 7: OPTIONS
		// 8: BUY
		// 9: CREDITS
		// 14: Load saved Game
		// 15: Level selector
		// 16: Story Mode
		// 17: Two Player
		// 18: Co-op Two Player
		// 19: Volume Options

		menuButtons = 5;
		// Replaces the values initialize set just before this call (9 buttons, active button 0).
		activeButton = 3;
		menuButtonCounter = 0;

		gamemodeImage = new GamemodeImage(getGame(), getStage(),
				menuNavigationManager, this, 5, 360);

		subMenuInformation = new SubMenuInformation(getGame(), getStage(),
				menuNavigationManager, this, 200, 120);

		subMenuOptions2 = new SubMenuOptions2(getGame(), getStage(),
				menuNavigationManager, this, 150, 120);

		subMenuOptionsSlider = new SubMenuOptionsSlider(getGame(), getStage(),
				menuNavigationManager, this, 150, 120);

		subMenuGamemode = new SubMenuGamemode(getGame(), getStage(),
				menuNavigationManager, this, 125, 120);

		mainMenu = new MainMenu(getGame(), getStage(), menuNavigationManager,
				this, 100, 10);

		// With dontMoveinMainMenu the table is placed directly at the same (100, 10) passed to its
		// constructor.
		if (dontMoveinMainMenu)
			mainMenu.setPosition(100, 10);

		// A null parent opens the main menu as the root; render opens it the same way to go back
		// from a sub-menu.
		menuNavigationManager.openMenu(mainMenu, null);

		if (enterMenu > -1) {
			enterMenu(enterMenu);
		}

	}

	/**
	 * Picks a target screen by name, then switches with the method in screenMethodID: 1 hands over
	 * a plain Screen through changeScene2DScreenToScreen, and 2 hands over a scene2d screen
	 * through setScene2DScreen. screenMethodID is assigned only when a name matches.
	 */
	public void setBackAnimation(String screenNameTemp) {

		screenName = screenNameTemp;

		if (screenName.equals("help")) {
			newScreen = new Help_01_youarehere(getGame());
			screenMethodID = 1;
		}

		if (screenName.equals("ControllerConfig")) {
			newScene2dScreen = new ControllerChooserScene2D(getGame(),
					"ControllerChooser", 0);
			screenMethodID = 2;
		}

		if (screenName.equals("Continue")) {

			getGame().myRequestHandler.showToast(
					getGame().lang.getString("Loading level... please wait..."),
					0);
			// Starts the game at nextLevel with the gameState that loadLevelData loaded for the
			// current mode.
			newScreen = new GameScreen(getGame(), nextLevel, gameState, false);
			screenMethodID = 1;
		}

		// Undoes the backupFontScale from initialize before the screen is left.
		restoreFontScale();

		isMenuLocked = false;

		if (screenMethodID == 1)
			getGame().changeScene2DScreenToScreen(newScreen, true);
		if (screenMethodID == 2)
			getGame().setScene2DScreen(newScene2dScreen);

	}

	@Override
	public void keyBackPressed() {
		super.keyBackPressed(); 

	}

	@Override
	public void enterMenu(int buttonID) {

		// Most cases clear isMenuLocked. Cases 0, 3 and 7, which open a sub-menu under mainMenu,
		// leave it as it is. IDs without a case (5 and 10 to 13) do nothing.
		switch (buttonID) {

		case 0: // play: open game mode menu
			playSound(Assets.bubblePlop);

			mainMenu.setOpenedNavigationButton(mainMenu.playButton);
			menuNavigationManager.openMenu(subMenuGamemode, mainMenu);
			break;

		case 1: // Highscore
			playSound(Assets.bubblePlop);
			// Sets up the leaderboard service on first use, before the leaderboards are shown.
			if (!Swarm.isInitialized()) {
				getGame().myRequestHandler.swarmInit();
			}

			Swarm.showLeaderboards();
			isMenuLocked = false;
			break;

		case 2: // Help
			playSound(Assets.bubblePlop);
			setBackAnimation("help");
			isMenuLocked = false;
			break;

		case 3: // menuButtonInfo

			playSound(Assets.bubblePlop);

			mainMenu.setOpenedNavigationButton(mainMenu.creditsButton);
			menuNavigationManager.openMenu(subMenuInformation, mainMenu);
			break;

		case 4: // controller
			setBackAnimation("ControllerConfig");
			isMenuLocked = false;
			break;

		case 6: // facebook
			playSound(Assets.bubblePlop);

			getGame().myRequestHandler.openLink("https://page.example/game");

			isMenuLocked = false;
			break;

		case 7: // options

			playSound(Assets.bubblePlop);

			mainMenu.setOpenedNavigationButton(mainMenu.optionsButton);
			menuNavigationManager.openMenu(subMenuOptions2, mainMenu);
			break;
		case 8: // buy
			isMenuLocked = false;
			break;

		case 9: // credits
			isMenuLocked = false;

			// The credits scroller is built once and reused, and it opens with subMenuInformation
			// as its parent.
			if (subMenuScroller == null) {
				subMenuScroller = new SubMenuScroller(getGame(), getStage(),
						menuNavigationManager, this, 150, 120, "credits");
			}

			menuNavigationManager.openMenu(subMenuScroller, subMenuInformation);

			break;

		case 14: // load saved game

			isMenuLocked = false;

			// Opens only when the current mode has at least one saved game, and either two-player
			// is purchased or the mode is 0; otherwise a toast is shown.
			if (bubblr.getGameStateManager()
					.getFilteredList(bubblr.getGameMode()).size() != 0
					&& (bubblr.isTwoPlayerModePurchased() || bubblr
							.getGameMode() == 0)) {
				menuNavigationManager.openMenu(
						getSubMenuSaveGameSelector(bubblr.getGameMode()), mainMenu);
			} else {
				bubblr.myRequestHandler.showToast(
						bubblr.lang.getString("no saved games available"), 0);
			}
			break;

		case 15:
			isMenuLocked = false;
			menuNavigationManager.openMenu(
					getSubMenuLevelSelector(bubblr.getGameMode()), mainMenu);

			// Only in mode 0 while the tip flag is set. When getRunningOS() returns 2, the login
			// question is asked only if not logged in, and asking clears the flag. On other values
			// the flag is cleared without asking.
			if (bubblr.getGameMode() == 0 && getGame().showHighscoreTipp) {
				if (bubblr.getRunningOS() == 2) {
					if (!Swarm.isLoggedIn()) {
						getGame().showHighscoreTipp = false;

						getGame().myRequestHandler.askSwarmLogin(
								getGame().lang
										.getString("Enable Highscores and Ranking?"),
								getGame().lang
										.getString("Get achievements and compare your highscores with other players! Click 'YES' to enable highscores and ranking!"));
					}
				} else {
					getGame().showHighscoreTipp = false;
				}
			}
			break;

		case 16: // story mode

			isMenuLocked = false;

			// Uses the count last read in initialize or loadTwoPlayerGameMode; the count is not
			// read again here.
			switch (controllerCount) {
			case 0:
				bubblr.myRequestHandler.showToast(
						bubblr.lang.getString("There is no controller attached!"), 0);
				break;

			default:
				loadGameMode(0);
				break;
			}

			break;

		case 17:
			// tap to Start 2 Player Mode

			isMenuLocked = false;

			// Button 17 starts game mode 1, and button 18 below starts mode 3.
			checkTwoPlayerGameMode(1);
			break;

		case 18:
			// tap to Start co-op 2 Player Mode

			isMenuLocked = false;

			checkTwoPlayerGameMode(3);
			break;

		case 19:
			// load volume options slider

			isMenuLocked = false;
			menuNavigationManager.openMenu(subMenuOptionsSlider, subMenuOptions2);
			break;
		}
	}

	void checkTwoPlayerGameMode(int gm) {

		// When the mode is not purchased, a buy-or-demo dialog is shown, or a purchase request is
		// made when getAppStore() returns 5. In all three branches loadTwoPlayerGameMode is then
		// called at once.
		if (!bubblr.isTwoPlayerModePurchased()) {
			isMenuLocked = false;
			if (Bubblr.getAppStore() != 5) {

				bubblr.myRequestHandler
						.showBUYdualPlayerDialog(
								bubblr.lang.getString("Play Demo or Buy?"),
								bubblr.lang.getString("Do you want to play the DEMO or buy the dual player mode?"));
				loadTwoPlayerGameMode(gm);
			} else {
				bubblr.getPlatformResolver().requestPurchase();
				loadTwoPlayerGameMode(gm);
			}
		} else {
			loadTwoPlayerGameMode(gm); // bought
		}
	}

	public boolean loadTwoPlayerGameMode(int gm) {

		boolean success = false;

		// The count is read again on each call, so controllers attached since the menu opened
		// count. The mode loads and true is returned only with two or more controllers and a
		// player-2 controller whose description is not "- none -".
		controllerCount = bubblr.getControllerConfigManager()
				.getControllerCount();

		switch (controllerCount) {
		case 0:
			bubblr.myRequestHandler.showToast(
					bubblr.lang.getString("There is no controller attached!"), 0);
			break;

		case 1:
			bubblr.myRequestHandler.showToast(
					bubblr.lang.getString("There is only one controller attached!"), 0);
			break;

		default:
			if ("- none -".equals(bubblr
					.getControllerConfigManager().getInputController(2).getDescription())) {
				bubblr.myRequestHandler.showToast(
						bubblr.lang.getString("Please assign a controller to player 2!"), 0);
			} else {
				loadGameMode(gm);
				success = true;
			}
			break;
		}
		return success;

	}

	void loadGameMode(int gm) {

		// The mode is set first because gamemodeImage and loadLevelData both read it back through
		// bubblr.getGameMode().
		bubblr.setGameMode(gm);
		gamemodeImage.setGamemodeImage(bubblr.getGameMode());

		loadLevelData();
	}

	void loadLevelData() {
		numberOfLevels = bubblr.getNumberOfLevels(bubblr.getGameMode());
		gameState = bubblr.getGameStateManager().loadGameState(
				-1,
				bubblr.getGameMode());
		counter = bubblr.getGameStateManager().counter_filtered;
		// Example: with 20 levels, a saved levelNumber of 7 gives nextLevel 8, while a levelNumber
		// of 20 keeps nextLevel at 20, so Continue never goes past the last level.
		if (gameState.levelNumber == numberOfLevels) {
			nextLevel = gameState.levelNumber;
		} else {
			nextLevel = gameState.levelNumber + 1;
		}
	}

	public SubMenuSaveGameSelector getSubMenuSaveGameSelector(int gMode) {
		// Creates the pane for this mode on first request and stores it in the mode's slot; later
		// calls return that same instance.
		if (SubMenuSaveGameSelectorArray.get(gMode) == null)
			SubMenuSaveGameSelectorArray
					.set(gMode,
							new SubMenuSaveGameSelector(getGame(), getStage(),
									menuNavigationManager, this, 100, 160, null,
									gMode));
		return SubMenuSaveGameSelectorArray.get(gMode);
	}

	public SubMenuLevelSelectorPane getSubMenuLevelSelector(int gMode) {
		if (SubMenuLevelSelectorArray.get(gMode) == null)
			SubMenuLevelSelectorArray
					.set(gMode,
							new SubMenuLevelSelectorPane(getGame(), getStage(),
									menuNavigationManager, this, 100, 160,
									null, gMode));
		return SubMenuLevelSelectorArray.get(gMode);
	}

	@Override
	public void render(float delta) {
		super.render(delta);

		// If Back Button has been pressed, close menu
		if (inputSource.getQuit()) {
			backKeyPressed = true;
		} else {
			if (backKeyPressed) {
				backKeyPressed = false;

				if (menuNavigationManager.subMenuTableIsOpened) {
					menuNavigationManager.openMenu(mainMenu, null); // back
				} else {
					getGame().exit();
				}
			}

			//Admin Mode
			if (Gdx.input.justTouched()) {

				touchPoint = bubblr.unprojectHUD(Gdx.input.getX(), Gdx.input.getY());

				// A tap in the corner area toggles bubblr.adminMode and shows a toast with the new
				// state.
				if (OverlapTester.pointInRectangle(adminModeBounds, touchPoint.x,
						touchPoint.y)) {
					playSound(Assets.bubblePlop);
					if (bubblr.adminMode) {
						bubblr.myRequestHandler.showToast("GodMode deactivated!", 0);
						bubblr.adminMode = false;
					} else {
						bubblr.myRequestHandler.showToast("GodMode activated!", 0);
						bubblr.adminMode = true;
					}
				}

			}
		}
	}

	/**
	 * Replaces this screen with a fresh CoolMainMenu, which runs initialize again.
	 * dontMoveinMainMenu is true, and enterMenu is the sub-menu the new screen opens.
	 */
	void reloadMenu(int enterMenu) {
		getGame().setScene2DScreen(
				new CoolMainMenu(getGame(), "MainMenu", true, enterMenu));
	}

}
