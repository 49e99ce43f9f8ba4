/*
 * Keeps one looping music track with its playing state, and drives volume fades from update, which
 * must be called every frame. fadeOut starts at the music volume and lowers it until zero, then
 * stops the track. fadeIn raises fading_volume up to volumeMusic. play only starts a track when
 * music is enabled in the preferences and a track has been set, and it turns a fade-out that is
 * still running into a fade-in. The sound volume is only stored here.
 */
package de.dorsavo.bubblr2HD.tools;

import com.badlogic.gdx.audio.Music;

import de.dorsavo.bubblr2HD.Bubblr;

public class BubblrMusicManager {

	/**
	 * Volume change per second: fading out from volume 0.5 takes 0.5/0.02 = 25 seconds of
	 * accumulated delta.
	 */
	static final float fadingVelocity = 0.02f;
	Music currentMusic;
	float fading_volume;
	boolean fadeOut = false;
	boolean fadeIn = false;
	Bubblr bubblr;
	float volumeMusic;
	float volumeSound;
	boolean isPlaying;
	
	public BubblrMusicManager(Bubblr bubblr) {
		this.bubblr = bubblr;
		this.volumeMusic = bubblr.prefs.getMusicVolume();
		this.volumeSound = bubblr.prefs.getSoundVolume();
		this.isPlaying = false;
	}	
	
	public void update(float deltaTime) {
		if (fadeOut) {
			fading_volume -= (deltaTime*fadingVelocity);
			currentMusic.setVolume(fading_volume);
			// stop() also resets isPlaying, so a later play starts the track anew.
			if(fading_volume <= 0) {
				fadeOut = false;
				stop();
			}
		}

		if (fadeIn) {
			fading_volume += (deltaTime*fadingVelocity);			
			currentMusic.setVolume(fading_volume);
			// The overshoot of the last step is clamped back to volumeMusic.
			if (fading_volume >= volumeMusic) {
				currentMusic.setVolume(volumeMusic);
				fadeIn = false;
			}
		}
	}
	
	public void fadeOut() {
		fading_volume = volumeMusic;
		fadeOut = true;
	}
	
	public void fadeIn() {		
		// The fade continues from the current fading_volume, which after play's switch is the
		// level the fade-out had reached.
		fadeIn = true;
	}
	
	public void play()
	{
		if (bubblr.prefs.isMusicEnabled() && currentMusic != null) {
			if (!isPlaying) {
				currentMusic.setVolume(volumeMusic);
				currentMusic.play();
				isPlaying = true;
			} else {
				if (fadeOut) 
					{
						fadeOut = false;
						fadeIn();
					}				
			}
		}
	}
	
	public void pause()
	{
		// The isPlaying guard makes pause and stop do nothing when nothing is playing, including
		// when no track has been set.
		if (isPlaying) {
			currentMusic.pause();
			isPlaying = false;
		}
	}
	
	public void stop()
	{
		if (isPlaying) {
			currentMusic.stop();
			isPlaying = false;
		}
	}
	
	public boolean isPlaying() {
		return this.isPlaying;
	}
	
	public void setMusic(Music music) {
		// Setting the same instance again does nothing; another track stops the current one first,
		// so the next play starts the new track.
		if (currentMusic == music) return;
		stop();
		currentMusic = music;
		music.setLooping(true);	
	}
	
	public void setMusicVolume(float vol) {
		volumeMusic = vol;
	    // A fade that is still running overwrites this volume on the next update; a fade-in then
	    // ends at the new value.
	    if(currentMusic != null) {
	    	currentMusic.setVolume(volumeMusic);	    	
	    }
	}
	
	public float getMusicVolume() {
		return volumeMusic;
	}
	
	public void setSoundVolume(float vol) {
		volumeSound = vol;
	}	
	
	public float getSoundVolume() {
		return volumeSound;
	}
}
