/*
 * Builds the game's shared services, reports the platform and its controllers, and names the first
 * screen, a loading screen. The constructor registers the atlas resolutions and both camera sizes
 * before any service exists. create() makes the asset manager, preferences, music, language and
 * game state before handing over to the base Game; render() lets the base class draw first and
 * then advances the music. Screens and the platform reach each other through the listener list and
 * the dialog flags, and the level helpers map a game mode and level number to a map file.
 */
package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

import de.dorsavo.bubblr2HD.controller.ControllerConfigManager;
import de.dorsavo.bubblr2HD.gamemodes.GameMode;
import de.dorsavo.bubblr2HD.listeners.PeEventListener;
import de.dorsavo.bubblr2HD.listeners.PhilEngineEvent;
import de.dorsavo.bubblr2HD.screens.LoadingAsyncScreen;
import de.dorsavo.bubblr2HD.screens.Screen;
import de.dorsavo.bubblr2HD.tools.BubblrMusicManager;
import de.dorsavo.bubblr2HD.tools.BubblrPreferences;
import de.dorsavo.bubblr2HD.tools.GameStateManager;
import de.dorsavo.bubblr2HD.tools.IActivityRequestHandler;
import de.dorsavo.bubblr2HD.tools.LanguageManager;
import de.dorsavo.bubblr2HD.tools.PlatformResolver;
import de.dorsavo.philengine.tools.ResolutionFileResolverChooser;

import java.util.ArrayList;

/**
 * The game: builds the shared services, detects the platform and its controllers and starts with
 * the loading screen. HUD units are 800x480, the game camera shows 25x15 m.
 */
public class Bubblr extends Game {

	// one folder per atlas resolution
	public static final ResolutionFileResolverChooser.Resolution[] resolutions = {
			new ResolutionFileResolverChooser.Resolution(800, 480, "800x480"),
			new ResolutionFileResolverChooser.Resolution(1280, 720, "1280x720"),
			new ResolutionFileResolverChooser.Resolution(1920, 1080, "1920x1080") };

	// 5 would be a store that sells through requestPurchase() alone; the desktop has none
	static final int appStore = 0;

	/**
	 * Static so getAssetManager() works without a Bubblr reference; it stays null until create()
	 * runs.
	 */
	static AssetManager assetManager;

	public BubblrPreferences prefs;
	public BubblrMusicManager musicManager;
	public LanguageManager lang;
	ControllerConfigManager controllerConfigManager;
	GameStateManager gameStateManager;
	PlatformResolver platformResolver;

	// OS: 1 desktop, 2 android; device: 1 desktop, 2 touch device, 3 TV console
	int runningOS;
	int runningDevice;
	public String deviceName;

	public float OUYAsafeZoneCamZoom = 1.1f;
	public boolean activateMenuSwitches = true;

	int resolution;
	float resolutionFontScale = 1f;
	int initialResolution;
	int resolutionsSwitchCounter;

	int gameMode = 0;

	boolean twoPlayerModePurchased = false;
	public boolean isEULAaccepted = false;
	public String version_prefs = "";
	public boolean adminMode = false;

	ArrayList<PeEventListener> listeners = new ArrayList<PeEventListener>();
	/**
	 * Volatile so an answer written on another thread is seen by the thread that reads it.
	 */
	volatile boolean dialogYES;
	volatile boolean dialogNO;

	public Bubblr(IActivityRequestHandler requestHandler, PlatformResolver platformResolver) {
		super(requestHandler);
		this.platformResolver = platformResolver;
		setResolutions(resolutions);
		setupHUDcam(800, 480);
		setupGAMEcam(25, 15);
	}

	@Override
	public void create() {
		// the first screen reads all of these, so they exist before Game.create() starts it
		assetManager = new AssetManager();
		prefs = new BubblrPreferences(this);
		musicManager = new BubblrMusicManager(this);
		// An empty stored language falls back to en_UK, so LanguageManager always gets a locale
		// name.
		lang = new LanguageManager("".equals(prefs.getLanguage()) ? "en_UK" : prefs.getLanguage());
		gameStateManager = new GameStateManager(this);

		super.create();

		// Applied after super.create(), so the safe-zone zoom is set once the base game has
		// finished its setup.
		if (prefs.isOUYASafeZoneEnabled())
			setCameraZoomAbsolute(OUYAsafeZoneCamZoom);
	}

	@Override
	public void render() {
		super.render();
		// The music advances after the screen has drawn, by the same frame delta the base class
		// holds.
		musicManager.update(delta);
	}

	@Override
	public void detectOperatingSystem() {
		// Only Android is told apart; any other application type counts as a desktop driven by
		// keyboard.
		if (Gdx.app.getType() == ApplicationType.Android) {
			runningOS = 2;
			runningDevice = 2;
			deviceName = "Android";
		} else {
			runningOS = 1;
			runningDevice = 1;
			deviceName = "Keyboard";
		}
	}

	@Override
	public boolean detectControllers() {
		controllerConfigManager = new ControllerConfigManager(this);
		controllerConfigManager.initializeControllers();
		// True only when the manager set up an input controller for player 1; a second controller
		// alone does not count.
		return controllerConfigManager.getInputController(1) != null;
	}

	@Override
	public Screen getStartScreen() {
		return new LoadingAsyncScreen(this, 0);
	}

	public static AssetManager getAssetManager() {
		return assetManager;
	}

	public static int getAppStore() {
		return appStore;
	}

	public BubblrPreferences getPreferences() {
		return prefs;
	}

	public ControllerConfigManager getControllerConfigManager() {
		return controllerConfigManager;
	}

	public GameStateManager getGameStateManager() {
		return gameStateManager;
	}

	public PlatformResolver getPlatformResolver() {
		return platformResolver;
	}

	public int getRunningOS() {
		return runningOS;
	}

	public int getRunningDevice() {
		return runningDevice;
	}

	public void setResolution(int resolution) {
		this.resolution = resolution;
	}

	public int getResolution() {
		return resolution;
	}

	public void setResolutionFontScale(float resolutionFontScale) {
		this.resolutionFontScale = resolutionFontScale;
	}

	public float getResolutionFontScale() {
		return resolutionFontScale;
	}

	public int getGameMode() {
		return gameMode;
	}

	public void setGameMode(int gameMode) {
		this.gameMode = gameMode;
	}

	/**
	 * Modes 0 and 1 play the maps in data/world/coop, mode 3 those in data/world/dm.
	 */
	String getLevelFile(int gameMode, int level) {
		// Level 3 of mode 0 gives data/world/coop/level3.tmx. A mode that is neither DM nor below
		// 2 falls into folder "none", so isLevelAvailable reports no level for it.
		String folder = gameMode == GameMode.DM ? "dm" : gameMode < 2 ? "coop" : "none";
		return "data/world/" + folder + "/level" + level + ".tmx";
	}

	/**
	 * Counts the maps from level 1 up to the first one missing.
	 */
	public int getNumberOfLevels(int gameMode) {
		// The count stops at the first gap: with level1 and level2 present and level3 missing it
		// returns 2, even if level4 exists; with no level1 it returns 0.
		int levels = 0;
		while (isLevelAvailable(gameMode, levels + 1))
			levels++;
		return levels;
	}

	public boolean isLevelAvailable(int gameMode, int level) {
		return Gdx.files.internal(getLevelFile(gameMode, level)).exists();
	}

	public boolean isTwoPlayerModePurchased() {
		return twoPlayerModePurchased;
	}

	public void enableTwoPlayerModePurchased() {
		twoPlayerModePurchased = true;
	}

	public void addListener(PeEventListener listener) {
		listeners.add(listener);
	}

	public void clearListeners() {
		listeners.clear();
	}

	/**
	 * Hands a platform event to the listeners until one handles it; call it on the render thread.
	 */
	public void dispatchEvent(PhilEngineEvent event) {
		// Iterates over a copy, so a listener may add or clear listeners while handling without
		// breaking the loop; the first listener to return true ends the search.
		for (PeEventListener listener : new ArrayList<PeEventListener>(listeners)) {
			if (listener.handle(event))
				break;
		}
	}

	/**
	 * The platform's answer to a yes/no question (askDelete); each answer is read once.
	 */
	public void setDialogAnswer(boolean yes) {
		if (yes)
			dialogYES = true;
		else
			dialogNO = true;
	}

	public boolean getDialogYES() {
		// Reading clears the flag, so one answer is acted on by only one call; a second call
		// returns false until setDialogAnswer runs again.
		boolean answer = dialogYES;
		dialogYES = false;
		return answer;
	}

	public boolean getDialogNO() {
		boolean answer = dialogNO;
		dialogNO = false;
		return answer;
	}

	public void exit() {
		Gdx.app.exit();
	}

	// InputProcessor: the screens read their input through the controllers and the stages

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
