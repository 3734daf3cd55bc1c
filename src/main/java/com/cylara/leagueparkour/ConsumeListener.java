/*
 * Turns the outcome of consuming a purchase into a payment report for the game. On success, the
 * purchase's own SKU picks the product code. On failure, the SKU from the last purchase call does.
 * In both cases the purchase's order id is passed along, and the result message is printed and
 * shown as a toast.
 */
package com.cylara.leagueparkour;

import com.cylara.billing.IabHelper;
import com.cylara.billing.IabResult;
import com.cylara.billing.Purchase;

class ConsumeListener implements IabHelper.ConsumeFinishedListener {

	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		String msg = result.getMessage();
		String orderId = purchase.getOrderId();

		if (result.isSuccess()) {
			// SKU to product code: newplayer 1, gold6000 4, gold12000 6, sixstar 2; any other SKU
			// reports nothing.
			if (purchase.getSku().equals("newplayer")) {
				((LeagueParkour) LeagueParkour.m_activity)
						.onPayFinishJava(PayFinishState.SUCCESS, 1, orderId);
			} else if (purchase.getSku().equals("gold6000")) {
				((LeagueParkour) LeagueParkour.m_activity)
						.onPayFinishJava(PayFinishState.SUCCESS, 4, orderId);
			} else if (purchase.getSku().equals("gold12000")) {
				((LeagueParkour) LeagueParkour.m_activity)
						.onPayFinishJava(PayFinishState.SUCCESS, 6, orderId);
			} else if (purchase.getSku().equals("sixstar")) {
				((LeagueParkour) LeagueParkour.m_activity)
						.onPayFinishJava(PayFinishState.SUCCESS, 2, orderId);
			}
		} else {
			// Chooses the code from BillingHelper.productSku rather than the consumed purchase, so
			// this branch needs purchase() to have set it first.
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
		}

		System.out.println(msg);
		PlatformBridge.showToast(msg);
	}

}
