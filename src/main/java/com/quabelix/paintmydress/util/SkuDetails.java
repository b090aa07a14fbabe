/*
 * Reads productId and the price text from a product's JSON. Missing fields become empty strings,
 * and malformed JSON throws JSONException. mSku is package-visible so that IabHelper can key the
 * inventory by it.
 */
package com.quabelix.paintmydress.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

	final String mSku;
	private final String mPrice;

	public SkuDetails(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		mSku = o.optString("productId");
		mPrice = o.optString("price");
	}

	public String getPrice() {
		return mPrice;
	}
}
