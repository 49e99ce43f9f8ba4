/*
 * Runs a single-player game: setup reads every map object type, loads one player and gives it the
 * bubble weapon. The level ends once, when the monsters are gone on a map without exits or when an
 * exit is reached. After that player1 stays immortal, the time bonus is added once, and the world
 * switches to the next level after time2nextLevel.
 */
package de.dorsavo.bubblr2HD.gamemodes;

import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.Level;
import de.dorsavo.bubblr2HD.Welt;
import de.dorsavo.bubblr2HD.WorldRenderer;
import de.dorsavo.bubblr2HD.character_goodGuy;

public class GameModeSinglePlayer extends GameMode {

	public GameModeSinglePlayer(Bubblr game, Welt world) {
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

		load_1_player();

		world.player1.setWeapon(world.player1.weaponBubble);
	}
	
	@Override
	public void checkLevelFinished(long frameTime, WorldRenderer worldRenderer){
		if (!world.levelOver && world.monster_count == 0 && world.exits.size() == 0
				|| (!world.levelOver && world.reachedExit)) {

			// The final time is fixed here, so the bonus below uses the time at the moment the
			// level ended.
			world.levelTime_final = world.levelTime;
			world.verticalLaser.goScanning(world.player1, world);
			if (world.listener != null) {
				world.listener.applaus();
			}

			world.time2nextLevel_start = System.nanoTime();
			world.levelOver = true;
		}

		if (world.levelOver) {
			world.player1.immortal = true;
			world.player1.immortalTime_start = System.nanoTime();
			world.time2nextLevel_start += frameTime;

			if (!world.checkLevelFinishImmortalToastDone) {
				world.player1.showImmortalToast();
				world.checkLevelFinishImmortalToastDone = true;
			}

			// Runs once per level: a limit of 90 and a final time of 60 give levelTimeDiff 30 and
			// a bonus of 30 × POINTS4LEVELTIMEBONUS.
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

		// Checked on every call, before and after the level ends, unless
		// player1.collectKills4Hattrick is set.
		if (world.mapCANNOTbeSolvedWithoutSpecialCollectable == 1
				&& world.hasSpecialCollectable) {
			if (!world.player1.collectKills4Hattrick) {

				checkMapCANNOTbeSolvedWithoutSpecialCollectable();
			}
		}
	}
	
	@Override
	public void setupPlayerAfterDeath(character_goodGuy player) {}
}
