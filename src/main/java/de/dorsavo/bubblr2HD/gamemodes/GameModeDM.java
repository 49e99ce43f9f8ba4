/*
 * Runs a two-player deathmatch whose setup reads only platforms, barriers, cannons and
 * collectables, so there are no monsters or exits, and both players get fireballs. The level ends
 * as soon as either player is dead, with no immortality or time bonus, and the world moves on
 * after time2nextLevel.
 */
package de.dorsavo.bubblr2HD.gamemodes;

import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.Level;
import de.dorsavo.bubblr2HD.Welt;
import de.dorsavo.bubblr2HD.WorldRenderer;
import de.dorsavo.bubblr2HD.character_goodGuy;

public class GameModeDM extends GameMode {

	public GameModeDM(Bubblr game, Welt world) {
		super(game, world);
	}
	
	@Override
	public void characterSetup(WorldRenderer worldRenderer, Level level) {
		super.characterSetup(worldRenderer, level);
		
		readPlatforms();
		readBarriers();
		readCannons();
		readCollectables();

		load_2_player();

		world.player1.setWeapon(world.player1.weaponFireball);
		world.player2.setWeapon(world.player2.weaponFireball);
	}
	
	@Override
	public void checkLevelFinished(long frameTime, WorldRenderer worldRenderer){
		// Either player's death ends the round, and levelOver keeps this block to a single run.
		if (!world.levelOver && world.player1.dead || (!world.levelOver && world.player2.dead)) {
			
			world.levelTime_final = world.levelTime;
			if (world.listener != null) {
				world.listener.applaus();
			}

			world.time2nextLevel_start = System.nanoTime();
			world.levelOver = true;
		}

		if (world.levelOver) {
			world.time2nextLevel_start += frameTime;

			if (System.nanoTime() - world.time2nextLevel_start >= world.time2nextLevel) {
				world.state = Welt.WORLD_STATE_NEXT_LEVEL;
			}
		}
	}
	
	@Override
	public void setupPlayerAfterDeath(character_goodGuy player) {}
}
