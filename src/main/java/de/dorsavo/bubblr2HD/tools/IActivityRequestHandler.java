/*
 * Defines the calls the shared game code makes into the platform layer: analytics events, Swarm
 * login, cloud data, leaderboards, scores and achievements, dialogs, interstitial and banner ads,
 * toasts, sharing and links. Each platform supplies its own implementation.
 */
package de.dorsavo.bubblr2HD.tools;

public interface IActivityRequestHandler {
	
//	==========FLURRY===================================================
	
	public void submitUSERtoFlurry(String key);
	void submitFPStoFlurry(int high, int low, int max, int average);
	void submitAppRatertoFlurry(int score_from_rateDialog);

	
//	==========SWARM====================================================
	public void swarmInit();

	/**
	 * These fetchers return nothing, so any value they retrieve reaches the game only through the
	 * implementation's own handling.
	 */
	public void getSwarmCloudDataLevel();
	public void getSwarmCloudDataPoints();
	public void getSwarmCloudDataLifes();
	public void getSwarmCloudDataKisses();
	public void getSwarmCloudDataKissesForLifes();
	public void getSwarmCloudDataLaser();
	public void getSwarmCloudDataUnlocked();
	
	/**
	 * Unlike the void fetchers, these two return their value directly: an int for a named entry
	 * and a long for the score.
	 */
	public int getSwarmCloudDataEntry(String entryName);
	public long getSwarmCloudDataScore();
	
	
	public void getSwarmCloudDataH2();
	public void getSwarmCloudDataH3();
	public void getSwarmCloudDataH4();
	public void getSwarmCloudDataH5();
	
	void getLeaderboard(int leaderboardID);

	
	public void submitScore(long score);
	
	public void giveAchievement(int achievementID);

	
	
//	==========EMAIL====================================================
	public void email();
	

//	==========RATE=====================================================
	public void showEULA();
	public void showRateDialog(String msg, String titel	, String platform);
	public void showOUYArateDialog(String msg, String titel);
	public void showBUYdualPlayerDialog(String msg, String titel);
	public void showHintDialog(String msg, String titel);
	
	
//	==========ADMOB====================================================
	public void loadInterstitial(InterstitialCallback callback);
	public void showInterstitial();
	public void showAds(boolean show);
	public boolean isAdsEnabled();
	
	
//	==========TOAST===================================================
	void showToast(String msg);
	/**
	 * This overload takes a display duration in seconds.
	 */
	void showToast(String msg, int lengthinSec);
	
	void showUrlDialog(String msg, String titel, String clickableUrl);
	
	
//	==========Platform Async===========================================
	void askDelete(String msg, String titel);
	void askExit(String msg, String titel);

	
	
	void share(String subject, String text, String title);
	void askShare(String subject, String text, String picture, String toUser, String title);
	
	void openLink(String url);
	
	void getPlayerScore();
	void askSwarmLogin(String reason, String message);
	
	/**
	 * Implemented by game code and passed to loadInterstitial; its single method is called when
	 * the interstitial is closed.
	 */
	interface InterstitialCallback {

		/** Called when an interstitial is dismissed. */
		void onDismissScreen ();


	}
}
