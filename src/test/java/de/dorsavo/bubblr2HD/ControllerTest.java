/*
 * Drives the controller features end to end through a headless TestGame: keyboard play, the
 * chooser's select boxes and buttons, key setting and axis calibration on the config screen, the
 * on-screen stick, and gamepads added to the libGDX Controllers list. ControllerRulesTest reuses
 * the static helpers here. started() brings up the main menu, and openChooser, await and level
 * move between screens. clickButton, pick and setKey find actors in the current Scene2D stage and
 * act on them. After acting, most helpers run a fixed number of frames so the game reacts before
 * the next check. Pad is a scripted gamepad whose buttons and axes a test sets directly.
 * managerWithListeners installs a controller manager whose listeners the test calls itself.
 */
package de.dorsavo.bubblr2HD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.ControllerManagerStub;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import de.dorsavo.bubblr2HD.controller.ControllerConfigManager;
import de.dorsavo.bubblr2HD.desktop.TestGame;
import de.dorsavo.bubblr2HD.screens.ControllerChooserScene2D;
import de.dorsavo.bubblr2HD.screens.ControllerConfigScreen;
import de.dorsavo.bubblr2HD.screens.CoolMainMenu;
import de.dorsavo.bubblr2HD.screens.GameScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The controller jobs as a user does them: keyboard, chooser, config screen, on-screen stick and a
 * gamepad (a stand-in Controller, since none is attached).
 */
public class ControllerTest {

	@Before
	public void clean() {
		TestGame.wipe();
	}

	/**
	 * Starts a game at the main menu and lets 150 frames run before handing it to the test.
	 */
	static TestGame started() {
		TestGame game = new TestGame();
		StartTest.mainMenu(game);
		game.frames(150);
		return game;
	}

	static ControllerConfigManager manager(TestGame game) {
		return game.bubblr.getControllerConfigManager();
	}

	/**
	 * Walks the actor tree depth first and adds each actor of the given type in child order, a
	 * parent before its children. clickButton and pick index into this order.
	 */
	static <T extends Actor> List<T> actors(Group group, Class<T> type, List<T> found) {
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor))
				found.add(type.cast(actor));
			if (actor instanceof Group)
				actors((Group) actor, type, found);
		}
		return found;
	}

	static Stage stage(TestGame game) {
		return game.bubblr.screenScene2D.getStage();
	}

	static void click(TestGame game, Actor actor, float x, float y) {
		// localToStageCoordinates turns the actor-local point into the stage coordinates that
		// game.click expects. The 30 frames let the click take effect before the caller checks it.
		Vector2 point = actor.localToStageCoordinates(new Vector2(x, y));
		game.click(point.x, point.y);
		game.frames(30);
	}

	static void click(TestGame game, Actor actor) {
		click(game, actor, actor.getWidth() / 2, actor.getHeight() / 2);
	}

	/** Clicks the text button with this text, or for several the n-th (0 player 1, 1 player 2). */
	static void clickButton(TestGame game, String text, int n) {
		List<TextButton> buttons = new ArrayList<TextButton>();
		for (TextButton button : actors(stage(game).getRoot(), TextButton.class, new ArrayList<TextButton>()))
			if (button.getText().toString().equals(text))
				buttons.add(button);
		// buttons.get(n) throws IndexOutOfBoundsException when fewer buttons carry the text, so
		// the test fails at the click that went wrong.
		click(game, buttons.get(n));
	}

	/** Opens the chooser's select box (0, 1 player 1's controller, config; 2, 3 player 2's) and clicks an item. */
	@SuppressWarnings("rawtypes")
	static void pick(TestGame game, int box, int item) {
		// Select boxes are counted in tree order. The open list's y runs up from its bottom while
		// items run down from the top, so the click hits the middle of item n: with height 100 and
		// item height 20, item 1 is at 100 - 20 * 1.5 = 70.
		SelectBox selectBox = actors(stage(game).getRoot(), SelectBox.class, new ArrayList<SelectBox>()).get(box);
		click(game, selectBox);
		com.badlogic.gdx.scenes.scene2d.ui.List list = selectBox.getList();
		click(game, list, list.getWidth() / 2, list.getHeight() - list.getItemHeight() * (item + 0.5f));
	}

	static void await(TestGame game, Class<?> screen) {
		// Waits up to 300 frames for renderID 2 together with the screen type, which is how
		// Scene2D screens show (level() waits for renderID 1 with a GameScreen). The class name
		// becomes the failure message, and 60 more frames follow.
		assertTrue(screen.getSimpleName(), game.until(() -> game.bubblr.renderID == 2 && screen.isInstance(game.bubblr.screenScene2D), 300));
		game.frames(60);
	}

	/** On the config screen: the mouse wheel until the row's set button is in view, a click on it, a key. */
	static void setKey(TestGame game, String row, int key) {
		Actor set = stage(game).getRoot().findActor(row);
		// Scrolls at most 20 times, 20 frames each, until the set button sits 40 or more above the
		// stage's bottom. The cap ends the loop for a row that never scrolls into view.
		for (int i = 0; i < 20 && set.localToStageCoordinates(new Vector2()).y < 40; i++) {
			Gdx.input.getInputProcessor().scrolled(0, 1);
			game.frames(20);
		}
		click(game, set);
		// The key goes straight to the current input processor as a keyDown, the event the clicked
		// set button waits for.
		Gdx.input.getInputProcessor().keyDown(key);
		game.frames(60);
	}

	/** Main menu, PADS (left of PLAY), Enter. */
	static void openChooser(TestGame game) {
		game.press(Keys.LEFT);
		game.press(Keys.ENTER);
		await(game, ControllerChooserScene2D.class);
	}

	static Welt level(TestGame game) {
		// Waits up to 600 frames for renderID 1 with a GameScreen, then 120 frames, before
		// returning the level's world.
		assertTrue("level started", game.until(() -> game.bubblr.renderID == 1 && game.bubblr.screen instanceof GameScreen, 600));
		game.frames(120);
		return ((GameScreen) game.bubblr.screen).level.world;
	}

	/** Main menu, PLAY, single player PLAY, level 1 with mouse clicks. */
	static Welt clickToLevel(TestGame game) {
		game.click(446, 62);
		game.frames(60);
		game.click(451, 171);
		game.frames(60);
		game.click(236, 250);
		return level(game);
	}

	/** Enter on PLAY, on the mode menu's PLAY, on level 1. */
	static Welt enterLevel(TestGame game) {
		for (int i = 0; i < 3; i++) {
			game.press(Keys.ENTER);
			game.frames(60);
		}
		return level(game);
	}

	static void hold(TestGame game, int key, int frames) throws InterruptedException {
		// the bubble gun reloads 50 ms after its last use, real time
		Thread.sleep(60);
		// The key is held on game.input for the given frames, then removed, and 3 frames run so
		// the release is seen.
		game.input.keys.add(key);
		game.frames(frames);
		game.input.keys.remove(key);
		game.frames(3);
	}

	static boolean running() throws Exception {
		// HeadlessApplication keeps its running flag in a private field, which is read by
		// reflection. True after a quit shows that the quit box left the level without ending the
		// program.
		java.lang.reflect.Field running = HeadlessApplication.class.getDeclaredField("running");
		running.setAccessible(true);
		return (Boolean) running.get(Gdx.app);
	}

	@Test
	public void keyboardPlaysMenusAndLevelWithArrowKeysAndPlayerTwoGetsWasd() throws Exception {
		TestGame game = started();
		// Without a chooser visit, both players start on the keyboard, with the DPAD and W - A - S
		// - D configs.
		assertEquals("Keys/Mouse", manager(game).getInputController(1).getDescription());
		assertEquals("DPAD", manager(game).getControllerConfig(1).name);
		assertEquals("Keys/Mouse", manager(game).getInputController(2).getDescription());
		assertEquals("W - A - S - D", manager(game).getControllerConfig(2).name);

		Welt world = enterLevel(game);
		float x = world.player1.body.getPosition().x;
		hold(game, Keys.RIGHT, 30);
		assertTrue("walks right", world.player1.body.getPosition().x > x + 0.5f);
		hold(game, Keys.SPACE, 5);
		assertFalse("fires", world.bubbles.isEmpty());

		// a click on the HUD quit box leaves the level, once: the program stays in the main menu
		game.click(746, 64);
		await(game, CoolMainMenu.class);
		assertTrue(running());
	}

	@Test
	public void chooserGivesPlayerTwoTheKeyboardAndAnEditedFireKeyFiresAfterARestart() throws Exception {
		TestGame game = started();
		openChooser(game);
		// player 2's controllers: - none -, OnScreen-Stick, Keys/Mouse, Keys/Mouse
		pick(game, 2, 1);
		assertEquals("OnScreen-Stick", manager(game).getInputController(2).getDescription());
		pick(game, 2, 3);
		assertEquals("Keys/Mouse", manager(game).getInputController(2).getDescription());
		assertEquals("W - A - S - D", manager(game).getControllerConfig(2).name);

		// player 1: the stock configs are not editable, a new one is; its fire key Space becomes X
		clickButton(game, "new", 0);
		clickButton(game, "edit", 0);
		await(game, ControllerConfigScreen.class);
		setKey(game, "fire", Keys.X);
		clickButton(game, "back", 0);
		await(game, ControllerChooserScene2D.class);
		clickButton(game, "save / back", 0);
		await(game, CoolMainMenu.class);

		// A new game reads the stored configs again. Space no longer fires, and the edited X does.
		game = started();
		assertEquals(Keys.X, manager(game).getControllerConfig(1).fire);
		Welt world = enterLevel(game);
		hold(game, Keys.SPACE, 5);
		assertTrue("the old key does not fire", world.bubbles.isEmpty());
		hold(game, Keys.X, 5);
		assertFalse("the new key fires", world.bubbles.isEmpty());
	}

	static String storedConfigs() {
		// The local file that holds the user configs. Tests check it by substring.
		return Gdx.files.local(".configs/configs").readString();
	}

	@Test
	public void newConfigIsNamedByTheRuleRefusesADuplicateKeyAndIsDeletedAgain() {
		TestGame game = started();
		openChooser(game);
		// after the five stock configs (- none -, two on-screen, two keyboard) comes "new6", with
		// player 2's keys
		clickButton(game, "new", 1);
		assertEquals("new6", manager(game).getControllerConfig(2).name);
		assertEquals(Keys.SHIFT_LEFT, manager(game).getControllerConfig(2).fire);

		clickButton(game, "edit", 1);
		await(game, ControllerConfigScreen.class);
		// Setting jump to the key fire already uses resets fire to -1 and toasts which mapping was
		// reset.
		setKey(game, "jump", Keys.SHIFT_LEFT);
		assertEquals(Keys.SHIFT_LEFT, manager(game).getControllerConfig(2).jumpHigh);
		assertEquals(-1, manager(game).getControllerConfig(2).fire);
		assertTrue(game.toasted("Attention: duplicate mapping! fire has been reset!"));
		clickButton(game, "back", 0);
		await(game, ControllerChooserScene2D.class);
		// Leaving the config screen with back has already written new6 to the file.
		assertTrue(storedConfigs().contains("new6"));

		clickButton(game, "delete", 1);
		assertEquals("W - A - S - D", manager(game).getControllerConfig(2).name);
		assertFalse(storedConfigs().contains("new6"));
		assertEquals(2, manager(game).getControllerConfigStringList("Keys/Mouse").length);
	}

	static void drag(TestGame game, float fromX, float toX, float hudY, int frames) {
		// hudY counts from the bottom and input y from the top of a 480-high screen. The drag is
		// fed both as polled state on game.input and as touchDown, touchDragged and touchUp
		// events. The move comes one frame after the press and is held for the given frames before
		// the release.
		int y = Math.round(480 - hudY);
		game.input.x = Math.round(fromX);
		game.input.y = y;
		game.input.touched = game.input.justTouched = true;
		Gdx.input.getInputProcessor().touchDown(game.input.x, y, 0, 0);
		game.frames(1);
		game.input.x = Math.round(toX);
		Gdx.input.getInputProcessor().touchDragged(game.input.x, y, 0);
		game.frames(frames);
		game.input.touched = false;
		Gdx.input.getInputProcessor().touchUp(game.input.x, y, 0, 0);
		game.frames(3);
	}

	@Test
	public void onScreenStickChosenForPlayerOneWalksAndJumpsWithTheMouse() throws Exception {
		TestGame game = started();
		openChooser(game);
		// Item 1 of box 0 is the stick for player 1.
		pick(game, 0, 1);
		assertEquals("OnScreen-Stick", manager(game).getInputController(1).getDescription());
		// refused: - none -, and a second touch controller for player 2
		pick(game, 0, 0);
		assertTrue(game.toasted("not available"));
		assertEquals("OnScreen-Stick", manager(game).getInputController(1).getDescription());
		pick(game, 2, 1);
		assertTrue(game.toasted("Android Device already assigned to player 1"));
		assertEquals("Keys/Mouse", manager(game).getInputController(2).getDescription());
		clickButton(game, "save / back", 0);
		await(game, CoolMainMenu.class);

		Welt world = clickToLevel(game);
		float x = world.player1.body.getPosition().x;
		// the knob of the stick (HUD 0..200 x 140..340) dragged to the right
		drag(game, 100, 190, 240, 30);
		assertTrue("walks right", world.player1.body.getPosition().x > x + 0.5f);
		float y = world.player1.body.getPosition().y;
		// A click on this HUD point makes the player jump. The check waits up to 60 frames for a
		// rise of more than 0.5.
		game.click(743, 297);
		assertTrue("jumps", game.until(() -> world.player1.body.getPosition().y > y + 0.5f, 60));

		// the HUD quit box leaves the level once: the program stays in the main menu
		game.click(746, 64);
		await(game, CoolMainMenu.class);
		game.frames(10);
		assertTrue(running());
	}

	/** A gamepad as the desktop's controller manager would report it. */
	static class Pad implements Controller {
		final String name;
		/**
		 * 16 buttons and 8 axes. Reads outside these ranges give false and 0 instead of throwing.
		 */
		final boolean[] buttons = new boolean[16];
		final float[] axes = new float[8];

		Pad(String name) {
			this.name = name;
		}

		/**
		 * Waits 60 ms of real time, as hold does, then holds the button for 3 frames and releases
		 * it for 3, so a polling reader sees one press and one release.
		 */
		void press(TestGame game, int button) throws InterruptedException {
			Thread.sleep(60);
			buttons[button] = true;
			game.frames(3);
			buttons[button] = false;
			game.frames(3);
		}

		public boolean getButton(int button) {
			return button >= 0 && button < buttons.length && buttons[button];
		}

		public float getAxis(int axis) {
			return axis >= 0 && axis < axes.length ? axes[axis] : 0;
		}

		/**
		 * The POV, sliders and accelerometer always report rest, and added listeners are dropped.
		 * Tests that need events use managerWithListeners.
		 */
		public PovDirection getPov(int pov) {
			return PovDirection.center;
		}

		public boolean getSliderX(int slider) {
			return false;
		}

		public boolean getSliderY(int slider) {
			return false;
		}

		public Vector3 getAccelerometer(int accelerometer) {
			return Vector3.Zero;
		}

		public void setAccelerometerSensitivity(float sensitivity) {
		}

		public String getName() {
			return name;
		}

		public void addListener(ControllerListener listener) {
		}

		public void removeListener(ControllerListener listener) {
		}
	}

	@Test
	public void stockGamepadConfigDrivesMenusAndPlayer() throws Exception {
		TestGame game = started();
		Pad pad = new Pad("OUYA Game Controller");
		// the fire trigger (axis 5, calibrated -1..1) at rest
		pad.axes[5] = -1;
		Controllers.getControllers().add(pad);
		openChooser(game);
		// after - none -, the stick and the two keyboards
		pick(game, 0, 4);
		assertEquals(pad, manager(game).getInputController(1).controller);
		// The stock config for this device name is called default.
		assertEquals("default", manager(game).getControllerConfig(1).name);
		clickButton(game, "save / back", 0);
		await(game, CoolMainMenu.class);

		// button 0 enters: PLAY, the mode menu's PLAY, level 1
		for (int i = 0; i < 3; i++) {
			pad.press(game, 0);
			game.frames(60);
		}
		Welt world = level(game);
		float x = world.player1.body.getPosition().x;
		// Axis 1 at 1 for 30 frames walks right. It is set back to 0 before the position is
		// checked.
		pad.axes[1] = 1;
		game.frames(30);
		pad.axes[1] = 0;
		assertTrue("walks right", world.player1.body.getPosition().x > x + 0.5f);
		assertTrue(world.bubbles.isEmpty());
		// Button 0, which entered the menus above, also fires in the level.
		pad.press(game, 0);
		assertFalse("fires", world.bubbles.isEmpty());
		float y = world.player1.body.getPosition().y;
		// Button 1 stays held while the wait polls up to 60 frames for a rise of more than 0.5.
		pad.buttons[1] = true;
		assertTrue("jumps", game.until(() -> world.player1.body.getPosition().y > y + 0.5f, 60));
	}

	/**
	 * A controller manager that keeps its listeners, as the desktop's does, so the pad's axis
	 * events reach the config screen.
	 */
	@SuppressWarnings("unchecked")
	static Array<ControllerListener> managerWithListeners(Controller pad) throws Exception {
		final Array<ControllerListener> listeners = new Array<ControllerListener>();
		// Controllers keeps a private static map from Application to manager. Putting the stub
		// under Gdx.app makes later Controllers lookups for this app reach it. The stub stores
		// every listener added, so the test calls buttonDown and axisMoved on them itself.
		java.lang.reflect.Field managers = Controllers.class.getDeclaredField("managers");
		managers.setAccessible(true);
		ControllerManagerStub manager = new ControllerManagerStub() {
			@Override
			public void addListener(ControllerListener listener) {
				listeners.add(listener);
			}
		};
		manager.getControllers().add(pad);
		((ObjectMap<Object, Object>) managers.get(null)).put(Gdx.app, manager);
		return listeners;
	}

	@Test
	public void keysReachThePadsOfAControllerListLongerThanTheChooser() {
		TestGame game = started();
		// Nine pads plus the four fixed entries make 13 controllers, more than the chooser's
		// eleven entries.
		Pad[] pads = new Pad[9];
		for (int i = 0; i < pads.length; i++)
			Controllers.getControllers().add(pads[i] = new Pad("Pad " + i));
		openChooser(game);
		// player 1's controller box opens on Keys/Mouse (2); ten steps right, past the chooser's
		// eleven entries, to the last pad (12)
		game.press(Keys.ENTER);
		for (int i = 0; i < 10; i++)
			game.press(Keys.RIGHT);
		game.press(Keys.ENTER);
		assertEquals(pads[8], manager(game).getInputController(1).controller);
	}

	@Test
	public void aPadTouchedWhileTheKeyboardPlayerSetsAKeyIsToldToUseTheKeyboard() throws Exception {
		TestGame game = started();
		Pad pad = new Pad("OUYA Game Controller");
		Array<ControllerListener> listeners = managerWithListeners(pad);
		openChooser(game);
		clickButton(game, "new", 0);
		clickButton(game, "edit", 0);
		await(game, ControllerConfigScreen.class);
		// The left row's set button now waits for a keyboard key. A pad button sent to the
		// listeners instead brings the wrong-controller toasts naming the pad and the keyboard.
		click(game, stage(game).getRoot().findActor("left"));
		for (ControllerListener listener : listeners)
			listener.buttonDown(pad, 0);
		game.frames(5);
		assertTrue(game.toasted("wrong controller: OUYA Game Controller"));
		assertTrue(game.toasted("use: Keys/Mouse"));
	}

	@Test
	public void configScreenCalibratesAGamepadAxisAndTheKeyboardHasNone() throws Exception {
		TestGame game = started();
		openChooser(game);
		clickButton(game, "new", 0);
		clickButton(game, "edit", 0);
		await(game, ControllerConfigScreen.class);
		// With the keyboard as controller there is no axis to calibrate.
		clickButton(game, "calibrate", 0);
		assertTrue(game.toasted("No axis available"));
		clickButton(game, "back", 0);
		await(game, ControllerChooserScene2D.class);
		clickButton(game, "save / back", 0);
		await(game, CoolMainMenu.class);

		Pad pad = new Pad("OUYA Game Controller");
		pad.axes[5] = -1;
		Array<ControllerListener> listeners = managerWithListeners(pad);
		openChooser(game);
		// Item 4 is the first pad, after none, the stick and the two keyboards.
		pick(game, 0, 4);
		clickButton(game, "new", 0);
		clickButton(game, "edit", 0);
		await(game, ControllerConfigScreen.class);
		// the stick (axis 1) rests left (-0.8) when calibrate is pressed, then is held right (0.9)
		pad.axes[1] = -0.8f;
		clickButton(game, "calibrate", 0);
		assertEquals(-0.8f, manager(game).getControllerConfig(1).axisLeftRight_calib_min, 1e-6);
		// 3,200,000,000 ns is 3.2 s of real time, during which the stick is reported at 0.9 every
		// 20 ms, with one more event after the loop.
		long start = System.nanoTime();
		while (System.nanoTime() - start < 3200000000L) {
			for (ControllerListener listener : listeners)
				listener.axisMoved(pad, 1, 0.9f);
			game.frames(1);
			Thread.sleep(20);
		}
		for (ControllerListener listener : listeners)
			listener.axisMoved(pad, 1, 0.9f);
		game.frames(5);
		assertEquals(0.9f, manager(game).getControllerConfig(1).axisLeftRight_calib_max, 1e-6);
		// pushed to 0.7 once and held there: the pad sends no further event
		clickButton(game, "calibrate", 0);
		for (ControllerListener listener : listeners)
			listener.axisMoved(pad, 1, 0.7f);
		// 3.7 s of frames pass with no further events, and the single 0.7 event still ends as the
		// maximum.
		start = System.nanoTime();
		while (System.nanoTime() - start < 3700000000L) {
			game.frames(1);
			Thread.sleep(20);
		}
		assertEquals(0.7f, manager(game).getControllerConfig(1).axisLeftRight_calib_max, 1e-6);
		clickButton(game, "back", 0);
		await(game, ControllerChooserScene2D.class);
		// Leaving with back writes the new maximum to the configs file.
		assertTrue(storedConfigs().contains("axisLeftRight_calib_max: 0.7"));
	}
}
