/*
 * Drives the two-player modes from the game-mode menu with both players on the keyboard. Co-op and
 * deathmatch each ask the buy question; the test answers it with a playDemo event, and the level
 * selector then starts level 1. The helpers chain these steps: choose() picks a mode from the main
 * menu, chooseAgain() goes back from an open sub-menu and picks another, and playDemo() answers
 * the question and returns the running world. The tests check each player's keys, bubble ownership
 * and colours, scoring, the return to the main menu when the unpaid demo ends, the DEMO marks, and
 * the refusal when player 2 has no controller.
 */
package de.dorsavo.bubblr2HD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.dorsavo.bubblr2HD.desktop.TestGame;
import de.dorsavo.bubblr2HD.listeners.PeDialogEvent;
import de.dorsavo.bubblr2HD.screens.CoolMainMenu;
import de.dorsavo.bubblr2HD.screens.GameScreen;
import de.dorsavo.bubblr2HD.submenus.SubMenuLevelSelectorPane;
import de.dorsavo.bubblr2HD.tools.IDGenerator;
import de.dorsavo.philengine.tools.PhilengineImageButton;

import org.junit.Before;
import org.junit.Test;

/**
 * Co-op and deathmatch through the real menus and GameScreen, both players on the keyboard: player
 * 1 arrows, Space, right Ctrl; player 2 W, A, D, left Shift, left Alt.
 */
public class TwoPlayerTest {

	/**
	 * COOP and DM count left steps from PLAY in the game-mode menu; they are not game modes. The
	 * mode read back afterwards is 1 for co-op and 3 for deathmatch. LONG is a frame limit for
	 * waits whose exact length the tests leave open.
	 */
	static final int COOP = 2, DM = 1, LONG = 10000000;

	@Before
	public void clean() {
		TestGame.wipe();
	}

	/** Main menu → Play → left steps from PLAY in the game-mode menu (1 DM, 2 COOP) → Enter. */
	static CoolMainMenu choose(TestGame game, int lefts) {
		// Uses the pause tests' walk through the menus with LEFT in place of RIGHT, so the same
		// step count lands on the other side of PLAY.
		return PauseAndSavesTest.openFromGameModeMenu(game, Keys.LEFT, lefts);
	}

	/** From an open sub-menu: Escape, then as choose() from the main menu. */
	static void chooseAgain(TestGame game, int lefts) {
		// Escape closes the open sub-menu and returns to the main menu, and Enter on Play opens
		// the game-mode menu again, so the left steps below count as they do in choose().
		game.press(Keys.ESCAPE);
		game.press(Keys.ENTER);
		for (int i = 0; i < lefts; i++)
			game.press(Keys.LEFT);
		game.press(Keys.ENTER);
		game.frames(30);
	}

	/** The user answers "Play demo"; the level selector comes, Enter starts its level 1. */
	static Welt playDemo(TestGame game, CoolMainMenu menu) {
		// TestGame only records the buy question, so dispatching this event stands in for the
		// user's answer and leads on to the level selector.
		game.bubblr.dispatchEvent(new PeDialogEvent(PeDialogEvent.Type.playDemo));
		game.frames(60);
		// The selector is looked up by the current game mode, which the mode choice has already
		// set.
		assertTrue("level selector", menu.getSubMenuLevelSelector(game.bubblr.getGameMode()).menuIsActive);
		game.press(Keys.ENTER);
		assertTrue("level 1 runs", game.until(() -> game.bubblr.renderID == 1 && game.bubblr.screen instanceof GameScreen, 2000));
		game.frames(60);
		return ((GameScreen) game.bubblr.screen).level.world;
	}

	static bubble lastBubble(Welt world) {
		// After a shot, the bubble just fired is taken to be the last element of the list.
		return world.bubbles.get(world.bubbles.size() - 1);
	}

	@Test
	public void coopAsksDemoOrBuyThenBothPlayersPlayLevelOneOnTheirKeysAndClearingItEndsTheDemo() throws Exception {
		TestGame game = new TestGame();
		CoolMainMenu menu = choose(game, COOP);
		assertTrue(game.questions.contains("Play Demo or Buy?"));
		Welt world = playDemo(game, menu);
		// Co-op runs as game mode 1.
		assertEquals(1, game.bubblr.getGameMode());
		character_goodGuy p1 = world.player1, p2 = world.player2;
		assertEquals("both players", 2, world.players.size());

		// Each move is checked both ways: 20 frames of a player's key must move that player by
		// more than 1, while the other player stays within 0.05.
		float x1 = p1.position_m.x, x2 = p2.position_m.x;
		CampaignTest.hold(game, Keys.RIGHT, 20);
		assertTrue("arrows walk player 1", p1.position_m.x > x1 + 1f);
		assertEquals("not player 2", x2, p2.position_m.x, 0.05f);
		game.frames(30);
		x1 = p1.position_m.x;
		CampaignTest.hold(game, Keys.A, 20);
		assertTrue("A walks player 2", p2.position_m.x < x2 - 1f);
		assertEquals("not player 1", x1, p1.position_m.x, 0.05f);

		CampaignTest.fire(game, Keys.SPACE);
		bubble b1 = lastBubble(world);
		assertSame(p1, b1.firedBy);
		CampaignTest.fire(game, Keys.SHIFT_LEFT);
		bubble b2 = lastBubble(world);
		assertSame(p2, b2.firedBy);
		// The red and blue components must both differ, not just one of them.
		assertTrue("own colours", b1.colorR != b2.colorR && b1.colorB != b2.colorB);

		character_badGuy first = world.monsters.get(0), second = world.monsters.get(1);
		// Each player catches a monster with its own left, right and fire keys; putting the player
		// onto the caught bubble must then kill the monster within 3 frames.
		bubble caught = CampaignTest.catchMonster(game, world, p1, first, Keys.LEFT, Keys.RIGHT, Keys.SPACE);
		CampaignTest.put(p1, caught.position_m.x, caught.position_m.y);
		assertTrue(game.until(() -> first.dead, 3));
		caught = CampaignTest.catchMonster(game, world, p2, second, Keys.A, Keys.D, Keys.SHIFT_LEFT);
		CampaignTest.put(p2, caught.position_m.x, caught.position_m.y);
		assertTrue(game.until(() -> second.dead, 3));
		assertTrue("both score", p1.score > 0 && p2.score > 0);
		game.frames(1);
		// One frame after the last monster dies, the level counts as over and the vertical laser
		// sweep starts.
		assertTrue(world.levelOver);
		assertTrue("laser sweep", world.verticalLaser.isActive);
		assertNotNull(world.verticalLaser.firedBy);

		// unpaid, the demo ends after level 1
		assertTrue("main menu", game.until(() -> game.bubblr.renderID == 2 && game.bubblr.screenScene2D instanceof CoolMainMenu, LONG));
	}

	@Test
	public void deathmatchStartsWithFireballsAHitScores500AndTheFirstDeathEndsTheRound() throws Exception {
		TestGame game = new TestGame();
		CoolMainMenu menu = choose(game, DM);
		assertTrue(game.questions.contains("Play Demo or Buy?"));
		Welt world = playDemo(game, menu);
		// Deathmatch runs as game mode 3, without monsters, and both players start with the
		// fireball weapon, compared by the ID that IDGenerator returns for its name.
		assertEquals(3, game.bubblr.getGameMode());
		assertTrue("no monsters", world.monsters.isEmpty());
		character_goodGuy p1 = world.player1, p2 = world.player2;
		int fireball = IDGenerator.getID("fireball");
		assertEquals(fireball, p1.getWeaponID());
		assertEquals(fireball, p2.getWeaponID());

		// face to face on the floor: player 1 fires at player 2, on its last life
		p2.lifes = 1;
		CampaignTest.fire(game, Keys.SPACE);
		// The hit must land within 120 frames and is worth 500 points to the shooter.
		assertTrue("hit", game.until(() -> p2.hasBeenHit, 120));
		assertEquals(500, p1.score);
		assertTrue("dead", game.until(() -> p2.dead, LONG));
		game.frames(1);
		assertTrue("the round ends", world.levelOver);
		// Once the round is over, the world stays in the running state for the wait before the
		// demo ends.
		assertEquals("the wait", Welt.WORLD_STATE_RUNNING, world.state);
		assertTrue("demo over: main menu", game.until(() -> game.bubblr.renderID == 2 && game.bubblr.screenScene2D instanceof CoolMainMenu, LONG));
	}

	/** The mode badge beside the menus: the DEMO layer under the mode icon. */
	static Image badgeDemo(CoolMainMenu menu) throws Exception {
		// Two reflective reads: the menu's private gamemodeImage, then that object's demoImage.
		return (Image) MenusTest.field(MenusTest.field(menu, "gamemodeImage"), "demoImage");
	}

	@Test
	public void unpaidTheLevelSelectorOfBothModesOffersLevelOneOnlyUnderTheDemoMark() throws Exception {
		TestGame game = new TestGame();
		CoolMainMenu menu = choose(game, COOP);
		// A non-null parent means that each button's DEMO background has been added to the actor
		// tree.
		assertNotNull("COOP button marked", menu.subMenuGamemode.buttonBackgroundDEMO_coop.getParent());
		assertNotNull("DM button marked", menu.subMenuGamemode.buttonBackgroundDEMO_dm.getParent());
		// The loop checks mode 1 and then mode 3; before mode 3 it goes back and chooses
		// deathmatch.
		for (int mode : new int[] { 1, 3 }) {
			if (mode == 3)
				chooseAgain(game, DM);
			assertEquals(mode, game.bubblr.getGameMode());
			game.bubblr.dispatchEvent(new PeDialogEvent(PeDialogEvent.Type.playDemo));
			game.frames(60);
			SubMenuLevelSelectorPane selector = menu.getSubMenuLevelSelector(mode);
			assertTrue(selector.menuIsActive);
			// Only two actors, the level 1 button and the close button, so no other level is on
			// offer.
			assertEquals("level 1 and the close button", 2, selector.philengineMenuActors.size());
			assertEquals(1, ((PhilengineImageButton) selector.philengineMenuActors.get(0)).getLevelNo());
			Image demo = badgeDemo(menu);
			assertNotNull("DEMO", demo.getDrawable());
			assertEquals("as large as the bubble, its band above the mode icon", 76, demo.getHeight(), 0.5f);
		}
	}

	@Test
	public void withPlayerTwoOnNoControllerBothModesAreRefusedWithTheToast() {
		// player 2's stored controller is "- none -" (the chooser refuses to pick it)
		new TestGame().bubblr.prefs.setLastUsedController(2, "- none -");
		// A new game reads player 2's stored "- none -", as it would after a restart; the previous
		// game only wrote that value.
		TestGame game = new TestGame();
		assertEquals("- none -", game.bubblr.getControllerConfigManager().getInputController(2).getDescription());
		CoolMainMenu menu = choose(game, COOP);
		for (int mode : new int[] { 1, 3 }) {
			if (mode == 3)
				chooseAgain(game, DM);
			// Choosing the mode already gives the toast. The list is cleared so that the check
			// after the playDemo event can only match a new toast.
			assertTrue(game.toasted("Please assign a controller to player 2!"));
			game.toasts.clear();
			game.bubblr.dispatchEvent(new PeDialogEvent(PeDialogEvent.Type.playDemo));
			game.frames(60);
			assertTrue("refused again", game.toasted("Please assign a controller to player 2!"));
			// The game mode stays at 0, single player, and the single-player level selector stays
			// closed.
			assertEquals("still single player", 0, game.bubblr.getGameMode());
			assertFalse("no level selector", menu.getSubMenuLevelSelector(0).menuIsActive);
		}
	}
}
