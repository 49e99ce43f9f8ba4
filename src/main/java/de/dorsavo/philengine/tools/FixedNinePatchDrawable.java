package de.dorsavo.philengine.tools;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

/**
 * Menu frame from nine pieces: corners at their fixed size, edges and middle stretched, plus 1 or 2
 * rivets on the top or bottom edge. The corner sizes are the padding of a Table using it as
 * background. An optional shadow is drawn first as a black copy at an offset.
 */
public class FixedNinePatchDrawable extends BaseDrawable {

	/**
	 * Only topLeft, bottomLeft and topRight set the border sizes. The other corners and edges are
	 * drawn at those sizes whatever their own.
	 */
	FixedTextureRegionDrawable topLeft, middleLeft, bottomLeft;
	FixedTextureRegionDrawable topMiddle, middleMiddle, bottomMiddle;
	FixedTextureRegionDrawable topRight, middleRight, bottomRight;
	FixedTextureRegionDrawable nieten;
	int anzahlNieten;
	boolean nietenUnten;

	boolean shadow = false;
	int shadowOffsetX, shadowOffsetY;
	float shadowAlpha;
	private final Color oldColor = new Color();

	/**
	 * Each piece is used at its min size, so FixedTextureRegionDrawable sizes, not atlas pixels,
	 * fix the border widths.
	 */
	public FixedNinePatchDrawable(FixedTextureRegionDrawable topLeft, FixedTextureRegionDrawable middleLeft, FixedTextureRegionDrawable bottomLeft,
			FixedTextureRegionDrawable topMiddle, FixedTextureRegionDrawable middleMiddle, FixedTextureRegionDrawable bottomMiddle,
			FixedTextureRegionDrawable topRight, FixedTextureRegionDrawable middleRight, FixedTextureRegionDrawable bottomRight,
			FixedTextureRegionDrawable nieten, int anzahlNieten, boolean nietenUnten) {
		this.topLeft = topLeft;
		this.middleLeft = middleLeft;
		this.bottomLeft = bottomLeft;
		this.topMiddle = topMiddle;
		this.middleMiddle = middleMiddle;
		this.bottomMiddle = bottomMiddle;
		this.topRight = topRight;
		this.middleRight = middleRight;
		this.bottomRight = bottomRight;
		this.nieten = nieten;
		this.anzahlNieten = anzahlNieten;
		this.nietenUnten = nietenUnten;

		// top, left, bottom, right
		setPadding(topLeft.getMinHeight(), topLeft.getMinWidth(), bottomLeft.getMinHeight(), topRight.getMinWidth());
		// The min size is the borders alone, so the middle may shrink to zero. Example: left 20
		// and right 12 give a min width of 32.
		setMinSize(getLeftWidth() + getRightWidth(), getTopHeight() + getBottomHeight());
	}

	public void enableShadow(int offsetX, int offsetY, float alpha) {
		shadow = true;
		shadowOffsetX = offsetX;
		shadowOffsetY = offsetY;
		shadowAlpha = alpha;
	}

	public void disableShadow() {
		shadow = false;
	}

	@Override
	public void draw(Batch batch, float x, float y, float width, float height) {
		if (shadow) {
			// oldColor is a field so no Color is allocated per draw. Saving and restoring keeps
			// the batch tint for the frame and for later draws.
			oldColor.set(batch.getColor());
			// The shadow fades with the actor: the current alpha 0.8 times a shadowAlpha of 0.5
			// draws at 0.4.
			batch.setColor(0, 0, 0, oldColor.a * shadowAlpha);
			// The shadow goes first so the frame is drawn over it.
			drawFrame(batch, x + shadowOffsetX, y + shadowOffsetY, width, height);
			batch.setColor(oldColor);
		}
		drawFrame(batch, x, y, width, height);
	}

	void drawFrame(Batch batch, float x, float y, float width, float height) {
		float left = getLeftWidth(), right = getRightWidth(), top = getTopHeight(), bottom = getBottomHeight();
		// The middle pieces take whatever is left after the fixed borders.
		float middleWidth = width - left - right;
		float middleHeight = height - top - bottom;

		bottomLeft.draw(batch, x, y, left, bottom);
		bottomMiddle.draw(batch, x + left, y, middleWidth, bottom);
		bottomRight.draw(batch, x + width - right, y, right, bottom);
		middleLeft.draw(batch, x, y + bottom, left, middleHeight);
		middleMiddle.draw(batch, x + left, y + bottom, middleWidth, middleHeight);
		middleRight.draw(batch, x + width - right, y + bottom, right, middleHeight);
		topLeft.draw(batch, x, y + height - top, left, top);
		topMiddle.draw(batch, x + left, y + height - top, middleWidth, top);
		topRight.draw(batch, x + width - right, y + height - top, right, top);

		// Rivets centred on the bottom or top edge: one in the middle, two at a quarter from each side.
		float nietenWidth = nieten.getMinWidth();
		float nietenHeight = nieten.getMinHeight();
		// The rivet is centred vertically within the bottom or top border strip, not within the
		// whole frame.
		float nietenY = nietenUnten ? y + (bottom - nietenHeight) / 2 : y + height - top + (top - nietenHeight) / 2;
		for (int i = 0; i < anzahlNieten; i++) {
			// width comes first so the sum stays float; (2 * i + 1) / (2 * anzahlNieten) alone is
			// integer division and gives 0. Example, width 200: one rivet at x + 100, two at x +
			// 50 and x + 150. With anzahlNieten 0 the loop does not run and nothing is divided.
			float centreX = x + width * (2 * i + 1) / (2 * anzahlNieten);
			nieten.draw(batch, centreX - nietenWidth / 2, nietenY, nietenWidth, nietenHeight);
		}
	}
}
