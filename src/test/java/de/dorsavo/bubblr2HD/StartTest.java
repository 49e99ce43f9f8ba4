/*
 * Starts the game through TestGame and follows it from the loading screen to the main menu,
 * checking the sub-menus that menu builds and the atlas and font scale each screen size selects.
 * mainMenu(), which other tests also use, renders frames until the Scene2D screen is a
 * CoolMainMenu. Each test starts from wiped stored files.
 */
package de.dorsavo.bubblr2HD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import de.dorsavo.bubblr2HD.desktop.TestGame;
import de.dorsavo.bubblr2HD.screens.CoolMainMenu;

import org.junit.Before;
import org.junit.Test;

public class StartTest {

	@Before
	public void clean() {
		TestGame.wipe();
	}

	static CoolMainMenu mainMenu(TestGame game) {
		// The limit of 100000 frames only bounds the wait for asset loading; the helper returns on
		// the first frame where the menu is present.
		assertTrue("main menu reached", game.until(() -> game.bubblr.screenScene2D instanceof CoolMainMenu, 100000));
		return (CoolMainMenu) game.bubblr.screenScene2D;
	}

	@Test
	public void startsThroughLoadingScreenToMainMenuWithItsSubMenus() {
		TestGame game = new TestGame();
		assertEquals("loading screen first", 1, game.bubblr.renderID);
		CoolMainMenu menu = mainMenu(game);
		assertNotNull(menu.mainMenu);
		assertNotNull(menu.subMenuGamemode);
		assertNotNull(menu.subMenuOptions2);
		assertNotNull(menu.subMenuInformation);
		// The default 800x480 screen selects resolution 1.
		assertEquals("800x480 atlas", 1, game.bubblr.getResolution());
		assertEquals(1, menu.players.size());

		// Enter on the marked entry (Play) opens the game-mode menu, Escape closes it
		game.frames(150);
		game.press(Keys.ENTER);
		assertTrue(menu.subMenuGamemode.menuIsActive);
		game.press(Keys.ESCAPE);
		assertTrue(menu.mainMenu.menuIsActive);
		assertTrue(!menu.subMenuGamemode.menuIsActive);

		// a click on the Options button opens the options
		game.click(537, 62);
		assertTrue(menu.subMenuOptions2.menuIsActive);
	}

	@Test
	public void largerScreensChooseTheirAtlasAndFontScale() {
		TestGame game = new TestGame(1280, 720);
		mainMenu(game);
		assertEquals(2, game.bubblr.getResolution());
		// Each step up in resolution multiplies the font scale by 2/3 in these cases: 2/3 at
		// resolution 2 and 4/9 at resolution 3.
		assertEquals(2f / 3, game.bubblr.getResolutionFontScale(), 1e-6);

		game = new TestGame(1920, 1080);
		mainMenu(game);
		assertEquals(3, game.bubblr.getResolution());
		assertEquals(4f / 9, game.bubblr.getResolutionFontScale(), 1e-6);
	}
}
