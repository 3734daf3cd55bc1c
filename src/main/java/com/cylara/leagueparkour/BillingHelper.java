/*
 * Wraps an in-app billing helper behind static methods. init builds the helper and starts setup.
 * purchase turns a numeric product code into a SKU and launches the purchase flow. The listener
 * objects held here carry the result on through consumption and back to the game. All state is
 * static and shared with those listeners, which read productSku and iabHelper directly. When
 * iabHelper is null, purchase posts a failure report instead of launching.
 */
package com.cylara.leagueparkour;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.cylara.billing.IabHelper;
import com.cylara.billing.IabHelper.ConsumeFinishedListener;
import com.cylara.billing.IabHelper.PurchaseFinishedListener;
import com.cylara.billing.IabHelper.QueryInventoryFinishedListener;

public class BillingHelper {
	static IabHelper iabHelper = null;
	static QueryInventoryFinishedListener inventoryListener = new QueryInventoryListener();
	static PurchaseFinishedListener purchaseListener = new PurchaseListener();
	static ConsumeFinishedListener consumeListener = new ConsumeListener();

	private static Activity activity;
	/**
	 * Last SKU chosen by purchase; the failure paths report against it, so purchase must have run
	 * before they do.
	 */
	static String productSku;
	static Handler handler = new Handler();

	public static void init(Activity activity) {
		BillingHelper.activity = activity;

		// IabHelper Initialization
		iabHelper = new IabHelper(
				activity,
				"YOUR_BASE64_ENCODED_PUBLIC_KEY");
		iabHelper.enableDebugLogging(false);

		// Starting setup
		iabHelper.startSetup(new SetupListener());
	}

	public static boolean handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (iabHelper == null)
			return false;
		return iabHelper.handleActivityResult(requestCode, resultCode, data);
	}

	public static void dispose() {
		if (iabHelper != null)
			iabHelper.dispose();
		iabHelper = null;
	}

	/**
	 * Unknown codes fall back to the newplayer SKU, e.g. purchase(7) buys newplayer just like
	 * purchase(1).
	 */
	public static void purchase(int productCode) {
		switch (productCode) {
		case 1:
			productSku = "newplayer";
			break;
		case 2:
			productSku = "gold6000";
			break;
		case 3:
			productSku = "gold12000";
			break;
		case 4:
			productSku = "sixstar";
			break;
		default:
			productSku = "newplayer";
			break;
		}
		try {
			// Starting purchase.
			if (iabHelper != null) {
				iabHelper.launchPurchaseFlow(activity, productSku, 10001,
						purchaseListener);
			} else {
				// sdk is not available
				handler.post(new BillingUnavailableTask());
			}
		} catch (Exception ex) {
			// sdk is not available or not supported
			handler.post(new BillingUnavailableFallbackTask());
		}
	}
}
