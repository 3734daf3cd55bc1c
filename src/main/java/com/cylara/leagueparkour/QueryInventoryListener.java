/*
 * After billing setup, consumes each of the four known products the inventory still holds, so each
 * goes through ConsumeListener and is reported to the game. A failed query is ignored. Products
 * are checked in a fixed order: newplayer, gold6000, gold12000, sixstar. Each consume is skipped
 * if iabHelper has become null.
 */
package com.cylara.leagueparkour;

import com.cylara.billing.IabHelper;
import com.cylara.billing.Inventory;
import com.cylara.billing.IabResult;

class QueryInventoryListener implements
		IabHelper.QueryInventoryFinishedListener {

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		if (result.isFailure()) {
			// Handle failure
		} else {
			// Consume products that were granted but not consumed yet.
			if (inventory.hasPurchase("newplayer")) {
				if (BillingHelper.iabHelper != null) {
					BillingHelper.iabHelper.consume(
							inventory.getPurchase("newplayer"),
							BillingHelper.consumeListener);
				}
			}
			if (inventory.hasPurchase("gold6000")) {
				if (BillingHelper.iabHelper != null) {
					BillingHelper.iabHelper.consume(
							inventory.getPurchase("gold6000"),
							BillingHelper.consumeListener);
				}
			}
			if (inventory.hasPurchase("gold12000")) {
				if (BillingHelper.iabHelper != null) {
					BillingHelper.iabHelper.consume(
							inventory.getPurchase("gold12000"),
							BillingHelper.consumeListener);
				}
			}
			if (inventory.hasPurchase("sixstar")) {
				if (BillingHelper.iabHelper != null) {
					BillingHelper.iabHelper.consume(
							inventory.getPurchase("sixstar"),
							BillingHelper.consumeListener);
				}
			}
		}
	}

}
