package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.math.Rectangle;

/**
 * Hit tests for touches and clicks; the rectangle's edges count as inside.
 */
public class OverlapTester {

	public static boolean pointInRectangle(Rectangle r, float x, float y) {
		// Inclusive: with x 0 and width 10, both x = 0 and x = 10 hit.
		return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
	}
}
