/*
 * Persists the game's settings and level progress in one libGDX Preferences store, with a getter
 * and a setter per key. Every setter writes and then flushes at once, so a change survives even if
 * the app closes right after. Level status, audio, option flags, controller choices, language and
 * rating-prompt counters all share the one store opened in the constructor. Several reads are
 * overridden by Bubblr flags: admin mode or a purchased two-player mode report every level as
 * unlocked. The toggle methods also act on the game itself, stopping or starting music, showing
 * toasts and changing the camera zoom.
 */
package de.dorsavo.bubblr2HD.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import de.dorsavo.bubblr2HD.Bubblr;

/**
* Clean Prefs Class: All Bubblr prefs are saved here. 
*/
public class BubblrPreferences {
	
	//prefs constants
	private static final String PREF_MUSIC_VOLUME = "PREF_MUSIC_VOLUME";
	/**
	 * These strings are the keys actually written to the store, so renaming one leaves values
	 * saved under the old key unread.
	 */
	private static final String PREF_MUSIC_ENABLED = "music.enabled";
	private static final String PREF_SOUND_VOLUME = "PREF_SOUND_VOLUME";
	private static final String PREF_SOUND_ENABLED = "sound.enabled";
	private static final String PREF_PROGRESS_LEVEL = "progress.level";
	private static final String PREF_UNLOCKED_LEVEL = "unlock.level";
	
	//levels
	private static final String LEVEL1 = "LEVEL1";
	/**
	 * Per-level status keys; getLevelStatus and setLevelStatus map level IDs 1 to 21 onto them.
	 */
	private static final String LEVEL2 = "LEVEL2";
	private static final String LEVEL3 = "LEVEL3";
	private static final String LEVEL4 = "LEVEL4";
	private static final String LEVEL5 = "LEVEL5";
	private static final String LEVEL6 = "LEVEL6";
	private static final String LEVEL7 = "LEVEL7";
	private static final String LEVEL8 = "LEVEL8";
	private static final String LEVEL9 = "LEVEL9";
	private static final String LEVEL10 = "LEVEL10";
	private static final String LEVEL11 = "LEVEL11";
	private static final String LEVEL12 = "LEVEL12";
	private static final String LEVEL13 = "LEVEL13";
	private static final String LEVEL14 = "LEVEL14";
	private static final String LEVEL15 = "LEVEL15";
	private static final String LEVEL16 = "LEVEL16";
	private static final String LEVEL17 = "LEVEL17";
	private static final String LEVEL18 = "LEVEL18";
	private static final String LEVEL19 = "LEVEL19";
	private static final String LEVEL20 = "LEVEL20";
	private static final String LEVEL21 = "LEVEL21";
	
	//apprater
	private static final String apprater_dontshowagain = "apprater_dontshowagain";
	private static final String apprater_launch_count = "apprater_launch_count";
	private static final String apprater_date_firstlaunch = "apprater_date_firstlaunch";
	
	//Options
	private static final String options_points = "options_points";
	private static final String options_particles = "options_particles";
	private static final String options_lights = "options_lights";
	private static final String options_rudemode = "options_rudemode";
	private static final String options_vibration = "options_vibration";
	private static final String options_OUYAsafezone = "options_OUYAsafezone";
	
	//gamepad
	private static final String lastUsedControllerPL1 = "lastUsedControllerPL1";
	private static final String lastUsedControllerPL2 = "lastUsedControllerPL2";
	
	private static final String PREF_askSafeZone = "PREF_askSafeZone";
	private static final String PREF_askRudeMode = "PREF_askRudeMode";
	
	private static final String PREF_language = "PREF_language";
	
	private static final String EulaKey = "EulaKey";
	
	//pause button vars
	public Vector2 pauseLocation;
	/**
	 * Screen positions and 64 by 64 hit areas for the pause and quit buttons, filled by
	 * setClickBounds during construction.
	 */
	public Vector2 quitLocation;
	public Rectangle pauseBounds;
	public Rectangle quitBounds;	
	
	private Preferences prefs;
	private Bubblr bubblr;
	
	//prefs name
	public String PREFS_NAME;
	
	
	/**
	 * Later calls rely on the given Bubblr's state (adminMode, music manager, request handler,
	 * language). The store is opened through Gdx.app, so the libGDX application must already be
	 * running.
	 */
	public BubblrPreferences(Bubblr bubblr){
		this.bubblr = bubblr;
		this.PREFS_NAME = ".bubblrfull";
		
		
		
		//Load prefs
		this.prefs = Gdx.app.getPreferences(PREFS_NAME);
		
		// Runs last, so the button fields are non-null once construction returns.
		setClickBounds();
	}

	public String getPrefsName(){
		return prefs.getString(PREFS_NAME);
	}
	
	/**
	 * Returns an empty string while no key has been saved.
	 */
	public String getEulaKeyFromPrefs(){
		return prefs.getString(EulaKey, "");
	}
	
	public void setEulaKeyToPrefs(String key){
		prefs.putString(EulaKey, key);
		prefs.flush();
	}
	
	/**
	 * Stays false until setAskSafeZone is called; nothing here sets it back to false.
	 */
	public boolean isAskSafeZoneSet() {
		return prefs.getBoolean(PREF_askSafeZone, false);
	}

	public void setAskSafeZone() {
		prefs.putBoolean(PREF_askSafeZone, true);
		prefs.flush();
	}
	
	
	/**
	 * Both audio flags default to on when nothing is stored.
	 */
	public boolean isSoundEffectsEnabled() {
		return prefs.getBoolean(PREF_SOUND_ENABLED, true);
	}

	public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
		prefs.putBoolean(PREF_SOUND_ENABLED, soundEffectsEnabled);
		prefs.flush();
	}
	
	/**
	 * Reads the current value and writes its inverse, which setSoundEffectsEnabled flushes.
	 */
	public void toggleSound(){
		if(isSoundEffectsEnabled()){
			setSoundEffectsEnabled(false);
		}else{
			setSoundEffectsEnabled(true);
		}
	}

	public boolean isMusicEnabled() {
		return prefs.getBoolean(PREF_MUSIC_ENABLED, true);
	}

	public void setMusicEnabled(boolean musicEnabled) {
		prefs.putBoolean(PREF_MUSIC_ENABLED, musicEnabled);
		prefs.flush();
	}
	
	/**
	 * Unlike toggleSound, this also stops or starts playback through the music manager, so the
	 * change is heard at once.
	 */
	public void toggleMusic(){
		if(isMusicEnabled()){
			setMusicEnabled(false);
			bubblr.musicManager.stop();
		}else{
			setMusicEnabled(true);
			bubblr.musicManager.play();
		}
	}

	/**
	 * Music defaults to 0.5 and sound to 0.8 when no volume is stored; volumes are saved as given,
	 * without range checks.
	 */
	public float getMusicVolume() {
		return prefs.getFloat(PREF_MUSIC_VOLUME, 0.5f);
	}

	public void setMusicVolume(float volume) {
		prefs.putFloat(PREF_MUSIC_VOLUME, volume);
		prefs.flush();
	}

	
	public float getSoundVolume() {
		return prefs.getFloat(PREF_SOUND_VOLUME, 0.8f);
	}

	public void setSoundVolume(float volume) {
		prefs.putFloat(PREF_SOUND_VOLUME, volume);
		prefs.flush();
	}

	/**
	 * For mode 0, walks levels upward from 1 and returns the last one before the first locked
	 * level. With levels 1 to 3 unlocked and 4 locked, the loop breaks at i = 4 and returns 3;
	 * with none locked, i ends at N + 1 and the result is N. Modes 1 and 3 give 1, and any other
	 * mode gives 0. Admin mode or a purchased two-player mode replace the result with the mode's
	 * level count.
	 */
	public int getUnlockedSkippedLevel(int gameMode){
		int unlockedLevel = 0;
		switch (gameMode) {
		case 0: {
			//highest level before the first locked one
			int i;
			for(i=1;i<(bubblr.getNumberOfLevels(gameMode)+1);i++){
				if(getLevelStatus(i)==GameStateManager.LEVELSTATUS_LOCKED){
					break;
				} 
			}
			unlockedLevel = i-1;
			break;
		}
		case 1: 
			unlockedLevel = 1;
			break;
		case 3: 
			unlockedLevel = 1;
			break;
		}
		
		if(bubblr.adminMode){
			unlockedLevel = bubblr.getNumberOfLevels(gameMode);
		}
		if(bubblr.isTwoPlayerModePurchased()){
			unlockedLevel = bubblr.getNumberOfLevels(gameMode);
		}
		return unlockedLevel;
	}
	
	/**
	 * Level 1 is always unlocked. Levels 2 to 21 read their stored status, falling back to 0 when
	 * nothing is saved, and any other ID yields 0. The admin and two-player checks come after the
	 * switch, so they override whatever was stored.
	 */
	public int getLevelStatus(int levelID){
		int status = 0;

		switch(levelID){
		case 1:
			status = GameStateManager.LEVELSTATUS_UNLOCKED;
			break;
		case 2:
			status = prefs.getInteger(LEVEL2, 0);
			break;
		case 3:
			status = prefs.getInteger(LEVEL3, 0);
			break;
		case 4:
			status = prefs.getInteger(LEVEL4, 0);
			break;
		case 5:
			status = prefs.getInteger(LEVEL5,0);
			break;
		case 6:
			status = prefs.getInteger(LEVEL6,0);
			break;
		case 7:
			status = prefs.getInteger(LEVEL7,0);
			break;
		case 8:
			status = prefs.getInteger(LEVEL8,0);
			break;
		case 9:
			status = prefs.getInteger(LEVEL9,0);
			break;
		case 10:
			status = prefs.getInteger(LEVEL10,0);
			break;
		case 11:
			status = prefs.getInteger(LEVEL11,0);
			break;
		case 12:
			status = prefs.getInteger(LEVEL12,0);
			break;
		case 13:
			status = prefs.getInteger(LEVEL13,0);
			break;
		case 14:
			status = prefs.getInteger(LEVEL14,0);
			break;
		case 15:
			status = prefs.getInteger(LEVEL15,0);
			break;
		case 16:
			status = prefs.getInteger(LEVEL16,0);
			break;
		case 17:
			status = prefs.getInteger(LEVEL17,0);
			break;
		case 18:
			status = prefs.getInteger(LEVEL18,0);
			break;	
		case 19:
			status = prefs.getInteger(LEVEL19,0);
			break;
		case 20:
			status = prefs.getInteger(LEVEL20,0);
			break;
		case 21:
			status = prefs.getInteger(LEVEL21,0);
			break;
		}
		
		if(bubblr.adminMode){
			status = GameStateManager.LEVELSTATUS_UNLOCKED;
		}
		
		if(bubblr.isTwoPlayerModePurchased()){
			status = GameStateManager.LEVELSTATUS_UNLOCKED;
		}
		
		
		return status;
	}
	
	/**
	 * Writes under the key for the given level and flushes. A status stored for level 1 is kept
	 * but never read, because getLevelStatus answers level 1 itself.
	 */
	public void setLevelStatus(int levelID, int statusID){
		String levelString = "";
		switch(levelID){
		case 1:
			levelString = LEVEL1;
			break;
		case 2:
			levelString = LEVEL2;
			break;
		case 3:
			levelString = LEVEL3;
			break;
		case 4:
			levelString = LEVEL4;
			break;
		case 5:
			levelString = LEVEL5;
			break;
		case 6:
			levelString = LEVEL6;
			break;
		case 7:
			levelString = LEVEL7;
			break;
		case 8:
			levelString = LEVEL8;
			break;
		case 9:
			levelString = LEVEL9;
			break;
		case 10:
			levelString = LEVEL10;
			break;
		case 11:
			levelString = LEVEL11;
			break;
		case 12:
			levelString = LEVEL12;
			break;
		case 13:
			levelString = LEVEL13;
			break;
		case 14:
			levelString = LEVEL14;
			break;
		case 15:
			levelString = LEVEL15;
			break;
		case 16:
			levelString = LEVEL16;
			break;
		case 17:
			levelString = LEVEL17;
			break;
		case 18:
			levelString = LEVEL18;
			break;
		case 19:
			levelString = LEVEL19;
			break;
		case 20:
			levelString = LEVEL20;
			break;
		case 21:
			levelString = LEVEL21;
			break;
		}
		
		prefs.putInteger(levelString, statusID);
		prefs.flush();
	}
	
	/**
	 * Rating-prompt values: the don't-show flag is an int, while the launch count and first-launch
	 * value are longs; all three default to 0.
	 */
	public int get_AppraterDontShowAgain(){
		return prefs.getInteger(apprater_dontshowagain, 0);
	}

	public void set_AppraterDontShowAgain(int dontshowagain){
		prefs.putInteger(apprater_dontshowagain, dontshowagain);
		prefs.flush();
	}
	
	public long get_AppraterLaunchCount(){
		return prefs.getLong(apprater_launch_count, 0);
	}
	
	public void set_AppraterLaunchCount(long number){
		prefs.putLong(apprater_launch_count, number);
		prefs.flush();
	}
	
	public long get_AppraterDateFirstLaunch(){
		return prefs.getLong(apprater_date_firstlaunch, 0);
	}
	
	public void set_AppraterDateFirstLaunch(long number){
		prefs.putLong(apprater_date_firstlaunch, number);
		prefs.flush();
	}
	
	//Options preferences
	public boolean isPointsEnabled(){
		// Points, particles, lights, vibration and rude mode all default to enabled.
		return prefs.getBoolean(options_points, true);
	}
	
	public boolean isParticlesEnabled(){
		return prefs.getBoolean(options_particles, true);
	}
	
	public boolean isLightsEnabled(){
		return prefs.getBoolean(options_lights, true);
	}
	
	public boolean isVibrationEnabled(){
		return prefs.getBoolean(options_vibration, true);
	}
	
	public boolean isRudemodeEnabled(){
		return prefs.getBoolean(options_rudemode, true);
	}
	
	/**
	 * The stored flag wins on every device; only the default differs. It is false unless the
	 * running device is 3, where an unset flag reads as true.
	 */
	public boolean isOUYASafeZoneEnabled(){
		boolean safeZone = prefs.getBoolean(options_OUYAsafezone, false);
		if(bubblr.getRunningDevice() == 2){
			safeZone = prefs.getBoolean(options_OUYAsafezone, false);
		} 
		if(bubblr.getRunningDevice() == 1){
			safeZone = prefs.getBoolean(options_OUYAsafezone, false);
		} 
		//device 3 defaults to the safe zone being on
		if(bubblr.getRunningDevice() == 3){
			safeZone = prefs.getBoolean(options_OUYAsafezone, true);
		} 
		
		return safeZone;
	}
	
	/**
	 * Decides from isOUYASafeZoneEnabled, so on device 3 an unset flag counts as on and the first
	 * toggle disables it.
	 */
	public void toggleSafeZone(boolean showToast){
		if(isOUYASafeZoneEnabled()){
			disableSafeZone(showToast);
		} else {
			enableSafeZone(showToast);
		}
	}
	
	/**
	 * Shows the optional toast, stores and flushes the flag, then sets the camera to the safe-zone
	 * zoom; disableSafeZone resets the zoom to 1.
	 */
	public void enableSafeZone(boolean showToast){
		if(showToast) bubblr.myRequestHandler.showToast(bubblr.lang.getString("SafeZone has been enabled."));
		prefs.putBoolean(options_OUYAsafezone, true);
		prefs.flush();
		bubblr.setCameraZoomAbsolute(bubblr.OUYAsafeZoneCamZoom);
	}
	
	public void disableSafeZone(boolean showToast){
		if(showToast) bubblr.myRequestHandler.showToast(bubblr.lang.getString("SafeZone has been disabled."));
		prefs.putBoolean(options_OUYAsafezone, false);
		prefs.flush();
		bubblr.setCameraZoomAbsolute(1f);
	}
	
	/**
	 * Uses fixed coordinates. The rectangles copy the location values at creation, so moving
	 * pauseLocation later does not move pauseBounds.
	 */
	public void setClickBounds(){
		//Position of pause button
		pauseLocation = new Vector2(714,400);
		quitLocation = new Vector2(714,32);
		pauseBounds = new Rectangle(pauseLocation.x, pauseLocation.y, 64, 64);
		quitBounds = new Rectangle(quitLocation.x, quitLocation.y, 64, 64);
	}
	
	public void enablePoints(){
		prefs.putBoolean(options_points, true);
		prefs.flush();
	}
	
	public void disablePoints(){
		prefs.putBoolean(options_points, false);
		prefs.flush();
	}
	
	public void enableParticles(){
		prefs.putBoolean(options_particles, true);
		prefs.flush();
	}
	
	public void disableParticles(){
		prefs.putBoolean(options_particles, false);
		prefs.flush();
	}
	
	public void enableLights(){
		prefs.putBoolean(options_lights, true);
		prefs.flush();
	}
	
	public void disableLights(){
		prefs.putBoolean(options_lights, false);
		prefs.flush();
	}
	
	/**
	 * Shows the toast for the new state, then writes the inverse of the current value; the single
	 * flush after the branch covers both cases.
	 */
	public void toggleVibration(){
		if(isVibrationEnabled()){
			bubblr.myRequestHandler.showToast(bubblr.lang.getString("Vibration has been disabled."));
			prefs.putBoolean(options_vibration, false);
		} else {
			bubblr.myRequestHandler.showToast(bubblr.lang.getString("Vibration has been enabled."));
			prefs.putBoolean(options_vibration, true);
		}
		prefs.flush();
	}
	
	public void setVibration(boolean vib){
		prefs.putBoolean(options_vibration, vib);
		prefs.flush();
	}
	
	/**
	 * Only players 1 and 2 are stored; any other number writes nothing but still flushes.
	 */
	public void setLastUsedController(int player, String controllerDescr){
		if(player == 1) prefs.putString(lastUsedControllerPL1, controllerDescr);
		if(player == 2) prefs.putString(lastUsedControllerPL2, controllerDescr);
		prefs.flush();
	}
	
	/**
	 * Any player number other than 1 reads player 2's entry.
	 */
	public String getLastUsedController(int player){
		if(player == 1) return prefs.getString(lastUsedControllerPL1, "");
		return prefs.getString(lastUsedControllerPL2, "");
	}
	
	/**
	 * The key is the player number followed by the controller description, e.g. player 1 with
	 * "Pad" gives "1Pad", so each player keeps one config name per controller.
	 */
	public void setLastUsedConfigForController(int player, String controllerDescr, String configName){
		String key = player + controllerDescr;
		prefs.putString(key, configName);
		prefs.flush();
	}
	
	public String getLastUsedConfigForController(int player, String controllerDescr){
		String key = player + controllerDescr;
		return prefs.getString(key, "");
	}
	
	public void enableRudemode(){
		prefs.putBoolean(options_rudemode, true);
		prefs.flush();
	}
	
	public void disableRudemode(){
		prefs.putBoolean(options_rudemode, false);
		prefs.flush();
	}
	
	/**
	 * Returns an empty string while no language has been chosen.
	 */
	public String getLanguage(){
		return prefs.getString(PREF_language, "");
	}
	
	public void setLanguage(String lang){
		prefs.putString(PREF_language, lang);
		prefs.flush();
	}
	
}
