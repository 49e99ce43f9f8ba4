package de.dorsavo.bubblr2HD.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.Level;
import de.dorsavo.bubblr2HD.Welt;
import de.dorsavo.bubblr2HD.character_goodGuy;
import de.dorsavo.bubblr2HD.controller.AbstractController_Game;
import de.dorsavo.bubblr2HD.submenus.InGameMenu;
import de.dorsavo.bubblr2HD.tools.BubblrSound;
import de.dorsavo.bubblr2HD.tools.GameState;
import de.dorsavo.bubblr2HD.tools.GameStateManager;
import de.dorsavo.bubblr2HD.tools.IDGenerator;
import de.dorsavo.philengine.tools.MenuNavigationManager;

/**
 * Plays one level: steps and draws its world, draws the HUD, plays the world's sounds, reacts to
 * the world's end states and runs the pause menu.
 */
public class GameScreen extends Screen implements Welt.WorldListener {

	/**
	 * Box2D steps by fixed 1/60 s; world.alpha is the part of a step left over after the frame.
	 */
	static final float STEP = 1f / 60f;
	/**
	 * Longer frames (the level loading, a stall) count as this long, so Box2D does not race ahead.
	 */
	static final float MAXFRAMETIME = 0.25f;

	// actions of the pause menu, carried out by the next update()
	static final int ACTION_NONE = 0;
	static final int ACTION_RESTART = 1;
	static final int ACTION_SKIP = 2;
	static final int ACTION_QUIT = 3;

	public Level level;
	int levelNumber;
	int gameMode;
	/**
	 * true: a single level on a fresh GameState; false: the campaign with its saved values.
	 */
	boolean singleLevel;
	GameStateManager gameStateManager;

	Stage stage;
	MenuNavigationManager menuNavigationManager;
	InGameMenu inGameMenu;

	boolean paused;
	/**
	 * Set once this screen has been replaced; Game still calls present() once on it.
	 */
	boolean leaving;
	int menuAction = ACTION_NONE;

	float accumulator;
	long levelStart;
	long pauseStart;
	long pausedTotal;
	/**
	 * Nanoseconds spent paused since the last world update, 0 otherwise.
	 */
	long timeDiff;

	BubblrSound[] rudeSounds;

	public GameScreen(Bubblr bubblr, int levelNumber, GameState gameState, boolean singleLevel) {
		super(bubblr);
		this.levelNumber = levelNumber;
		this.singleLevel = singleLevel;
		this.gameMode = bubblr.getGameMode();
		this.gameStateManager = bubblr.getGameStateManager();

		// Built first, because restoreGameState writes into this level's players.
		level = new Level(bubblr, this, levelNumber, gameMode);

		// campaign: the given state (new or saved) becomes the current one and the players get its
		// values
		if (!singleLevel) {
			// The copy must come first, because restoreGameState reads the current state.
			gameStateManager.copyGameState(gameState, levelNumber);
			gameStateManager.restoreGameState(level);
		}

		// Shares guiCam and batcher with the HUD drawing.
		stage = new Stage(new FitViewport(800, 480, guiCam), batcher);
		menuNavigationManager = new MenuNavigationManager(bubblr);
		inGameMenu = new InGameMenu(bubblr, stage, menuNavigationManager, this, 125, 185);
		// The stage takes the input so the pause menu and touchpads receive clicks.
		Gdx.input.setInputProcessor(stage);

		// on-screen stick of touch players
		for (character_goodGuy player : level.world.players) {
			// player1 gets stick slot 1; any other player gets 2.
			contrConfMgr.switchOnScreenStick(player == level.world.player1 ? 1 : 2, player.inputSource);
			if (player.inputSource.useTouchpad) {
				player.inputSource.touchpad.setBounds(AbstractController_Game.ONSCREENSTICK_X, AbstractController_Game.ONSCREENSTICK_Y,
						AbstractController_Game.ONSCREENSTICK_SIZE, AbstractController_Game.ONSCREENSTICK_SIZE);
				stage.addActor(player.inputSource.touchpad);
			}
		}

		// One pool serves both random sound callbacks, and MathUtils.random picks each of the 14
		// entries with equal chance.
		rudeSounds = new BubblrSound[] { Assets.youfalldown, Assets.shit, Assets.watchwhatyouaredoingmf, Assets.seemehityou,
				Assets.punk, Assets.mf, Assets.bitch, Assets.backthefuckup, Assets.keepyourmouthshut, Assets.boomhowyoulikethat,
				Assets.yougonnaslowmedown, Assets.yougonnaslowmedownbitch, Assets.imgoingstraighttohell,
				Assets.letsgetthisshitstarted };

		// levelTime counts from here, less the time spent paused.
		levelStart = System.nanoTime();
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);

		// The menu callbacks only set menuAction; the screen is switched here. Restart and skip go
		// through startLevel, so the same level limits apply.
		if (menuAction == ACTION_RESTART) {
			startLevel(levelNumber);
			return;
		}
		if (menuAction == ACTION_SKIP) {
			// statuses are read for the single player campaign only
			if (gameMode == 0) {
				prefs.setLevelStatus(levelNumber, GameStateManager.LEVELSTATUS_SKIPPED);
				// Set even past the last level; startLevel then returns to the main menu.
				prefs.setLevelStatus(levelNumber + 1, GameStateManager.LEVELSTATUS_UNLOCKED);
			}
			startLevel(levelNumber + 1);
			return;
		}
		// Quit is checked first, so it works while paused as well.
		if (menuAction == ACTION_QUIT || quitPressed()) {
			backToMainMenu();
			return;
		}
		// Also reached while paused, so the same key closes the pause menu.
		if (playPausePressed()) {
			menuPlayPause();
			return;
		}

		// The world is not stepped while paused; its time is made up through timeDiff on resume.
		if (paused) {
			// menu navigation with player 1's controller, as in AbstractScreen
			menuNavigationManager.navigate(inputSource, stage);
			return;
		}

		Welt world = level.world;
		// For example, a 0.05 s frame runs 3 steps. A 0.02 s frame runs 1 step and leaves 0.00333
		// s, giving alpha 0.2. A 1 s stall counts as 0.25 s, which is 15 steps.
		accumulator += Math.min(deltaTime, MAXFRAMETIME);
		while (accumulator >= STEP) {
			world.updateBox2d(STEP, Welt.VELOCITY_ITERATIONS, Welt.POSITION_ITERATIONS);
			accumulator -= STEP;
		}
		world.alpha = accumulator / STEP;
		// Whole seconds, truncated: 2.9e9 ns gives 2.
		world.levelTime = (System.nanoTime() - levelStart - pausedTotal) / 1000000000L;
		world.update(deltaTime, timeDiff, 0, 0, level.renderer);
		// Cleared so the paused time reaches the world only once.
		timeDiff = 0;

		if (world.state == Welt.WORLD_STATE_NEXT_LEVEL) {
			// the cleared level unlocks the next one; the campaign saves its players' values
			if (gameMode == 0)
				prefs.setLevelStatus(levelNumber + 1, GameStateManager.LEVELSTATUS_UNLOCKED);
			// A single level saves nothing, and the next level starts on a fresh GameState.
			if (!singleLevel)
				gameStateManager.saveGameState(bubblr, level, levelNumber);
			startLevel(levelNumber + 1);
		} else if (world.state == Welt.WORLD_STATE_GAME_OVER) {
			backToMainMenu();
		} else if (world.state == Welt.WORLD_STATE_PAUSE && !world.MapCanBeSolved) {
			// An empty mapToast falls back to the translated default message.
			if (level.mapToast.equals(""))
				bubblr.myRequestHandler.showToast(bubblr.lang.getString("Mission impossible!"));
			else
				bubblr.myRequestHandler.showToast(level.mapToast);
			backToMainMenu();
		}
	}

	boolean playPausePressed() {
		boolean pressed = false;
		// |= does not short-circuit, so every player's controller is polled each frame and no
		// release is left pending.
		for (character_goodGuy player : level.world.players)
			pressed |= player.inputSource.getplayPause();
		return pressed;
	}

	boolean quitPressed() {
		boolean pressed = false;
		for (character_goodGuy player : level.world.players)
			pressed |= player.inputSource.getQuit();
		return pressed;
	}

	/**
	 * Starts the given level of this mode on a new GameScreen; after the last one, or past the
	 * levels open to this mode (unpaid, the two-player modes are a demo of level 1), the main menu.
	 */
	void startLevel(int number) {
		// For example, mode 1 unpaid allows only level 1, so finishing or skipping it returns to
		// the main menu. Mode 0 and paid modes stop past prefs.getUnlockedSkippedLevel.
		if (number > bubblr.getNumberOfLevels(gameMode) || number > (gameMode == 0 || bubblr.isTwoPlayerModePurchased() ? prefs.getUnlockedSkippedLevel(gameMode) : 1)) {
			backToMainMenu();
			return;
		}
		GameState nextGameState;
		// Single levels always start fresh. The campaign carries the current state, which is saved
		// just before on a cleared level.
		if (singleLevel) {
			nextGameState = new GameState();
			nextGameState.gameMode = gameMode;
		} else {
			nextGameState = gameStateManager.getGameState();
		}
		// Set before dispose so the present() still due on this screen draws nothing from the
		// freed level.
		leaving = true;
		dispose();
		bubblr.setScreen(new GameScreen(bubblr, number, nextGameState, singleLevel));
	}

	void backToMainMenu() {
		leaving = true;
		bubblr.changeScreenToScene2DScreen(new CoolMainMenu(bubblr, "MainMenu"));
	}

	@Override
	public void present(float deltaTime) {
		if (leaving)
			return;

		// a paused world is drawn frozen
		level.renderer.render(level, paused ? 0 : deltaTime);
		drawHUD();

		stage.getViewport().apply();
		stage.act(deltaTime);
		stage.draw();
	}

	void drawHUD() {
		Welt world = level.world;
		BitmapFont hudFont = Assets.font_tiny;

		bubblr.useHUDCam();
		batcher.begin();

		hudFont.draw(batcher, bubblr.lang.getString("level") + " " + levelNumber, 8, 470);
		if (world.mapTimeLimit > 0)
			hudFont.draw(batcher, world.levelTime + " / " + world.mapTimeLimit + " s", 8, 450);
		else
			hudFont.draw(batcher, world.levelTime + " s", 8, 450);

		drawPlayerHUD(hudFont, world.player1, "P1", 8, 410);
		if (world.players.contains(world.player2))
			drawPlayerHUD(hudFont, world.player2, "P2", 700, 380);

		// the boxes the controllers hit-test for pause and quit
		batcher.draw(paused ? Assets.play : Assets.pause, prefs.pauseBounds.x, prefs.pauseBounds.y, prefs.pauseBounds.width,
				prefs.pauseBounds.height);
		batcher.draw(Assets.quit, prefs.quitBounds.x, prefs.quitBounds.y, prefs.quitBounds.width, prefs.quitBounds.height);

		if (contrConfMgr.isSomeOneUsingTouchscreen(false) > 0) {
			batcher.draw(Assets.jump, contrConfMgr.jumpButtonLocation.x, contrConfMgr.jumpButtonLocation.y, 95, 95);
			batcher.draw(Assets.fire, contrConfMgr.fireButtonLocation.x, contrConfMgr.fireButtonLocation.y, 95, 95);
		}

		batcher.end();
	}

	/**
	 * Name, score, lives, lasers and weapon of one player, top down from y.
	 */
	void drawPlayerHUD(BitmapFont hudFont, character_goodGuy player, String name, float x, float y) {
		// Rows sit 30 units apart below the score: lives at y-58, lasers at y-88, weapon at y-118.
		hudFont.draw(batcher, name, x, y);
		hudFont.draw(batcher, "" + player.score, x, y - 20);
		batcher.draw(Assets.coll_life, x, y - 58, 20, 20);
		hudFont.draw(batcher, "x " + player.lifes, x + 26, y - 42);
		batcher.draw(Assets.laserGreen50, x, y - 88, 20, 20);
		hudFont.draw(batcher, "x " + player.laserCounter, x + 26, y - 72);
		if (player.getWeaponID() == IDGenerator.getID("fireball"))
			batcher.draw(Assets.collectableFireball, x, y - 118, 20, 20);
		else
			batcher.draw(Assets.bubble, x, y - 118, 20, 20);
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
		super.resize(width, height);
	}

	@Override
	public void dispose() {
		level.dispose();
		stage.dispose();
	}

	// ------------------------------------------------------------------------------
	// pause menu (InGameMenu)
	// ------------------------------------------------------------------------------

	public void menuToggleMusic() {
		prefs.toggleMusic();
	}

	public void menuToggleSound() {
		prefs.toggleSound();
	}

	public void menuRestart() {
		menuAction = ACTION_RESTART;
	}

	/**
	 * Freezes the world and opens the pause menu, or closes it and hands the paused time to the
	 * world as timeDiff.
	 */
	public void menuPlayPause() {
		if (!paused) {
			paused = true;
			pauseStart = System.nanoTime();
			// openIngameMenu does not take over the menu's entries itself
			menuNavigationManager.CopyMenuItems(inGameMenu);
			menuNavigationManager.openIngameMenu(inGameMenu);
		} else {
			paused = false;
			// For example, a 3 s pause adds 3000000000 ns to both. levelTime leaves it out, and
			// the next world update receives it as timeDiff.
			long pausedTime = System.nanoTime() - pauseStart;
			timeDiff += pausedTime;
			pausedTotal += pausedTime;
			inGameMenu.setActive(false);
			inGameMenu.moveOut();
		}
	}

	public void menuSkipLevel() {
		menuAction = ACTION_SKIP;
	}

	public void menuQuit() {
		menuAction = ACTION_QUIT;
	}

	// ------------------------------------------------------------------------------
	// Welt.WorldListener: the Assets sound of the same name
	// ------------------------------------------------------------------------------

	@Override
	public void jump() {
		playSound(Assets.jumpSound);
	}

	@Override
	public void hit() {
		playSound(Assets.hitSound);
	}

	@Override
	public void watchwhatyouaredoingmf() {
		playSound(Assets.watchwhatyouaredoingmf);
	}

	@Override
	public void youfalldown() {
		playSound(Assets.youfalldown);
	}

	@Override
	public void someoneMustPay() {
		playSound(Assets.someoneMustPay);
	}

	@Override
	public void coin() {
		playSound(Assets.coinSound);
	}

	@Override
	public void spawnPlayer() {
		playSound(Assets.spawnPlayer);
	}

	@Override
	public void spawnMonster() {
		playSound(Assets.spawnMonster);
	}

	@Override
	public void spawnAlarm() {
		playSound(Assets.spawnAlarm);
	}

	@Override
	public void seemehityou() {
		playSound(Assets.seemehityou);
	}

	@Override
	public void bubblePlop() {
		playSound(Assets.bubblePlop);
	}

	@Override
	public void grenadeExplosion() {
		playSound(Assets.grenadeExplosion);
	}

	@Override
	public void verticalLaserFX() {
		playSound(Assets.verticalLaserFX);
	}

	@Override
	public void cannon() {
		playSound(Assets.cannonSound);
	}

	@Override
	public void munitionCannon() {
		playSound(Assets.munitionCannonSound);
	}

	@Override
	public void beep() {
		playSound(Assets.beep);
	}

	@Override
	public void bitch() {
		playSound(Assets.bitch);
	}

	@Override
	public void shit() {
		playSound(Assets.shit);
	}

	@Override
	public void boomhowyoulikethat() {
		playSound(Assets.boomhowyoulikethat);
	}

	@Override
	public void yougonnaslowmedownbitch() {
		playSound(Assets.yougonnaslowmedownbitch);
	}

	@Override
	public void yougonnaslowmedown() {
		playSound(Assets.yougonnaslowmedown);
	}

	@Override
	public void mf() {
		playSound(Assets.mf);
	}

	/**
	 * No menu sound exists.
	 */
	@Override
	public void menuSound() {
	}

	@Override
	public void backthefuckup() {
		playSound(Assets.backthefuckup);
	}

	@Override
	public void huifx() {
		playSound(Assets.huifx);
	}

	@Override
	public void punk() {
		playSound(Assets.punk);
	}

	@Override
	public void applaus() {
		playSound(Assets.applaus);
	}

	@Override
	public void keepyourmouthshut() {
		playSound(Assets.keepyourmouthshut);
	}

	@Override
	public void imgoingstraighttohell() {
		playSound(Assets.imgoingstraighttohell);
	}

	@Override
	public void letsgetthisshitstarted() {
		playSound(Assets.letsgetthisshitstarted);
	}

	@Override
	public void playRandomRudestuff() {
		// MathUtils.random(int) includes its bound, so length - 1 reaches the last sound.
		playSound(rudeSounds[MathUtils.random(rudeSounds.length - 1)]);
	}

	/**
	 * No sound of its own: one of the rude sounds as well.
	 */
	@Override
	public void playRandomWowThatWasClose() {
		playSound(rudeSounds[MathUtils.random(rudeSounds.length - 1)]);
	}
}
