package de.dorsavo.philengine.tools;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * TextureRegionDrawable whose min size is fixed in 800x480 HUD units, whatever the size of the
 * region in the loaded atlas. 0 on an axis sets no minimum there, so the layout sizes that axis.
 */
public class FixedTextureRegionDrawable extends TextureRegionDrawable {

	public FixedTextureRegionDrawable(TextureRegion region, float width, float height) {
		super(region);
		// This replaces the region-based min size the superclass constructor set.
		setMinSize(width, height);
	}

	/**
	 * stretch true: fills x, y, width, height; false: drawn at the fixed size, centred in that
	 * area.
	 */
	public void draw(Batch batch, float x, float y, float width, float height, boolean stretch) {
		if (stretch) {
			draw(batch, x, y, width, height);
		} else {
			// Centred in the area: area width 100 with a min width of 40 draws at x + 30. An area
			// smaller than the min size lets it overhang both sides evenly.
			draw(batch, x + (width - getMinWidth()) / 2, y + (height - getMinHeight()) / 2, getMinWidth(), getMinHeight());
		}
	}
}
