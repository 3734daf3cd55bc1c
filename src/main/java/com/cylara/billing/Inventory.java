package com.cylara.billing;

import java.util.HashMap;
import java.util.Map;

/** The verified in-app items that the user owns, by sku. */
public class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<>();

	public boolean hasPurchase(String sku) {
		return purchases.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	public void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}
}
