/*
 * Runs a two-player cooperative round on the shared Welt: setup reads every map object type, loads
 * two players and gives both the bubble weapon. Each call of checkLevelFinished ends the level
 * once, when the monsters are gone on a map without exits or when an exit is reached. After that
 * it keeps both players immortal, grants the time bonus once and moves the world to the next level
 * after time2nextLevel.
 */
package de.dorsavo.bubblr2HD.gamemodes;

import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.Level;
import de.dorsavo.bubblr2HD.Welt;
import de.dorsavo.bubblr2HD.WorldRenderer;
import de.dorsavo.bubblr2HD.character_goodGuy;

public class GameModeCOOP extends GameMode {

	public GameModeCOOP(Bubblr game, Welt world) {
		super(game, world);
	}
	
	@Override
	public void characterSetup(WorldRenderer worldRenderer, Level level) {
		super.characterSetup(worldRenderer, level);
		
		readMonsterSpawnpoints();
		readReloadSpawnpoints();
		readMonsters();
		readRTDmonsters();
		readPlatforms();
		readBarriers();
		readExits();
		readCannons();
		readCollectables();

		load_2_player();

		world.player1.setWeapon(world.player1.weaponBubble);
		world.player2.setWeapon(world.player2.weaponBubble);
	}
	
	@Override
	public void checkLevelFinished(long frameTime, WorldRenderer worldRenderer){
		// && binds tighter than ||, so the level ends when there are no monsters and no exits, or
		// when an exit was reached; the levelOver test makes this block run only once.
		if (!world.levelOver && world.monster_count == 0 && world.exits.size() == 0
				|| (!world.levelOver && world.reachedExit)) {

			world.levelTime_final = world.levelTime;
			// cleared without an exit nobody reached one: the laser goes out for player 1, as in
			// the single player mode (its hits pop bubbles in a player's name)
			world.verticalLaser.goScanning(world.reachedExit ? world.playerThatHitExit : world.player1, world);
			if (world.listener != null) {
				world.listener.applaus();
			}

			world.time2nextLevel_start = System.nanoTime();
			world.levelOver = true;
		}

		if (world.levelOver) {
			// Immortality start times are reset on every call while the level is over.
			world.player1.immortal = true;
			world.player1.immortalTime_start = System.nanoTime();
			world.player2.immortal = true;
			world.player2.immortalTime_start = System.nanoTime();
			// Every call while the level is over moves the start later by frameTime before the
			// elapsed time is compared below.
			world.time2nextLevel_start += frameTime;

			if (!world.checkLevelFinishImmortalToastDone) {
				world.player1.showImmortalToast();
				world.player2.showImmortalToast();
				world.checkLevelFinishImmortalToastDone = true;
			}

			// Runs once per level: mapTimeLimit 120 and a final time of 95 give levelTimeDiff 25,
			// so the bonus is 25 × POINTS4LEVELTIMEBONUS.
			if (world.mapTimeLimit > 0 && !world.levelTimeBonus_done) {

				world.levelTimeDiff = world.mapTimeLimit
						- (int) world.levelTime_final;
				world.levelTimeBonus = world.levelTimeDiff * Welt.POINTS4LEVELTIMEBONUS;

				world.levelTimeBonus_done = true;
			}

			if (System.nanoTime() - world.time2nextLevel_start >= world.time2nextLevel) {
				world.state = Welt.WORLD_STATE_NEXT_LEVEL;
			}
		}

		// Runs on every call, level over or not, and only while neither player has
		// collectKills4Hattrick set.
		if (world.mapCANNOTbeSolvedWithoutSpecialCollectable == 1
				&& world.hasSpecialCollectable) {
			if (!world.player1.collectKills4Hattrick
					&& !world.player2.collectKills4Hattrick) {

				checkMapCANNOTbeSolvedWithoutSpecialCollectable();
			}
		}
	}

	@Override
	public void setupPlayerAfterDeath(character_goodGuy player) {}
}
