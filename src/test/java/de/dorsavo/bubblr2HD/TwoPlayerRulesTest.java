package de.dorsavo.bubblr2HD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import de.dorsavo.bubblr2HD.desktop.TestGame;
import de.dorsavo.bubblr2HD.screens.CoolMainMenu;
import de.dorsavo.bubblr2HD.screens.GameScreen;
import de.dorsavo.bubblr2HD.submenus.SubMenuLevelSelectorPane;
import de.dorsavo.bubblr2HD.tools.GameState;

import org.junit.Before;
import org.junit.Test;

public class TwoPlayerRulesTest {

	/**
	 * A frame cap high enough that it only ends a hung test.
	 */
	static final int LONG = 10000000;

	@Before
	public void clean() {
		TestGame.wipe();
	}

	/** A level of the mode as the level selector starts it: single (true) or the campaign on the given state. */
	static Welt level(TestGame game, int mode, int number, GameState state, boolean single) {
		// Waiting for the main menu lets loading finish before a GameScreen is built directly.
		StartTest.mainMenu(game);
		// Mode numbers as these tests use them: 0 single, 1 co-op, 3 deathmatch.
		game.bubblr.setGameMode(mode);
		game.bubblr.setScreen(new GameScreen(game.bubblr, number, state, single));
		game.frames(30);
		return ((GameScreen) game.bubblr.screen).level.world;
	}

	/** Wakes the (frozen) monster and puts the player on it until the hit has taken its last life. */
	static void killedByMonster(TestGame game, Welt world, character_goodGuy player) {
		character_badGuy monster = world.monsters.get(0);
		// The monster is woken only until the hit and then frozen again, so one hit lands per
		// call.
		monster.body.setActive(true);
		CampaignTest.put(player, monster.position_m.x, monster.position_m.y);
		assertTrue(game.until(() -> player.hasBeenHit, 10));
		monster.body.setActive(false);
		assertTrue("dead", game.until(() -> player.dead, LONG));
	}

	@Test
	public void coopIsOverOnlyWhenBothPlayersAreDead() {
		TestGame game = new TestGame();
		// The states of mode 1 are loaded before a new state is created in that list.
		game.bubblr.getGameStateManager().loadGameStates(1);
		GameState state = game.bubblr.getGameStateManager().createNewGameStateWithID(1);
		// One life each, so a single hit kills.
		state.PL1_lifes = 1;
		state.PL2_lifes = 1;
		Welt world = level(game, 1, 1, state, false);
		GameScreen screen = (GameScreen) game.bubblr.screen;
		CampaignTest.freezeMonsters(world);

		killedByMonster(game, world, world.player1);
		long dead = System.nanoTime();
		// Real time past the game-over delay plus 0.5 s, both in nanoseconds, shows player 1's
		// death alone does not end co-op.
		game.until(() -> System.nanoTime() - dead > world.time2gameOver + 500000000L, LONG);
		assertFalse("player 2 plays on", world.gameOver);
		assertSame(screen, game.bubblr.screen);

		killedByMonster(game, world, world.player2);
		assertTrue(world.gameOver);
		assertTrue("main menu", game.until(() -> game.bubblr.screenScene2D instanceof CoolMainMenu && game.bubblr.renderID == 2, LONG));
		assertEquals(Welt.WORLD_STATE_GAME_OVER, world.state);
	}

	@Test
	public void theCoopLaserGoesOutForThePlayerWhoReachedTheExit() {
		TestGame game = new TestGame();
		Welt world = level(game, 1, 2, new GameState(), true);
		CampaignTest.freezeMonsters(world);
		Exit exit = world.exits.get(0);
		CampaignTest.put(world.player2, exit.position_m.x, exit.position_m.y);
		assertTrue(game.until(() -> world.levelOver, 10));
		assertSame(world.player2, world.verticalLaser.firedBy);
	}

	@Test
	public void aDeathmatchHitWithLivesLeftGoesOnAndEitherPlayersDeathEndsTheRound() throws Exception {
		TestGame game = new TestGame();
		// Bought, so the round is not a demo and a next level follows.
		game.bubblr.enableTwoPlayerModePurchased();
		Welt world = level(game, 3, 1, new GameState(), true);
		character_goodGuy p1 = world.player1, p2 = world.player2;
		// Two lives, so the first hit leaves one and play goes on.
		p1.lifes = 2;

		CampaignTest.fire(game, Keys.SHIFT_LEFT);
		assertTrue("hit", game.until(() -> p1.hasBeenHit, 120));
		// Each hit scores 500 for the shooter; after the second hit the total is 1000.
		assertEquals(500, p2.score);
		assertTrue("back at the start", game.until(() -> !p1.hasBeenHit, LONG));
		assertFalse(world.levelOver);

		// Shots at a player who is still immortal after the respawn would not count.
		game.until(() -> !p1.immortal, LONG);
		CampaignTest.fire(game, Keys.SHIFT_LEFT);
		assertTrue("dead", game.until(() -> p1.dead, LONG));
		assertEquals(1000, p2.score);
		// The round-end flag is set on the frame after the death.
		game.frames(1);
		assertTrue("the round ends", world.levelOver);
		assertFalse("no game over", world.gameOver);
		assertTrue(game.until(() -> world.state != Welt.WORLD_STATE_RUNNING, LONG));
		assertEquals(Welt.WORLD_STATE_NEXT_LEVEL, world.state);
		// bought, the next level starts after the wait
		game.frames(2);
		assertEquals("Deathmatch 2", ((GameScreen) game.bubblr.screen).level.mapName);
	}

	@Test
	public void theDemoLimitsOnlyTheTwoPlayerModesAndThePurchaseLiftsItAndTheMarks() throws Exception {
		TestGame unpaid = new TestGame();
		// Three levels plus the close button.
		assertEquals("single player: every level", 3 + 1, StartTest.mainMenu(unpaid).getSubMenuLevelSelector(0).philengineMenuActors.size());
		// GodMode opens the campaign, not the demo: skipping co-op level 1 ends it
		unpaid.bubblr.adminMode = true;
		level(unpaid, 1, 1, new GameState(), true);
		((GameScreen) unpaid.bubblr.screen).menuSkipLevel();
		assertTrue(unpaid.until(() -> unpaid.bubblr.renderID == 2, 100));

		TestGame game = new TestGame();
		game.bubblr.enableTwoPlayerModePurchased();
		// With the purchase in place, choosing deathmatch asks no buy question.
		CoolMainMenu menu = TwoPlayerTest.choose(game, TwoPlayerTest.DM);
		assertTrue("no buy question", game.questions.isEmpty());
		assertNull("no DEMO on the buttons", menu.subMenuGamemode.buttonBackgroundDEMO_dm.getParent());
		assertNull(menu.subMenuGamemode.buttonBackgroundDEMO_coop.getParent());
		assertNull("nor on the badge", TwoPlayerTest.badgeDemo(menu).getDrawable());
		assertEquals(3, game.bubblr.getGameMode());
		SubMenuLevelSelectorPane selector = menu.getSubMenuLevelSelector(3);
		assertEquals("deathmatch: both levels", 2 + 1, selector.philengineMenuActors.size());

		TwoPlayerTest.chooseAgain(game, TwoPlayerTest.COOP);
		assertEquals(1, game.bubblr.getGameMode());
		assertEquals("co-op: every level", 3 + 1, menu.getSubMenuLevelSelector(1).philengineMenuActors.size());
		// the mode menu's PLAY (two right of COOP) opens the selector; level 2 starts with both players
		game.press(Keys.RIGHT);
		game.press(Keys.RIGHT);
		game.press(Keys.ENTER);
		game.frames(60);
		game.press(Keys.RIGHT);
		game.press(Keys.ENTER);
		assertTrue(game.until(() -> game.bubblr.screen instanceof GameScreen, 2000));
		Welt world = ((GameScreen) game.bubblr.screen).level.world;
		assertEquals("Level 2", ((GameScreen) game.bubblr.screen).level.mapName);
		assertEquals(2, world.players.size());
	}

	@Test
	public void twoPlayerModesNeedASecondController() {
		TestGame game = new TestGame();
		// a touch device without a pad has one controller, the screen
		game.bubblr.runningDevice = 2;
		TwoPlayerTest.choose(game, TwoPlayerTest.COOP);
		assertTrue(game.toasted("There is only one controller attached!"));
		assertEquals(0, game.bubblr.getGameMode());
	}
}
