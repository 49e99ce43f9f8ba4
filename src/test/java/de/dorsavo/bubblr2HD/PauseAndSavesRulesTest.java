package de.dorsavo.bubblr2HD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dorsavo.bubblr2HD.desktop.TestGame;
import de.dorsavo.bubblr2HD.screens.CoolMainMenu;
import de.dorsavo.bubblr2HD.screens.GameScreen;
import de.dorsavo.bubblr2HD.tools.BubblrPreferences;
import de.dorsavo.bubblr2HD.tools.GameState;
import de.dorsavo.bubblr2HD.tools.GameStateManager;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules the pause menu, the level selector and the saved games rest on.
 */
public class PauseAndSavesRulesTest {

	@Before
	public void clean() {
		TestGame.wipe();
	}

	/** Saves a new campaign (or co-op) game after its level 1, with the given player 1 score. */
	static void save(Bubblr bubblr, int mode, long score) {
		// This level exists only to supply the values that get saved.
		Level level = new Level(bubblr, null, 1, mode);
		level.world.player1.score = score;
		// A fresh ID must exist before saveGameState writes into it.
		bubblr.getGameStateManager().createNewGameStateWithID(mode);
		bubblr.getGameStateManager().saveGameState(bubblr, level, 1);
		level.dispose();
	}

	@Test
	public void levelStatusesAreTheCampaignsAndOnlyItsLevelsWriteThem() {
		TestGame game = new TestGame();
		StartTest.mainMenu(game);
		BubblrPreferences prefs = game.bubblr.prefs;
		// Status 2 means open and 0 means not reached.
		assertEquals("level 1 is always open", 2, prefs.getLevelStatus(1));
		assertEquals(0, prefs.getLevelStatus(2));
		// The highest reachable campaign level is 1 until a later level is opened or skipped.
		assertEquals(1, prefs.getUnlockedSkippedLevel(0));
		prefs.setLevelStatus(2, GameStateManager.LEVELSTATUS_SKIPPED);
		assertEquals("a skipped level counts as reached", 2, prefs.getUnlockedSkippedLevel(0));
		// Co-op and deathmatch ignore the campaign's statuses.
		assertEquals("co-op: level 1 only", 1, prefs.getUnlockedSkippedLevel(1));
		assertEquals("deathmatch: level 1 only", 1, prefs.getUnlockedSkippedLevel(3));
		// adminMode makes every level report open, so level 3 becomes reachable. It is switched
		// off again, because later asserts need the real statuses.
		game.bubblr.adminMode = true;
		assertEquals("GodMode opens all", 2, prefs.getLevelStatus(3));
		assertEquals(3, prefs.getUnlockedSkippedLevel(0));
		game.bubblr.adminMode = false;

		// skipping a deathmatch level leaves the campaign's statuses alone
		game.bubblr.setGameMode(3);
		GameScreen dm = new GameScreen(game.bubblr, 1, new GameState(), true);
		game.bubblr.setScreen(dm);
		dm.menuSkipLevel();
		// unpaid, past the demo's level: the main menu
		assertTrue(game.until(() -> game.bubblr.renderID == 2, 100));
		// Level 2 still holds the 1 set by the skip above, and level 3 stays 0, so the deathmatch
		// skip wrote nothing.
		assertEquals(1, prefs.getLevelStatus(2));
		assertEquals(0, prefs.getLevelStatus(3));
	}

	@Test
	public void eachModeListsOnlyItsOwnSavedGames() {
		TestGame game = new TestGame();
		CoolMainMenu menu = StartTest.mainMenu(game);
		// The three saves get IDs 1 to 3, so the next free ID is 4.
		save(game.bubblr, 0, 10);
		save(game.bubblr, 1, 20);
		save(game.bubblr, 0, 30);
		GameStateManager manager = game.bubblr.getGameStateManager();
		assertEquals(2, manager.getFilteredList(0).size());
		assertEquals(1, manager.getFilteredList(1).size());
		assertEquals(0, manager.getFilteredList(3).size());
		// Continue (-1) takes the mode's latest save, 30, not the older 10.
		assertEquals("Continue takes the mode's last save", 30, manager.loadGameState(-1, 0).PL1_score);
		assertEquals(20, manager.loadGameState(-1, 1).PL1_score);
		assertEquals("a new game takes the next free ID", 4, manager.createNewGameStateWithID(3).ID);
		assertEquals("one co-op save and the close button", 2, menu.getSubMenuSaveGameSelector(1).navigationEntryCounter);

		// co-op saves of an unbought two-player mode are not offered
		game.bubblr.setGameMode(1);
		menu.enterMenu(14);
		assertTrue(game.toasted("no saved games available"));
	}

	@Test
	public void aSavedGameGivesItsPlayersValuesBack() {
		TestGame game = new TestGame();
		StartTest.mainMenu(game);
		Level level = new Level(game.bubblr, null, 1, 0);
		character_goodGuy p1 = level.world.player1, p2 = level.world.player2;
		p1.score = 1234;
		p1.lifes = 2;
		p1.monsterKisses = 7;
		p1.hattrickTwo = 1;
		p1.hattrickFive = 2;
		p1.monsterKissesForExtraLifeCounter = 3;
		p1.laserCounter = 4;
		p2.score = 99;
		// Zero lives must come back as a dead player 2.
		p2.lifes = 0;
		GameStateManager manager = game.bubblr.getGameStateManager();
		manager.createNewGameStateWithID(0);
		manager.saveGameState(game.bubblr, level, 1);

		// read back from .gamestates/1 and continued as the saved-games menu does
		GameState saved = manager.loadGameState(-1, 0);
		assertEquals(1, saved.levelNumber);
		Welt world = new GameScreen(game.bubblr, 2, saved, false).level.world;
		assertEquals(1234, world.player1.score);
		assertEquals(2, world.player1.lifes);
		assertEquals(7, world.player1.monsterKisses);
		assertEquals(1, world.player1.hattrickTwo);
		assertEquals(2, world.player1.hattrickFive);
		assertEquals(3, world.player1.monsterKissesForExtraLifeCounter);
		assertEquals(4, world.player1.laserCounter);
		assertFalse(world.player1.dead);
		assertEquals(99, world.player2.score);
		assertTrue("no lives left: dead", world.player2.dead);
	}

	@Test
	public void anAchievementsHattricksAreCoveredByLargerOnesEachSpentOnce() {
		TestGame game = new TestGame();
		StartTest.mainMenu(game);
		Level level = new Level(game.bubblr, null, 1, 0);
		Welt world = level.world;
		character_goodGuy p1 = world.player1;
		// three of size 4 and five of size 2: after the size-4 one only two are left for three of size 3
		p1.hattrickFour = 3;
		p1.hattrickTwo = 5;
		// The arguments are the counts asked for, by size from 5 down to 2.
		assertFalse(world.checkHattricks(0, 1, 3, 5, p1));
		// one of size 5 and one of size 4 stand for two of size 3, leaving the three of size 2
		p1.hattrickFive = 1;
		p1.hattrickFour = 1;
		p1.hattrickTwo = 3;
		assertTrue(world.checkHattricks(0, 0, 2, 3, p1));
		level.dispose();
	}
}
