package de.dorsavo.bubblr2HD.tools;

import android.content.Intent;

/**
 * Platform hooks for purchases, product lists, receipts and activity results, plus safe-zone and
 * app-rater dialogs.
 */
public interface PlatformResolver {

	void configureOptions();
	boolean handleActivityResult(int request, int response, Intent data);
	void requestPurchase();
	void requestProductList();
	void requestReceipts();
	void onDestroy();

	void askSafeZone(String msg, String titel);
	void showAppraterDialog();
}
