/*
 * Handles the end of a purchase flow. A failure is reported to the game as a failed payment for
 * the last requested SKU, and its message is shown as a toast. A success is not reported here but
 * passed on to consumption, whose listener sends the success report.
 */
package com.cylara.leagueparkour;

import java.util.Calendar;

import com.cylara.billing.IabHelper;
import com.cylara.billing.IabResult;
import com.cylara.billing.Purchase;

class PurchaseListener implements IabHelper.PurchaseFinishedListener {

	@Override
	public void onPurchaseFinished(IabResult result, Purchase purchase) {
		if (result.isFailure()) {
			// Handle error
			String orderId = String.valueOf(Calendar.getInstance()
					.getTimeInMillis());
			if (BillingHelper.productSku.equals("newplayer")) {
				((LeagueParkour) LeagueParkour.m_activity)
						.onPayFinishJava(PayFinishState.FAILED, 1, orderId);
			} else if (BillingHelper.productSku.equals("gold6000")) {
				((LeagueParkour) LeagueParkour.m_activity)
						.onPayFinishJava(PayFinishState.FAILED, 4, orderId);
			} else if (BillingHelper.productSku.equals("gold12000")) {
				((LeagueParkour) LeagueParkour.m_activity)
						.onPayFinishJava(PayFinishState.FAILED, 6, orderId);
			} else if (BillingHelper.productSku.equals("sixstar")) {
				((LeagueParkour) LeagueParkour.m_activity)
						.onPayFinishJava(PayFinishState.FAILED, 2, orderId);
			}

			PlatformBridge.showToast(result.getMessage());
		} else {
			if (BillingHelper.iabHelper != null) {
				BillingHelper.iabHelper.consume(purchase,
						BillingHelper.consumeListener);
			}
		}
	}

}
