package com.cylara.billing;

import org.json.JSONException;
import org.json.JSONObject;

/** An in-app purchase, read from the purchase data (JSON) that Google Play hands back. */
public class Purchase {
	private final String orderId;
	private final String sku;
	private final String token;

	public Purchase(String purchaseData) throws JSONException {
		JSONObject json = new JSONObject(purchaseData);
		orderId = json.optString("orderId");
		sku = json.getString("productId");
		token = json.getString("purchaseToken");
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}
}
