/*
 * Holds the product details and verified purchases that IabHelper writes into its package-visible
 * maps, keyed by product id. An unknown id gives null details and false from hasPurchase.
 */
package com.quabelix.paintmydress.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public SkuDetails getSkuDetails(String sku) {
		return mSkuMap.get(sku);
	}

	public boolean hasPurchase(String sku) {
		return mPurchaseMap.containsKey(sku);
	}
}
