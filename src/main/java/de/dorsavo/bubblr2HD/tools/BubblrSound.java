package de.dorsavo.bubblr2HD.tools;

import com.badlogic.gdx.audio.Sound;

/**
 * A sound with its length in milliseconds; it is not started again while it still plays.
 */
public class BubblrSound {

	Sound sound;
	float durationMillis;
	long lastPlayed;

	/**
	 * lastPlayed starts at 0, so the first play always sounds. A call that comes sooner than
	 * durationMillis after the last start is dropped, not queued.
	 */
	public BubblrSound(Sound sound, float durationMillis) {
		this.sound = sound;
		this.durationMillis = durationMillis;
	}

	public void play(float volume) {
		long now = System.currentTimeMillis();
		if (now - lastPlayed >= durationMillis) {
			lastPlayed = now;
			sound.play(volume);
		}
	}
}
