package de.dorsavo.philengine.maps;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.renderers.OrthoCachedTiledMapRenderer;

/**
 * libGDX's cached orthogonal renderer, but every tile is drawn at the layer's tile size times the
 * unit scale (18 px / 32 = 0.5625 m), whatever the pixel size of the atlas region, so the larger
 * atlases give the same map. The whole layer is cached once; flips and rotations are not read.
 */
public class CachedOrthogonalTiledMapRenderer extends OrthoCachedTiledMapRenderer {

	public CachedOrthogonalTiledMapRenderer(TiledMap map, float unitScale) {
		super(map, unitScale);
	}

	@Override
	public void renderTileLayer(TiledMapTileLayer layer) {
		// Taken from the layer, not the region: 18 px × unitScale. With unitScale 1/32 that gives
		// 0.5625 for any atlas resolution.
		final float tileWidth = layer.getTileWidth() * unitScale;
		final float tileHeight = layer.getTileHeight() * unitScale;

		// The layer's opacity is baked into the cached vertices. The colour is reset afterwards so
		// later layers are not faded by it.
		spriteCache.setColor(1f, 1f, 1f, layer.getOpacity());
		for (int row = 0; row < layer.getHeight(); row++) {
			for (int col = 0; col < layer.getWidth(); col++) {
				TiledMapTileLayer.Cell cell = layer.getCell(col, row);
				if (cell == null)
					continue;
				TiledMapTile tile = cell.getTile();
				if (tile == null)
					continue;
				// Keeps the inherited tile count in step with what was added to the cache.
				count++;
				spriteCache.add(tile.getTextureRegion(), col * tileWidth, row * tileHeight, tileWidth, tileHeight);
			}
		}
		spriteCache.setColor(1f, 1f, 1f, 1f);
	}
}
