package de.dorsavo.philengine.box2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.IntSet;

import de.dorsavo.bubblr2HD.GameObject;
import de.dorsavo.bubblr2HD.Welt;

/**
 * Turns the solid tiles of a map into static fixtures on one ground body. The collisions file
 * lists the ids of the solid tiles (gids of the tileset with firstgid 1), separated by spaces,
 * commas or line breaks; lines starting with # are comments. Every tile layer is read.
 */
public class TiledMap2Box2dConverter {

	TiledMap map;

	public TiledMap2Box2dConverter(TiledMap map) {
		this.map = map;
	}

	/**
	 * Solid tiles next to each other in a row become one box, and boxes of the same columns in
	 * rows above each other are joined, so walls and floors have no inner edges. Pixels are
	 * divided by pixelsPerMeter and shifted by the playfield offset (3.5, 0.1875) m.
	 */
	public void loadCollisions(String collisionsFile, World box2dwelt, float pixelsPerMeter, GameObject groundBody) {
		IntSet solidTiles = new IntSet();
		// A line is a comment only if # is its first non-blank character. An id that is not an
		// integer throws NumberFormatException.
		for (String line : Gdx.files.internal(collisionsFile).readString().split("\n")) {
			if (line.trim().startsWith("#"))
				continue;
			// A line that starts with a separator gives an empty first item, hence the isEmpty
			// check. A trailing \r counts as whitespace and is split off.
			for (String id : line.split("[\\s,]+")) {
				if (!id.isEmpty())
					solidTiles.add(Integer.parseInt(id));
			}
		}

		// Each tile layer adds its own boxes, so solid tiles in two layers at the same cell give
		// overlapping fixtures.
		for (MapLayer mapLayer : map.getLayers()) {
			if (!(mapLayer instanceof TiledMapTileLayer))
				continue;
			TiledMapTileLayer layer = (TiledMapTileLayer) mapLayer;
			int width = layer.getWidth();
			int height = layer.getHeight();
			float tileWidth_m = layer.getTileWidth() / pixelsPerMeter;
			float tileHeight_m = layer.getTileHeight() / pixelsPerMeter;

			// per row the runs of solid tiles: runEnd[row][col] = last column of the run starting
			// at col, or -1
			int[][] runEnd = new int[height][width];
			// Java fills int arrays with 0, which would read as "a run ending at column 0", so
			// every cell is set to -1 explicitly. Example row "..###.#": runEnd[2] = 4, runEnd[6]
			// = 6, all others -1.
			for (int row = 0; row < height; row++) {
				int col = 0;
				while (col < width) {
					runEnd[row][col] = -1;
					if (isSolid(layer, col, row, solidTiles)) {
						int start = col;
						while (col + 1 < width && isSolid(layer, col + 1, row, solidTiles)) {
							col++;
							runEnd[row][col] = -1;
						}
						runEnd[row][start] = col;
					}
					col++;
				}
			}

			// A run absorbs the rows above it only while they hold a run with the same start and
			// the same end. Absorbed runs are set to -1 so they are not boxed again. A 3x2 block
			// gives one box; an L shape gives two.
			for (int row = 0; row < height; row++) {
				for (int col = 0; col < width; col++) {
					int end = runEnd[row][col];
					if (end < 0)
						continue;
					int topRow = row;
					while (topRow + 1 < height && runEnd[topRow + 1][col] == end) {
						topRow++;
						runEnd[topRow][col] = -1;
					}
					// Column and row map straight to x and y, so row 0 is at y = 0.
					addBox(groundBody, col * tileWidth_m, row * tileHeight_m, (end - col + 1) * tileWidth_m,
							(topRow - row + 1) * tileHeight_m);
				}
			}
		}
	}

	boolean isSolid(TiledMapTileLayer layer, int col, int row, IntSet solidTiles) {
		TiledMapTileLayer.Cell cell = layer.getCell(col, row);
		// Empty cells and cells without a tile are never solid.
		return cell != null && cell.getTile() != null && solidTiles.contains(cell.getTile().getId());
	}

	void addBox(GameObject groundBody, float x, float y, float w, float h) {
		PolygonShape box = new PolygonShape();
		// setAsBox takes half extents and the box centre. Example with 18 px tiles at 32 px/m: a
		// run over columns 2 to 4 gives x = 1.125 and w = 1.6875. Its centre x is PLAYFIELDOFFSETX
		// + 1.96875.
		box.setAsBox(0.5f * w, 0.5f * h,
				new Vector2(Welt.PLAYFIELDOFFSETX + x + 0.5f * w, Welt.PLAYFIELDOFFSETY + y + 0.5f * h), 0f);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = box;
		groundBody.body.createFixture(fixtureDef);
		// createFixture copies the shape into the body, so the native shape can be freed at once.
		box.dispose();
	}
}
