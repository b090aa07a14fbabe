/*
 * Keeps only the productId of a purchase's JSON. A missing field gives an empty string, and
 * malformed JSON throws JSONException.
 */
package com.quabelix.paintmydress.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

	private final String mSku;

	public Purchase(String json) throws JSONException {
		mSku = new JSONObject(json).optString("productId");
	}

	public String getSku() {
		return mSku;
	}
}
