/*
 * Holds one saved game as plain public fields: its identity and mode, the level reached, and a
 * matching set of score, lives and bonus counters for each of two players.
 */
package de.dorsavo.bubblr2HD.tools;

import de.dorsavo.bubblr2HD.Welt;

public class GameState {
	public int version = 0;
	public String datum = "";
	public int ID;
	/**
	 * -99 marks a state whose mode was never set.
	 */
	public int gameMode = -99; //default
	public int levelNumber = 0;
	
	public long PL1_score = 0;
	/**
	 * Each player starts with Welt.PLAYERLIFES lives.
	 */
	public int PL1_lifes = Welt.PLAYERLIFES;
	public int PL1_monsterKisses = 0;
	public int PL1_hattrickTwo = 0;
	public int PL1_hattrickThree = 0;
	public int PL1_hattrickFour = 0;
	public int PL1_hattrickFive = 0;
	public int PL1_monsterKissesForExtraLifeCounter = 0;
	public int PL1_laserCounter = 0;
	
	public long PL2_score = 0;
	public int PL2_lifes = Welt.PLAYERLIFES;
	public int PL2_monsterKisses = 0;
	public int PL2_hattrickTwo = 0;
	public int PL2_hattrickThree = 0;
	public int PL2_hattrickFour = 0;
	public int PL2_hattrickFive = 0;
	public int PL2_monsterKissesForExtraLifeCounter = 0;
	public int PL2_laserCounter = 0;
}
