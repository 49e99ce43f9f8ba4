package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A sequence of key frames shown for frameDuration seconds each.
 */
public class Animation {
	final TextureRegion[] keyFrames;
	final float frameDuration;

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	/**
	 * Mode 0 loops; any other mode holds the last frame once the animation has run through.
	 */
	public TextureRegion getKeyFrame(float stateTime, int mode) {
		// Truncates toward zero: with frameDuration 0.1, stateTime 0.25 gives frame 2.
		int frameNumber = (int) (stateTime / frameDuration);

		if (mode == 0) {
			frameNumber = frameNumber % keyFrames.length;
		} else {
			frameNumber = Math.min(keyFrames.length - 1, frameNumber);
		}
		return keyFrames[frameNumber];
	}

	public boolean isAnimationFinished(float stateTime) {
		// True from the end of the last frame on, e.g. 3 frames of 0.1 s at 0.3 s; mode 0 keeps
		// looping regardless.
		return stateTime >= keyFrames.length * frameDuration;
	}
}
