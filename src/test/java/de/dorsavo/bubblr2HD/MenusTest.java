/*
 * These tests drive the main menu and its sub-menus (options, volume, language, information,
 * credits, help, scores and exit) with key presses and clicks on a headless TestGame. The static
 * helpers menu, press, field, page, openHelp and untilHelpImagesReady are also used by other
 * tests, so their starting positions are part of their contract. For example, openHelp expects
 * PLAY to be marked. Private state is read through reflection, and restarts are simulated by
 * constructing a second TestGame that reads what the first stored.
 */
package de.dorsavo.bubblr2HD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import de.dorsavo.bubblr2HD.desktop.TestGame;
import de.dorsavo.bubblr2HD.screens.CoolMainMenu;
import de.dorsavo.bubblr2HD.screens.Help_01_youarehere;
import de.dorsavo.bubblr2HD.screens.Help_04_firejump;
import de.dorsavo.bubblr2HD.screens.Help_05_monster;
import de.dorsavo.bubblr2HD.screens.Help_06_kill;
import de.dorsavo.bubblr2HD.screens.Help_07_mission;
import de.dorsavo.bubblr2HD.screens.Help_08_badlocation;
import de.dorsavo.bubblr2HD.screens.Help_09_jumpOnBubble;
import de.dorsavo.bubblr2HD.screens.Help_10_controls;
import de.dorsavo.bubblr2HD.screens.Help_11_gamedata;
import de.dorsavo.bubblr2HD.screens.Help_12_collectables;
import de.dorsavo.bubblr2HD.screens.Help_13_sound;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

/**
 * The main menu's options, volume, language, information, credits, help, scores and exit, driven
 * with player 1's keys (arrows, Enter, Escape) and clicks as a user does.
 */
public class MenusTest {

	@Before
	public void clean() {
		TestGame.wipe();
	}

	/** The main menu once its bar has moved in; PLAY (entry 3) is marked. */
	static CoolMainMenu menu(TestGame game) {
		CoolMainMenu menu = StartTest.mainMenu(game);
		// Key sequences in these tests count their steps from the state reached after these 150
		// frames.
		game.frames(150);
		return menu;
	}

	/**
	 * Each key is a separate game.press, in the order given, so sequences read like a user's
	 * input.
	 */
	static void press(TestGame game, int... keys) {
		for (int key : keys)
			game.press(key);
	}

	/** A field the test may only read, found up the class chain. */
	static Object field(Object owner, String name) throws ReflectiveOperationException {
		// The loop has no condition: it ends by returning the first match, walking up
		// superclasses, or by rethrowing NoSuchFieldException once the class with no superclass
		// has been searched too.
		for (Class<?> c = owner.getClass();; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				// Needed because the fields read are private to the menu classes.
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null)
					throw e;
			}
		}
	}

	static Object page(TestGame game) {
		// renderID 1 means the shown page sits in bubblr.screen; any other value means it sits in
		// screenScene2D, so callers get whichever holds the current page.
		return game.bubblr.renderID == 1 ? game.bubblr.screen : game.bubblr.screenScene2D;
	}

	/** Info, then Help (marked when Info opens), from a main menu with PLAY marked. */
	static Help_01_youarehere openHelp(TestGame game) {
		// From PLAY: two steps right to INFO, Enter opens it, and Enter again takes HELP.
		press(game, Keys.RIGHT, Keys.RIGHT, Keys.ENTER, Keys.ENTER);
		assertTrue(page(game) instanceof Help_01_youarehere);
		return (Help_01_youarehere) page(game);
	}

	static void untilHelpImagesReady(TestGame game) {
		// The check fails the test if the asset manager has not finished within the bound, rather
		// than waiting forever.
		assertTrue(game.until(() -> Bubblr.getAssetManager().isFinished(), 100000));
	}

	@Test
	public void optionSwitchesActAtOnceAndAreKeptAfterARestart() throws Exception {
		TestGame game = new TestGame();
		CoolMainMenu menu = menu(game);
		assertTrue(game.bubblr.musicManager.isPlaying());

		// OPTIONS opens with ZONE marked; then SOUND and MUSIC to its left
		press(game, Keys.RIGHT, Keys.ENTER);
		assertTrue(menu.subMenuOptions2.menuIsActive);
		press(game, Keys.ENTER);
		assertEquals("safe zone zooms at once", game.bubblr.OUYAsafeZoneCamZoom, game.bubblr.getHUDCamera().zoom, 1e-6);
		// Left to SOUND and Enter, then left to MUSIC and Enter, turns both off.
		press(game, Keys.LEFT, Keys.ENTER, Keys.LEFT, Keys.ENTER);
		assertFalse("music stops", game.bubblr.musicManager.isPlaying());
		// A faded switch is shown by a fixed alpha of 0.33 on the button.
		assertEquals("music icon faded", 0.33f, (Float) field(field(menu.subMenuOptions2, "btnMusic"), "fixedAlpha"), 1e-6);

		TestGame again = new TestGame();
		menu = menu(again);
		assertFalse(again.bubblr.musicManager.isPlaying());
		assertEquals(0.33f, (Float) field(field(menu.subMenuOptions2, "btnMusic"), "fixedAlpha"), 1e-6);
		assertEquals(0.33f, (Float) field(field(menu.subMenuOptions2, "btnSound"), "fixedAlpha"), 1e-6);
		assertFalse(again.bubblr.prefs.isSoundEffectsEnabled());
		assertEquals(again.bubblr.OUYAsafeZoneCamZoom, again.bubblr.getHUDCamera().zoom, 1e-6);
	}

	@Test
	public void volumeSlidersMovedLowAreLowAfterARestart() {
		TestGame game = new TestGame();
		CoolMainMenu menu = menu(game);
		// OPTIONS, then VOL; the volume menu opens with its X marked
		press(game, Keys.RIGHT, Keys.ENTER, Keys.LEFT, Keys.LEFT, Keys.LEFT, Keys.ENTER);
		assertTrue(menu.subMenuOptionsSlider.menuIsActive);
		// up to the sound slider, Enter takes it, six steps left, Enter lets it go; the same for music
		press(game, Keys.UP, Keys.ENTER, Keys.LEFT, Keys.LEFT, Keys.LEFT, Keys.LEFT, Keys.LEFT, Keys.LEFT, Keys.ENTER);
		press(game, Keys.UP, Keys.ENTER, Keys.LEFT, Keys.LEFT, Keys.LEFT, Keys.ENTER);
		assertEquals(0.2f, game.bubblr.musicManager.getMusicVolume(), 1e-6);
		assertEquals(0.2f, game.bubblr.musicManager.getSoundVolume(), 1e-6);

		TestGame again = new TestGame();
		menu(again);
		assertEquals(0.2f, again.bubblr.musicManager.getMusicVolume(), 1e-6);
		assertEquals(0.2f, again.bubblr.musicManager.getSoundVolume(), 1e-6);
	}

	@Test
	public void flagPressedTwiceShowsTheThirdFlagAlsoAfterARestart() throws Exception {
		TestGame game = new TestGame();
		CoolMainMenu menu = menu(game);
		// Three steps left reach the flag, and two Enters step the language twice, to pl_PL.
		press(game, Keys.LEFT, Keys.LEFT, Keys.LEFT, Keys.ENTER, Keys.ENTER);
		assertEquals("pl_PL", game.bubblr.lang.getLanguage());
		assertSame(Assets.flagPoland_50px, flag(menu));

		TestGame again = new TestGame();
		menu = menu(again);
		assertEquals("pl_PL", again.bubblr.lang.getLanguage());
		assertSame(Assets.flagPoland_50px, flag(menu));
		// on through es_ES and it_IT back to the first
		press(again, Keys.LEFT, Keys.LEFT, Keys.LEFT, Keys.ENTER, Keys.ENTER, Keys.ENTER);
		assertEquals("en_UK", again.bubblr.lang.getLanguage());
		assertSame(Assets.flagBritain_50px, flag(menu));
	}

	@Test
	public void theFlagsLanguageIsTheHelpsLanguage() throws Exception {
		TestGame game = new TestGame();
		menu(game);
		// One Enter selects the language whose help text is checked below. The three steps right
		// return to PLAY, where openHelp's key path starts.
		press(game, Keys.LEFT, Keys.LEFT, Keys.LEFT, Keys.ENTER, Keys.RIGHT, Keys.RIGHT, Keys.RIGHT);
		Help_01_youarehere help = openHelp(game);
		untilHelpImagesReady(game);
		// Two frames let the help page set its text after the images load.
		game.frames(2);
		assertEquals("du bist hier", field(help, "topText"));
	}

	static Object flag(CoolMainMenu menu) throws ReflectiveOperationException {
		ImageButton button = (ImageButton) field(menu.mainMenu, "languageButton");
		// The flag region is compared by identity with the Assets flag regions.
		return ((TextureRegionDrawable) button.getStyle().imageUp).getRegion();
	}

	@Test
	public void creditsScrollAndCloseWithTheirCloseButton() throws Exception {
		TestGame game = new TestGame();
		CoolMainMenu menu = menu(game);
		// INFO opens with HELP marked; the entry left of it is the credits
		press(game, Keys.RIGHT, Keys.RIGHT, Keys.ENTER, Keys.LEFT, Keys.ENTER);
		assertTrue(menu.subMenuScroller.menuIsActive);
		// Scrolling is checked by comparing the offset after 90 frames with the offset 60 frames
		// later.
		game.frames(90);
		float scrolled = ((ScrollPane) field(menu.subMenuScroller, "scrollpane")).getScrollY();
		game.frames(60);
		assertTrue("text scrolls", ((ScrollPane) field(menu.subMenuScroller, "scrollpane")).getScrollY() > scrolled);

		Actor close = (Actor) field(menu.subMenuScroller, "btnClose");
		assertSame("close button shown on the credits", menu.subMenuScroller, close.getParent());
		// The click goes to the button's centre in stage coordinates, because game.click takes
		// stage positions.
		Vector2 centre = close.localToStageCoordinates(new Vector2(close.getWidth() / 2, close.getHeight() / 2));
		game.click(centre.x, centre.y);
		assertFalse(menu.subMenuScroller.menuIsActive);
		// Closing the credits returns to the information sub-menu, not to the main menu.
		assertTrue(menu.subMenuInformation.menuIsActive);
	}

	@Test
	public void helpWalksPageByPageBackToTheMainMenuAndEscapeReturnsAtOnce() throws Exception {
		TestGame game = new TestGame();
		menu(game);
		openHelp(game);
		// next before the help images are loaded stays on the first page
		press(game, Keys.RIGHT);
		assertTrue(page(game) instanceof Help_01_youarehere);
		untilHelpImagesReady(game);

		Class<?>[] pages = { Help_04_firejump.class, Help_05_monster.class, Help_06_kill.class, Help_07_mission.class,
				Help_08_badlocation.class, Help_09_jumpOnBubble.class, Help_10_controls.class, Help_11_gamedata.class,
				Help_12_collectables.class, Help_13_sound.class };
		// Right, down and Enter take turns as the next-page key, one per page, so each is checked.
		int[] next = { Keys.RIGHT, Keys.DOWN, Keys.ENTER };
		for (int i = 0; i < pages.length; i++) {
			press(game, next[i % 3]);
			assertSame(pages[i], page(game).getClass());
			if (i == 0) {
				// With default settings, the fire and jump pages name the keyboard keys.
				assertEquals("Keyboard: Space", field(page(game), "fireControls"));
				assertEquals("Keyboard: Up", field(page(game), "jumpControls"));
			}
		}
		// previous with up and left, next with a click
		press(game, Keys.UP, Keys.LEFT);
		assertSame(Help_11_gamedata.class, page(game).getClass());
		game.click(400, 240);
		assertSame(Help_12_collectables.class, page(game).getClass());
		// Two steps right from Help_12 pass Help_13 and leave help for the main menu.
		press(game, Keys.RIGHT, Keys.RIGHT);
		assertTrue(page(game) instanceof CoolMainMenu);

		game.frames(30);
		openHelp(game);
		untilHelpImagesReady(game);
		// Escape from any help page goes straight back to the main menu.
		press(game, Keys.RIGHT, Keys.ESCAPE);
		assertTrue(page(game) instanceof CoolMainMenu);
	}

	@Test
	public void scoresKeepTheMenuUsable() {
		TestGame game = new TestGame();
		CoolMainMenu menu = menu(game);
		// Two steps left from PLAY reach the scores. Enter there keeps the menu shown, and two
		// steps right back to PLAY must still open the game-mode menu.
		press(game, Keys.LEFT, Keys.LEFT, Keys.ENTER);
		assertSame(menu, page(game));
		press(game, Keys.RIGHT, Keys.RIGHT, Keys.ENTER);
		assertTrue(menu.subMenuGamemode.menuIsActive);
	}

	@Test
	public void backOnTheMainMenuEndsTheProgramOnlyWithNoSubMenuOpen() throws Exception {
		TestGame game = new TestGame();
		CoolMainMenu menu = menu(game);
		// Enter on PLAY opens a sub-menu; the first Escape only closes it, and the second Escape
		// exits.
		press(game, Keys.ENTER, Keys.ESCAPE);
		assertTrue(menu.mainMenu.menuIsActive);
		assertTrue(running());
		press(game, Keys.ESCAPE);
		assertFalse(running());
	}

	/** HeadlessApplication.exit() clears its running flag through a posted runnable. */
	static boolean running() throws ReflectiveOperationException {
		Field running = HeadlessApplication.class.getDeclaredField("running");
		running.setAccessible(true);
		// Gdx.app here is the HeadlessApplication that TestGame runs, so its private field can be
		// read from it.
		return running.getBoolean(Gdx.app);
	}
}
