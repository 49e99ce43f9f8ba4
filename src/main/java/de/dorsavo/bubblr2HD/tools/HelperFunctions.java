package de.dorsavo.bubblr2HD.tools;

public class HelperFunctions {
		
	/** Returns Value from 1 to anzahl!
	 */
	public static int getRandomInt(int anzahl, float randomFloat){
		
		// Expects randomFloat in [0,1): anzahl 6 with 0.999f gives (int)6.994 = 6, with 0 gives 1.
		// A randomFloat of exactly 1 would give anzahl+1.
		return (int) (anzahl * randomFloat + 1.0f);
	}
	

}
