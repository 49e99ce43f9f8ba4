package de.dorsavo.bubblr2HD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import de.dorsavo.bubblr2HD.desktop.TestGame;
import de.dorsavo.bubblr2HD.screens.CoolMainMenu;
import de.dorsavo.bubblr2HD.screens.GameScreen;
import de.dorsavo.bubblr2HD.submenus.AbstractSubMenu2;
import de.dorsavo.bubblr2HD.submenus.InGameMenu;
import de.dorsavo.bubblr2HD.tools.BubblrPreferences;

import org.junit.Before;
import org.junit.Test;

/**
 * The pause menu, the level selector and the saved games, through the real menus and GameScreen.
 */
public class PauseAndSavesTest {

	// centres of the pause menu's entries (HUD units)
	static final int MUSIC = 195, SOUND = 278, AGAIN = 361, SKIP = 527, QUIT = 610, ENTRY_Y = 236;

	/**
	 * Each test starts with no preferences, saves or configs, because unlocked levels and saved
	 * games are read back from disk and would leak between tests.
	 */
	@Before
	public void clean() {
		TestGame.wipe();
	}

	/** Main menu → Play → PLAY (the level selector, marker on level 1) → Enter. */
	static GameScreen startLevel1(TestGame game) {
		// Zero steps leaves the marker on PLAY, so the second Enter opens the level selector
		// instead of LOAD.
		openFromGameModeMenu(game, Keys.RIGHT, 0);
		game.press(Keys.ENTER);
		return level(game, 1);
	}

	/** Main menu → Play, then steps with the key in the game-mode menu (right: 0 PLAY, 1 LOAD) and Enter. */
	static CoolMainMenu openFromGameModeMenu(TestGame game, int key, int steps) {
		CoolMainMenu menu = StartTest.mainMenu(game);
		// StartTest waits the same 150 frames before its first Enter; the main menu is given time
		// to settle before it takes the key.
		game.frames(150);
		game.press(Keys.ENTER);
		for (int i = 0; i < steps; i++)
			game.press(key);
		game.press(Keys.ENTER);
		game.frames(30);
		return menu;
	}

	static GameScreen level(TestGame game, int number) {
		// Render id 1 also means the loading screen, so the check also needs a GameScreen on the
		// named map. It gives up after 2000 frames.
		assertTrue("level " + number + " runs", game.until(() -> game.bubblr.renderID == 1 && game.bubblr.screen instanceof GameScreen
				&& ((GameScreen) game.bubblr.screen).level.mapName.equals("Level " + number), 2000));
		return (GameScreen) game.bubblr.screen;
	}

	/** Clears the level as the world does when its exit is reached, without the 7 s wait. */
	static void clear(GameScreen screen) {
		// The wait is in nanoseconds, as the timer test below shows. At zero, the switch happens
		// on the next frame the world checks the exit.
		screen.level.world.time2nextLevel = 0;
		screen.level.world.reachedExit = true;
	}

	static InGameMenu pauseMenu(TestGame game) {
		// The input processor is taken to be the stage; with any other processor the cast fails.
		for (Actor actor : ((Stage) game.input.getInputProcessor()).getActors())
			if (actor instanceof InGameMenu)
				return (InGameMenu) actor;
		throw new AssertionError("no pause menu on the stage");
	}

	/** The pause key, then the time the menu takes to slide in. */
	static void pause(TestGame game) {
		game.press(Keys.F5);
		// Checked right after the key, before the slide-in frames, so the flag is set at once.
		assertTrue("pause menu open", pauseMenu(game).menuIsActive);
		game.frames(40);
	}

	static Vector2 monsterAt(GameScreen screen) {
		return new Vector2(screen.level.world.monsters.get(0).body.getPosition());
	}

	/** A level button of the selector carries a padlock beside it in its stack. */
	static boolean locked(AbstractSubMenu2 selector, int level) {
		// Selector actors are 0-based, so level n sits at index n - 1. The button alone in its
		// parent means it is unlocked.
		return ((Group) selector.philengineMenuActors.get(level - 1).getParent()).getChildren().size > 1;
	}

	/** Holds the mouse down on a HUD point until the long press has asked its question, then lets go. */
	static void longPress(TestGame game, float hudX, float hudY) throws InterruptedException {
		game.input.x = Math.round(hudX);
		// HUD y grows upward and screen y downward, so 250 becomes 230. Unlike click(), nothing is
		// scaled, so this holds only at 800x480.
		game.input.y = Math.round(480 - hudY);
		// This goes straight to the processor and leaves the touched flag unset, so only the stage
		// sees the press.
		game.input.getInputProcessor().touchDown(game.input.x, game.input.y, 0, 0);
		int asked = game.questions.size();
		// The long press is timed in wall-clock time, not frames. Then up to 100 more polls of 20
		// ms each wait for the question to be recorded.
		Thread.sleep(1100);
		for (int i = 0; i < 100 && game.questions.size() == asked; i++) {
			Thread.sleep(20);
			game.frames(1);
		}
		// Released only after the question has been asked; the answer is expected to take effect
		// after the mouse is let go.
		game.input.getInputProcessor().touchUp(game.input.x, game.input.y, 0, 0);
		game.frames(3);
	}

	@Test
	public void pauseKeyFreezesTheLevelAndTheSixEntriesDoWhatTheySay() {
		TestGame game = new TestGame();
		BubblrPreferences prefs = game.bubblr.prefs;
		GameScreen screen = startLevel1(game);
		game.frames(30);

		pause(game);
		Vector2 monster = monsterAt(screen);
		game.frames(60);
		// 60 frames at 1/60 s each is one second in which a running monster would have moved.
		assertEquals("frozen", monster, monsterAt(screen));

		game.click(MUSIC, ENTRY_Y);
		assertFalse(prefs.isMusicEnabled());
		assertFalse(game.bubblr.musicManager.isPlaying());
		game.click(MUSIC, ENTRY_Y);
		assertTrue(prefs.isMusicEnabled());
		assertTrue(game.bubblr.musicManager.isPlaying());
		game.click(SOUND, ENTRY_Y);
		assertFalse(prefs.isSoundEffectsEnabled());
		game.click(SOUND, ENTRY_Y);
		assertTrue(prefs.isSoundEffectsEnabled());

		// the marker stands on PLAY: Enter resumes
		game.press(Keys.ENTER);
		assertFalse(pauseMenu(game).menuIsActive);
		game.frames(60);
		assertFalse("running", monster.equals(monsterAt(screen)));

		// the HUD's pause box opens it too; AGAIN starts the level anew
		game.click(prefs.pauseBounds.x + 10, prefs.pauseBounds.y + 10);
		assertTrue(pauseMenu(game).menuIsActive);
		game.frames(40);
		game.click(AGAIN, ENTRY_Y);
		// AGAIN builds a new GameScreen, so the old reference must go; the map name alone could
		// not tell a restart.
		assertTrue("started anew", game.until(() -> game.bubblr.screen != screen, 100));
		level(game, 1);

		pause(game);
		game.click(SKIP, ENTRY_Y);
		level(game, 2);

		pause(game);
		game.click(QUIT, ENTRY_Y);
		StartTest.mainMenu(game);
	}

	@Test
	public void pauseMenuReopenedDuringItsSlideOutStays() {
		TestGame game = new TestGame();
		startLevel1(game);
		game.frames(30);
		pause(game);
		// resumed, then paused again within the menu's half-second slide-out
		game.press(Keys.F5);
		game.press(Keys.F5);
		game.frames(60);
		InGameMenu menu = pauseMenu(game);
		assertTrue(menu.menuIsActive);
		assertEquals("slid in", menu.posY, menu.getY(), 0.5f);
	}

	@Test
	public void bubbleAndNextLevelTimersContinueWhereTheyWereAfterThePause() throws Exception {
		TestGame game = new TestGame();
		GameScreen screen = startLevel1(game);
		Welt world = screen.level.world;
		game.frames(30);
		CampaignTest.fire(game);
		bubble bubble = world.bubbles.get(0);
		// One second in nanoseconds, shorter than the 1.5 s real pause below, so only a paused
		// timer keeps the level.
		world.time2nextLevel = 1000000000L;
		world.reachedExit = true;
		game.frames(2);
		long bubbleStart = bubble.lifeTime_start, waitStart = world.time2nextLevel_start;

		game.press(Keys.F5);
		// paused longer than the whole wait: the level stays
		Thread.sleep(1500);
		game.frames(10);
		assertSame(screen, game.bubblr.screen);
		game.press(Keys.F5);
		// Both start stamps must have moved forward by at least the 1.5 s sleep in nanoseconds.
		assertTrue("bubble timer moved by the pause", bubble.lifeTime_start - bubbleStart >= 1500000000L);
		assertTrue("wait moved by the pause", world.time2nextLevel_start - waitStart >= 1500000000L);
		// the rest of the wait, then the next level
		Thread.sleep(1000);
		level(game, 2);
	}

	@Test
	public void afterLevel1TheSelectorUnlocksLevel2OnlyAndSkippingUnlocksTheNext() throws Exception {
		TestGame game = new TestGame();
		clear(startLevel1(game));
		level(game, 2);
		game.press(Keys.ESCAPE);
		StartTest.mainMenu(game);

		// after a restart of the program
		game = new TestGame();
		CoolMainMenu menu = openFromGameModeMenu(game, Keys.RIGHT, 0);
		AbstractSubMenu2 selector = menu.getSubMenuLevelSelector(0);
		assertTrue(selector.menuIsActive);
		assertFalse(locked(selector, 2));
		assertTrue(locked(selector, 3));

		// From level 1, two steps right mark level 3, which is locked.
		game.press(Keys.RIGHT);
		game.press(Keys.RIGHT);
		game.press(Keys.ENTER);
		assertTrue(game.toasted("Play the Campaign to unlock levels!"));
		// Render id 2 is the menu; a refused level starts nothing.
		assertEquals(2, game.bubblr.renderID);

		game.press(Keys.LEFT);
		game.press(Keys.ENTER);
		level(game, 2);
		pause(game);
		game.click(SKIP, ENTRY_Y);
		level(game, 3);
		// Status 1 marks a skipped level and 2 an unlocked one.
		assertEquals("skipped", 1, game.bubblr.prefs.getLevelStatus(2));
		assertEquals("unlocked", 2, game.bubblr.prefs.getLevelStatus(3));
	}

	@Test
	public void menuDownDeletesTheMarkedSave() {
		TestGame game = new TestGame();
		StartTest.mainMenu(game);
		PauseAndSavesRulesTest.save(game.bubblr, 0, 10);
		CoolMainMenu menu = openFromGameModeMenu(game, Keys.RIGHT, 1);
		// Two entries: the one save plus the close button.
		assertEquals(2, menu.getSubMenuSaveGameSelector(0).navigationEntryCounter);
		game.press(Keys.DOWN);
		assertTrue(game.bubblr.getGameStateManager().getFilteredList(0).isEmpty());
		assertEquals("no game started", 2, game.bubblr.renderID);
	}

	@Test
	public void savedGameOfLevel1ContinuesAtLevel2AndIsDeletedOnlyAfterYes() throws Exception {
		TestGame game = new TestGame();
		GameScreen screen = startLevel1(game);
		screen.level.world.player1.score = 1234;
		screen.level.world.player1.lifes = 3;
		clear(screen);
		level(game, 2);
		game.press(Keys.ESCAPE);
		StartTest.mainMenu(game);

		// after a restart of the program: Play → LOAD lists the one save, Enter continues it
		game = new TestGame();
		CoolMainMenu menu = openFromGameModeMenu(game, Keys.RIGHT, 1);
		AbstractSubMenu2 saves = menu.getSubMenuSaveGameSelector(0);
		assertTrue(saves.menuIsActive);
		assertEquals("one save and the close button", 2, saves.navigationEntryCounter);
		game.press(Keys.ENTER);
		screen = level(game, 2);
		assertEquals(1234, screen.level.world.player1.score);
		assertEquals(3, screen.level.world.player1.lifes);
		game.press(Keys.ESCAPE);

		// a long press on the save asks; the answer comes after the mouse is let go: "no" keeps it
		menu = openFromGameModeMenu(game, Keys.RIGHT, 1);
		// HUD point of the single save entry.
		longPress(game, 362, 250);
		assertEquals(1, game.questions.size());
		game.bubblr.setDialogAnswer(false);
		game.frames(10);
		assertEquals("no game started", 2, game.bubblr.renderID);
		assertEquals(2, menu.getSubMenuSaveGameSelector(0).navigationEntryCounter);
		assertEquals(1, game.bubblr.getGameStateManager().getFilteredList(0).size());

		// "yes" deletes it; LOAD then says so, also after a restart
		longPress(game, 362, 250);
		assertEquals(2, game.questions.size());
		game.bubblr.setDialogAnswer(true);
		// A copy that never changes for the lambda, since game is reassigned below.
		TestGame asked = game;
		assertTrue(game.until(() -> asked.bubblr.getGameStateManager().getFilteredList(0).isEmpty(), 100));
		game = new TestGame();
		openFromGameModeMenu(game, Keys.RIGHT, 1);
		assertTrue(game.toasted("no saved games available"));
	}
}
