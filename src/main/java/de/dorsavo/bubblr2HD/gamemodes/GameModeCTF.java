/*
 * Runs a two-player mode with the same setup as co-op: every map object type, two players and
 * bubble weapons. Its level end check matches co-op but has no special-collectable check, and it
 * always passes world.playerThatHitExit to the laser.
 */
package de.dorsavo.bubblr2HD.gamemodes;

import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.Level;
import de.dorsavo.bubblr2HD.Welt;
import de.dorsavo.bubblr2HD.WorldRenderer;
import de.dorsavo.bubblr2HD.character_goodGuy;

public class GameModeCTF extends GameMode {

	public GameModeCTF(Bubblr game, Welt world) {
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
		// Ends the level once, either when the monsters are gone on a map without exits or when an
		// exit was reached.
		if (!world.levelOver && world.monster_count == 0 && world.exits.size() == 0
				|| (!world.levelOver && world.reachedExit)) {
			
			world.levelTime_final = world.levelTime;
			world.verticalLaser.goScanning(world.playerThatHitExit, world);
			if (world.listener != null) {
				world.listener.applaus();
			}

			world.time2nextLevel_start = System.nanoTime();
			world.levelOver = true;
		}

		if (world.levelOver) {
			// While the level is over, immortality start times are reset on every call, and the
			// flag below lets the toast show only once.
			world.player1.immortal = true;
			world.player1.immortalTime_start = System.nanoTime();
			world.player2.immortal = true;
			world.player2.immortalTime_start = System.nanoTime();
			world.time2nextLevel_start += frameTime;

			if (!world.checkLevelFinishImmortalToastDone) {
				world.player1.showImmortalToast();
				world.player2.showImmortalToast();
				world.checkLevelFinishImmortalToastDone = true;
			}

			if (world.mapTimeLimit > 0 && !world.levelTimeBonus_done) {

				world.levelTimeDiff = world.mapTimeLimit
						- (int) world.levelTime_final;
				world.levelTimeBonus = world.levelTimeDiff * Welt.POINTS4LEVELTIMEBONUS;

				world.levelTimeBonus_done = true;
			}

			// The state switches to the next level once time2nextLevel nanoseconds have passed
			// since the shifted start.
			if (System.nanoTime() - world.time2nextLevel_start >= world.time2nextLevel) {
				world.state = Welt.WORLD_STATE_NEXT_LEVEL;
			}
		}
	}
	
	@Override
	public void setupPlayerAfterDeath(character_goodGuy player) {}
}
