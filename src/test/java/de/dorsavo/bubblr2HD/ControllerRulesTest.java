/*
 * Checks the rules behind the controller setup by running the game: which user configs are written
 * to and read back from the local configs file, how new configs are named, which stock config a
 * pad's device name selects, and how duplicate keys are reset within a group. It also covers how
 * the keyboard, the HUD boxes, menu navigation and tilt input are read. Each test starts a
 * TestGame and drives it through ControllerTest's helpers, which click buttons, pick select-box
 * items, set keys and wait for screens frame by frame. Some tests change static libGDX state:
 * Gdx.app, Gdx.input and the Controllers list.
 */
package de.dorsavo.bubblr2HD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;

import de.dorsavo.bubblr2HD.ControllerTest.Pad;
import de.dorsavo.bubblr2HD.controller.AbstractController_Game;
import de.dorsavo.bubblr2HD.controller.ConfigDefaults;
import de.dorsavo.bubblr2HD.controller.ControllerAndroid;
import de.dorsavo.bubblr2HD.controller.ControllerConfig;
import de.dorsavo.bubblr2HD.controller.ControllerConfigManager;
import de.dorsavo.bubblr2HD.controller.ControllerDesktop;
import de.dorsavo.bubblr2HD.desktop.TestGame;
import de.dorsavo.bubblr2HD.screens.ControllerChooserScene2D;
import de.dorsavo.bubblr2HD.screens.ControllerConfigScreen;
import de.dorsavo.bubblr2HD.screens.CoolMainMenu;
import de.dorsavo.philengine.tools.MenuNavigationManager;
import de.dorsavo.philengine.tools.PhilengineTextButton;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;

public class ControllerRulesTest {

	/**
	 * Runs before each test. Each test then starts its own game with ControllerTest.started().
	 */
	@Before
	public void clean() {
		TestGame.wipe();
	}

	static ControllerConfigManager manager(TestGame game) {
		return game.bubblr.getControllerConfigManager();
	}

	/** From the chooser: player 1's edit, then a key for the row. */
	static void mapKey(TestGame game, String row, int key) {
		// Index 0 is player 1's edit button. The config screen must be showing before setKey looks
		// up the row's actor by name.
		ControllerTest.clickButton(game, "edit", 0);
		ControllerTest.await(game, ControllerConfigScreen.class);
		ControllerTest.setKey(game, row, key);
	}

	@Test
	public void userConfigsAreStoredAndReadBackAndEditsAfterARestartAreSaved() {
		// The "new" config is copied from player 1's keys, so its fire key is Space until it is
		// edited.
		TestGame game = ControllerTest.started();
		ControllerTest.openChooser(game);
		ControllerTest.clickButton(game, "new", 0);
		ControllerTest.clickButton(game, "save / back", 0);
		ControllerTest.await(game, CoolMainMenu.class);
		// only the user's config is written
		assertTrue(ControllerTest.storedConfigs().contains("new6"));
		assertFalse(ControllerTest.storedConfigs().contains("DPAD"));

		// read back at the next start, the chooser reloads it, and an edit then is saved
		game = ControllerTest.started();
		assertEquals("new6", manager(game).getControllerConfig(1).name);
		assertEquals(Keys.SPACE, manager(game).getControllerConfig(1).fire);
		ControllerTest.openChooser(game);
		mapKey(game, "fire", Keys.X);
		ControllerTest.clickButton(game, "back", 0);
		ControllerTest.await(game, ControllerChooserScene2D.class);
		// After back, only the chooser is showing and save / back is not clicked. Reading fire as
		// X in a fresh game shows that leaving the config screen already wrote the edit.
		game = ControllerTest.started();
		assertEquals(Keys.X, manager(game).getControllerConfig(1).fire);

		// a file that cannot be read gives no user configs: player 1 is back on the stock keys
		Gdx.files.local(".configs/configs").writeString("{ list: [ broken", false);
		game = ControllerTest.started();
		assertEquals("DPAD", manager(game).getControllerConfig(1).name);
	}

	@Test
	public void aNewConfigAfterADeleteTakesANameNoConfigHas() {
		// Player 2's new gets new6 and player 1's gets new7. New6 is deleted and the chooser
		// saved, yet the next new for player 2 is named new8, not the freed new6.
		TestGame game = ControllerTest.started();
		ControllerTest.openChooser(game);
		ControllerTest.clickButton(game, "new", 1);
		ControllerTest.clickButton(game, "new", 0);
		assertEquals("new7", manager(game).getControllerConfig(1).name);
		ControllerTest.clickButton(game, "delete", 1);
		ControllerTest.clickButton(game, "save / back", 0);
		ControllerTest.await(game, CoolMainMenu.class);
		ControllerTest.openChooser(game);
		ControllerTest.clickButton(game, "new", 1);
		assertEquals("new8", manager(game).getControllerConfig(2).name);
	}

	@Test
	public void twoPadsOfOneNameGiveEachPlayerHisOwnAtTheStart() {
		TestGame game = ControllerTest.started();
		// Both pads report one name, and both players last used that name. The assertions require
		// player 1 to get the first pad in the list and player 2 the second, so one name matched
		// twice yields two distinct pads.
		Pad first = new Pad("OUYA Game Controller"), second = new Pad("OUYA Game Controller");
		Controllers.getControllers().addAll(first, second);
		game.bubblr.prefs.setLastUsedController(1, "OUYA Game Controller");
		game.bubblr.prefs.setLastUsedController(2, "OUYA Game Controller");
		manager(game).initializeControllers();
		assertSame(first, manager(game).getInputController(1).controller);
		assertSame(second, manager(game).getInputController(2).controller);
	}

	@Test
	public void duplicateMappingIsResetOnlyWithinItsGroup() {
		TestGame game = ControllerTest.started();
		ControllerTest.openChooser(game);
		ControllerTest.clickButton(game, "new", 0);
		// fire on Enter: Enter stays the menu key, the game and menu keys are apart
		mapKey(game, "fire", Keys.ENTER);
		ControllerConfig config = manager(game).getControllerConfig(1);
		assertEquals(Keys.ENTER, config.fire);
		assertEquals(Keys.ENTER, config.enterMenu);
		assertFalse(game.toasted("duplicate"));
		// quit on Enter: the menu key is reset
		ControllerTest.setKey(game, "quit", Keys.ENTER);
		assertEquals(Keys.ENTER, config.quit);
		assertEquals(-1, config.enterMenu);
		assertEquals(Keys.ENTER, config.fire);
		assertTrue(game.toasted("Attention: duplicate mapping!"));
	}

	@Test
	public void stockConfigIsChosenByDeviceName() {
		TestGame game = ControllerTest.started();
		ControllerConfigManager manager = manager(game);
		Pad xbox = new Pad("Xbox 360 Controller");
		Controllers.getControllers().addAll(new Pad("Saitek Cyborg Evo"), new Pad("OUYA Game Controller"), xbox);
		ControllerTest.openChooser(game);
		// getLastUsedConfig returns the stock config for a known device name, with that device's
		// axis and button numbers. It returns null for a name that has no stock config.
		ControllerConfig saitek = manager.getLastUsedConfig(1, "Saitek Cyborg Evo");
		assertEquals(0, saitek.axisJump);
		assertEquals(-1, saitek.jumpHigh);
		ControllerConfig ouya = manager.getLastUsedConfig(1, "OUYA Game Controller");
		assertEquals(1, ouya.axisLeftRight);
		assertEquals(5, ouya.axisFire);
		assertEquals(1, ouya.jumpHigh);
		assertNull("no stock config", manager.getLastUsedConfig(1, "Xbox 360 Controller"));

		// chosen, the unknown pad gets a new config with nothing mapped and the config screen
		// asks for its menu buttons
		ControllerTest.pick(game, 0, 6);
		assertEquals(xbox, manager.getInputController(1).controller);
		assertEquals("new8", manager.getControllerConfig(1).name);
		assertTrue(game.bubblr.screenScene2D instanceof ControllerConfigScreen);
		assertTrue(game.toasted("waiting for menu enter"));
	}

	@Test
	public void menuInputWithNoEntryMarkedStepsToTheFirstOrLastAndEnterTakesNone() {
		TestGame game = new TestGame();
		StartTest.mainMenu(game);
		TextButtonStyle style = Assets.getSkin().get(TextButtonStyle.class);
		PhilengineTextButton first = new PhilengineTextButton("first", style), last = new PhilengineTextButton("last", style);
		// entries registered as a screen does before it marks one
		MenuNavigationManager navigation = new MenuNavigationManager(game.bubblr);
		navigation.registerTextButton(first);
		navigation.registerTextButton(last);
		navigation.enterMenuEntry(null);
		assertFalse(first.isChecked() || last.isChecked());
		// Up from no marked entry lands on the first entry. A new manager is built below so that
		// down also starts from no mark, and it lands on the last entry.
		navigation.navigateUp();
		assertTrue(first.navigationIsActive);

		navigation = new MenuNavigationManager(game.bubblr);
		navigation.registerTextButton(first);
		navigation.registerTextButton(last);
		navigation.navigateDown();
		assertTrue(last.navigationIsActive);
	}

	@Test
	public void keyboardControllerMapsConfiguredKeysAndNeverTheUnusedOne() {
		TestGame game = ControllerTest.started();
		AbstractController_Game keys = manager(game).getInputController(1);
		// The player 1 keyboard defaults, with fire set to -1, are installed as player 1's config.
		ControllerConfig config = new ControllerConfig();
		ConfigDefaults.setDefaultConfigKEYS_PL1(config);
		config.fire = -1;
		manager(game).setControllerConfig(1, config, false);

		// With no key held, the move command and accel are 0. Keys.RIGHT gives 3, and adding
		// Keys.LEFT gives 4, so left takes precedence when both are held.
		assertEquals(0, keys.getMoveCommand(null, null, 0, 0));
		assertEquals(0, keys.getAccel(), 0);
		game.input.keys.add(Keys.RIGHT);
		assertEquals(3, keys.getMoveCommand(null, null, 0, 0));
		assertEquals(5f, keys.getVelocity(5f), 0);
		game.input.keys.add(Keys.LEFT);
		assertEquals("left wins", 4, keys.getMoveCommand(null, null, 0, 0));
		game.input.keys.add(Keys.UP);
		// With Keys.UP held, index 1 of the touch command is 1 and the jump power reads 4.
		int[] touch = keys.getTouchCommand(null, null, 0, 0);
		assertEquals(1, touch[1]);
		assertEquals(4f, keys.getJumpPower(), 0);
		// keys are held, but fire is -1 ("any key" to libGDX): no fire
		game.input.keys.add(Keys.SPACE);
		assertEquals(0, keys.getTouchCommand(null, null, 0, 0)[0]);
		assertFalse(keys.getLaserKillSwitch());

		// mapKeysToNames is a static map. It shows -1 as "unconfigured" and gives keys their
		// display names.
		assertEquals("unconfigured", ControllerDesktop.mapKeysToNames.get(-1));
		assertEquals("Space", ControllerDesktop.mapKeysToNames.get(Keys.SPACE));
	}

	@Test
	public void menuKeysAndHudBoxesFireOncePerPress() {
		TestGame game = ControllerTest.started();
		AbstractController_Game keys = manager(game).getInputController(1);
		// Enter and F5 are held together. enterMenu and getplayPause report true only on the first
		// call after release.
		game.input.keys.add(Keys.ENTER);
		game.input.keys.add(Keys.F5);
		assertFalse(keys.enterMenu());
		assertFalse("not while held", keys.enterMenu());
		assertFalse(keys.getplayPause());
		game.input.keys.clear();
		assertTrue("on release", keys.enterMenu());
		assertTrue(keys.getplayPause());
		assertFalse("once", keys.enterMenu());
		assertFalse(keys.getplayPause());

		// the HUD quit box (714..778 x 32..96): armed while pressed, fires once on release
		game.input.x = 746;
		game.input.y = 480 - 64;
		game.input.touched = true;
		assertFalse(keys.getQuit());
		assertFalse(keys.getQuit());
		game.input.touched = false;
		assertTrue(keys.getQuit());
		assertFalse(keys.getQuit());
		// the pause box (714..778 x 400..464) on the frame of the press
		game.input.y = 480 - 432;
		game.input.touched = game.input.justTouched = true;
		assertTrue(keys.getplayPause());
	}

	@Test
	public void tiltControllerReadsTheAccelerometerOnAndroidOnly() {
		TestGame game = ControllerTest.started();
		ControllerAndroid tilt = new ControllerAndroid(game.bubblr, "Accelerometer", manager(game));
		float[] tiltY = { 2f };
		// Gdx.input becomes a TestInput whose Y tilt reads tiltY[0], so the test can change the
		// tilt between calls through the array.
		Gdx.input = new TestGame.TestInput() {
			@Override
			public float getAccelerometerY() {
				return tiltY[0];
			}
		};
		assertEquals("the desktop has none", 0, tilt.getMoveCommand(null, null, 0, 0));
		// The proxy Application answers getType with Android and passes every other call to the
		// saved desktop app. The finally block restores both Gdx.app and Gdx.input, which are
		// static and seen by later tests.
		Application desktop = Gdx.app;
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] { Application.class },
				(proxy, method, args) -> method.getName().equals("getType") ? ApplicationType.Android : method.invoke(desktop, args));
		try {
			// A Y tilt of 2 gives 3 and -2 gives 4, the same codes the keyboard gives for right
			// and left. A tilt of 0.3 falls in the dead zone and gives 0.
			assertEquals(3, tilt.getMoveCommand(null, null, 0, 0));
			tiltY[0] = -2f;
			assertEquals(4, tilt.getMoveCommand(null, null, 0, 0));
			tiltY[0] = 0.3f;
			assertEquals("dead zone", 0, tilt.getMoveCommand(null, null, 0, 0));
		} finally {
			Gdx.app = desktop;
			Gdx.input = game.input;
		}
	}
}
