/*
 * Runs when purchase finds no billing helper: sends a failed payment for the last requested SKU to
 * the game and shows a toast.
 */
package com.cylara.leagueparkour;

import java.util.Calendar;

class BillingUnavailableTask implements Runnable {
	@Override
	public void run() {
		// The current time in milliseconds is used as the order id, since no purchase exists.
		String orderId = String.valueOf(Calendar
				.getInstance().getTimeInMillis());
		// An SKU outside the four sends no report, but the toast below still shows.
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
		PlatformBridge
				.showToast("Google Play's In-app Billing is unavailable!");
	}
}
