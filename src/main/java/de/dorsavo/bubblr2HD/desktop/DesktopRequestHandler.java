/*
 * Answers the game's platform requests on the desktop. Messages and the rate, hint and URL dialogs
 * become log lines under the tag "Toast", and links open in the default browser. Yes/no and buy
 * questions show Swing dialogs on threads of their own and hand the answer back to the game. The
 * analytics, cloud-data, leaderboard, ad and share calls do nothing, and their getters return 0 or
 * false. bubblr must be set before any dialog is answered.
 */
package de.dorsavo.bubblr2HD.desktop;

import com.badlogic.gdx.Gdx;

import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.listeners.PeDialogEvent;
import de.dorsavo.bubblr2HD.tools.IActivityRequestHandler;

import javax.swing.JOptionPane;

/**
 * The desktop's platform calls: toasts go to the log, links to the browser and questions to a
 * Swing dialog. Analytics (Flurry), the Swarm service, ads and sharing are stand-ins that do
 * nothing: nothing is signed in and no ad is shown.
 */
public class DesktopRequestHandler implements IActivityRequestHandler {

	/**
	 * Set by DesktopLauncher right after construction; ask and showBUYdualPlayerDialog use it when
	 * a dialog answer arrives.
	 */
	Bubblr bubblr;

	// ==========FLURRY (stand-in)========================================
	@Override
	public void submitUSERtoFlurry(String key) {
	}

	@Override
	public void submitFPStoFlurry(int high, int low, int max, int average) {
	}

	@Override
	public void submitAppRatertoFlurry(int score_from_rateDialog) {
	}

	// ==========SWARM (stand-in, never signed in)========================
	@Override
	public void swarmInit() {
	}

	@Override
	public void getSwarmCloudDataLevel() {
	}

	@Override
	public void getSwarmCloudDataPoints() {
	}

	@Override
	public void getSwarmCloudDataLifes() {
	}

	@Override
	public void getSwarmCloudDataKisses() {
	}

	@Override
	public void getSwarmCloudDataKissesForLifes() {
	}

	@Override
	public void getSwarmCloudDataLaser() {
	}

	@Override
	public void getSwarmCloudDataUnlocked() {
	}

	@Override
	public int getSwarmCloudDataEntry(String entryName) {
		// No cloud data exists here, so every entry reads as 0.
		return 0;
	}

	@Override
	public long getSwarmCloudDataScore() {
		return 0;
	}

	@Override
	public void getSwarmCloudDataH2() {
	}

	@Override
	public void getSwarmCloudDataH3() {
	}

	@Override
	public void getSwarmCloudDataH4() {
	}

	@Override
	public void getSwarmCloudDataH5() {
	}

	@Override
	public void getLeaderboard(int leaderboardID) {
	}

	@Override
	public void submitScore(long score) {
	}

	@Override
	public void giveAchievement(int achievementID) {
	}

	@Override
	public void getPlayerScore() {
	}

	@Override
	public void askSwarmLogin(String reason, String message) {
	}

	// ==========EMAIL / RATE / DIALOGS===================================
	@Override
	public void email() {
	}

	@Override
	public void showEULA() {
		showToast("EULA");
	}

	@Override
	public void showRateDialog(String msg, String titel, String platform) {
		// The platform argument is ignored; only the title and message are logged.
		showToast(titel + ": " + msg);
	}

	@Override
	public void showOUYArateDialog(String msg, String titel) {
		showToast(titel + ": " + msg);
	}

	@Override
	public void showHintDialog(String msg, String titel) {
		showToast(titel + ": " + msg);
	}

	@Override
	public void showUrlDialog(String msg, String titel, String clickableUrl) {
		showToast(titel + ": " + msg + " " + clickableUrl);
	}

	/**
	 * "Play demo" hands the game a playDemo event, "Buy" asks the billing stand-in.
	 */
	@Override
	public void showBUYdualPlayerDialog(final String msg, final String titel) {
		// The option dialog is modal and blocks until answered, so it runs on its own thread and
		// the render loop keeps going.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String[] options = { "Play demo", "Buy" };
				// answer is the index of the chosen option: 0 for "Play demo" and 1 for "Buy".
				// Closing the dialog gives JOptionPane.CLOSED_OPTION (-1), so neither branch below
				// runs.
				final int answer = JOptionPane.showOptionDialog(null, msg, titel, JOptionPane.DEFAULT_OPTION,
						JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
				// The answer is applied on the render thread through postRunnable, so the event
				// dispatch and the purchase call run there rather than on the dialog thread.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (answer == 0)
							bubblr.dispatchEvent(new PeDialogEvent(PeDialogEvent.Type.playDemo));
						if (answer == 1)
							bubblr.getPlatformResolver().requestPurchase();
					}
				});
			}
		}).start();
	}

	@Override
	public void askDelete(String msg, String titel) {
		ask(msg, titel);
	}

	@Override
	public void askExit(String msg, String titel) {
		ask(msg, titel);
	}

	/**
	 * Asks off the render thread; the game polls the answer with getDialogYES/getDialogNO.
	 */
	void ask(final String msg, final String titel) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Only the Yes button gives true; No and closing the dialog both store false.
				bubblr.setDialogAnswer(JOptionPane.showConfirmDialog(null, msg, titel,
						JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION);
			}
		}).start();
	}

	// ==========ADMOB (stand-in, no ads)=================================
	@Override
	public void loadInterstitial(InterstitialCallback callback) {
	}

	@Override
	public void showInterstitial() {
	}

	@Override
	public void showAds(boolean show) {
	}

	@Override
	public boolean isAdsEnabled() {
		return false;
	}

	// ==========TOAST====================================================
	@Override
	public void showToast(String msg) {
		Gdx.app.log("Toast", msg);
	}

	@Override
	public void showToast(String msg, int lengthinSec) {
		// A log line has no display time, so the length is dropped.
		showToast(msg);
	}

	// ==========SHARE / LINKS============================================
	@Override
	public void share(String subject, String text, String title) {
	}

	@Override
	public void askShare(String subject, String text, String picture, String toUser, String title) {
	}

	@Override
	public void openLink(String url) {
		// libGDX's net module passes the URL to the system's default browser.
		Gdx.net.openURI(url);
	}
}
