/*
 * These tests check menu and preference rules by running a headless TestGame, reaching the main
 * menu through the MenusTest helpers, pressing player 1's keys and advancing frames. Each test
 * starts from wiped stored state. Persistence is checked by building a second TestGame in the same
 * test, which reads only what the first one stored. The sound-slider test puts a counting sample
 * into the static Assets field so the menu's own playback can be read.
 */
package de.dorsavo.bubblr2HD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import de.dorsavo.bubblr2HD.desktop.TestGame;
import de.dorsavo.bubblr2HD.screens.CoolMainMenu;
import de.dorsavo.bubblr2HD.screens.Help_01_youarehere;
import de.dorsavo.bubblr2HD.screens.Help_02_OUYAdefaultConfig;
import de.dorsavo.bubblr2HD.screens.Help_03_tilt;
import de.dorsavo.bubblr2HD.screens.Help_04_firejump;
import de.dorsavo.bubblr2HD.tools.BubblrPreferences;

import org.junit.Before;
import org.junit.Test;

public class MenusRulesTest {

	@Before
	public void clean() {
		// Stored preferences from earlier tests would otherwise leak into the checks made on a
		// second TestGame.
		TestGame.wipe();
	}

	@Test
	public void vibrationIsKeptAndTheSafeZoneDefaultsOnOnlyForTheTvConsoleUnlessChosen() {
		TestGame game = new TestGame();
		BubblrPreferences prefs = game.bubblr.prefs;
		assertFalse(prefs.isOUYASafeZoneEnabled());
		// The safe-zone default is read from runningDevice at each call, so changing it alone
		// turns the default on; it is set back to 1 so the toggles below start from an off
		// default.
		game.bubblr.runningDevice = 3;
		assertTrue(prefs.isOUYASafeZoneEnabled());
		game.bubblr.runningDevice = 1;

		prefs.toggleVibration();
		// Two toggles land back on off, but as a stored choice, which the console default must not
		// override below.
		prefs.toggleSafeZone(false);
		prefs.toggleSafeZone(false);
		TestGame again = new TestGame();
		prefs = again.bubblr.prefs;
		assertFalse(prefs.isVibrationEnabled());
		// a stored choice wins over the console's default
		again.bubblr.runningDevice = 3;
		assertFalse(prefs.isOUYASafeZoneEnabled());
	}

	@Test
	public void helpPagesFollowTheDeviceOrderForwardAndBack() {
		TestGame game = new TestGame();
		MenusTest.menu(game);
		// Rows are indexed by device - 1: device 1 goes straight to firejump, device 2 shows tilt
		// first, device 3 shows the default-config page first.
		Class<?>[][] pagesAfterTheFirst = { { Help_04_firejump.class }, { Help_03_tilt.class, Help_04_firejump.class },
				{ Help_02_OUYAdefaultConfig.class, Help_04_firejump.class } };
		for (int device = 1; device <= 3; device++) {
			game.bubblr.runningDevice = device;
			MenusTest.openHelp(game);
			MenusTest.untilHelpImagesReady(game);
			Class<?>[] pages = pagesAfterTheFirst[device - 1];
			for (Class<?> page : pages) {
				game.press(Keys.RIGHT);
				assertSame("device " + device, page, MenusTest.page(game).getClass());
			}
			// Walks back from the second-to-last page to index -1, which stands for the first help
			// page. For example, device 2 has two pages: i = 0 expects tilt, then i = -1 expects
			// Help_01.
			for (int i = pages.length - 2; i >= -1; i--) {
				game.press(Keys.LEFT);
				assertSame("device " + device, i < 0 ? Help_01_youarehere.class : pages[i], MenusTest.page(game).getClass());
			}
			// One more step back from the first help page leaves help for the main menu.
			game.press(Keys.LEFT);
			assertTrue(MenusTest.page(game) instanceof CoolMainMenu);
			game.frames(30);
		}
	}

	/** Whether the player was last posed facing left: its torso sits left of its feet. */
	static boolean mirrored(menuPlayer player) {
		// The torso bone's world X is compared with the skeleton's origin, so only the rendered
		// pose decides, not the facingRight flag itself.
		return player.torso.getWorldX() < player.skeleton.getX();
	}

	@Test
	public void theSpinePlayersAreDrawnMirroredWhileFacingLeftAndUnmirroredWhenTurnedBack() {
		TestGame game = new TestGame();
		menuPlayer runner = MenusTest.menu(game).players.get(0);
		runner.facingRight = false;
		// One frame lets the render pass re-pose the skeleton from the changed flag.
		game.frames(1);
		assertTrue("main menu, facing left", mirrored(runner));
		runner.facingRight = true;
		game.frames(1);
		assertFalse("main menu, facing right", mirrored(runner));

		MenusTest.openHelp(game);
		MenusTest.untilHelpImagesReady(game);
		menuPlayer helper = ((Help_01_youarehere) MenusTest.page(game)).players.get(0);
		helper.facingRight = false;
		game.frames(1);
		assertTrue("help, facing left", mirrored(helper));
		helper.facingRight = true;
		game.frames(1);
		assertFalse("help, facing right", mirrored(helper));
	}

	@Test
	public void theSoundSliderSampleIsHeardAtTheNewVolumeAndNotWithSoundOff() {
		TestGame game = new TestGame();
		MenusTest.menu(game);
		CampaignTest.Heard sample = new CampaignTest.Heard();
		// The menu plays Assets.youfalldown as its slider sample, so a Heard in its place counts
		// plays and records the volume used.
		Assets.youfalldown = sample;
		// OPTIONS, VOL, up to the sound slider and take it
		MenusTest.press(game, Keys.RIGHT, Keys.ENTER, Keys.LEFT, Keys.LEFT, Keys.LEFT, Keys.ENTER, Keys.UP, Keys.ENTER);
		// A single step on the taken slider changes the volume and plays the sample once at the
		// new value.
		game.press(Keys.LEFT);
		assertEquals(1, sample.plays);
		assertEquals(game.bubblr.musicManager.getSoundVolume(), sample.volume, 1e-6);
		// the options' SOUND button
		game.bubblr.prefs.toggleSound();
		game.press(Keys.LEFT);
		assertEquals("sound off", 1, sample.plays);
	}

	@Test
	public void volumesStayBetweenZeroAndOne() {
		TestGame game = new TestGame();
		MenusTest.menu(game);
		// OPTIONS, VOL, up twice to the music slider and take it
		MenusTest.press(game, Keys.RIGHT, Keys.ENTER, Keys.LEFT, Keys.LEFT, Keys.LEFT, Keys.ENTER, Keys.UP, Keys.UP, Keys.ENTER);
		// Eight steps right and twelve left are used to push past both ends; the music manager and
		// the stored preference must both stop at exactly 1 and 0.
		for (int i = 0; i < 8; i++)
			game.press(Keys.RIGHT);
		assertEquals(1f, game.bubblr.musicManager.getMusicVolume(), 1e-6);
		assertEquals(1f, game.bubblr.prefs.getMusicVolume(), 1e-6);
		for (int i = 0; i < 12; i++)
			game.press(Keys.LEFT);
		assertEquals(0f, game.bubblr.musicManager.getMusicVolume(), 1e-6);
		assertEquals(0f, game.bubblr.prefs.getMusicVolume(), 1e-6);
	}
}
