/*
 * Integer identifiers: players and box use 1 to 3, tile kinds a separate 91 to 95 range.
 */
package de.dorsavo.bubblr2HD;

public class ObjectID {
	public static final int PLAYER1 = 1;
	public static final int PLAYER2 = 2;
	public static final int BOX = 3;
	
	public static final int TILE = 91;
	public static final int TILE_TOP = 92;
	public static final int TILE_GROUND = 93;
	public static final int TILE_SIDE = 94;
	
	public static final int TILE_TRANSPARENT = 95;
}
