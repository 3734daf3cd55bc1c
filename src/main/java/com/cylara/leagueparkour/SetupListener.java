package com.cylara.leagueparkour;

import android.util.Log;

import com.cylara.billing.IabHelper;
import com.cylara.billing.IabResult;

class SetupListener implements IabHelper.SetupFinishedListener {

	@Override
	public void onSetupFinished(IabResult result) {
		if (!result.isSuccess()) {
			// Oh noes, there was a problem.
			Log.d("IAPHelper4Google", "Problem setting up in-app billing: "
					+ result);
			BillingHelper.iabHelper.dispose();
			BillingHelper.iabHelper = null;
		} else {
			// Hooray, IAB is fully set up. Now, let's get an inventory of
			// stuff we own.
			Log.d("IAPHelper4Google", "Setup successful. Querying inventory.");
			BillingHelper.iabHelper
					.queryInventory(BillingHelper.inventoryListener);
		}
	}

}
