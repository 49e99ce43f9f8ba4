package de.dorsavo.bubblr2HD.desktop;

import android.content.Intent;

import com.badlogic.gdx.Gdx;

import de.dorsavo.bubblr2HD.tools.PlatformResolver;

/**
 * Stand-in for the app store's billing: the desktop has no store, so no receipt holds a purchase
 * and requestPurchase() buys nothing. The safe-zone and rating prompts go to the log.
 */
public class DesktopPlatformResolver implements PlatformResolver {

	@Override
	public void configureOptions() {
	}

	@Override
	public boolean handleActivityResult(int request, int response, Intent data) {
		// No Android activity runs here, so no result is ever consumed.
		return false;
	}

	@Override
	public void requestPurchase() {
		// Nothing is bought, so no purchase event follows the Buy answer of the dual-player
		// dialog.
		Gdx.app.log("Billing", "no app store on the desktop: nothing was bought");
	}

	@Override
	public void requestProductList() {
	}

	@Override
	public void requestReceipts() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void askSafeZone(String msg, String titel) {
		Gdx.app.log("Toast", msg + " " + titel);
	}

	@Override
	public void showAppraterDialog() {
		Gdx.app.log("Toast", "rate this game");
	}
}
