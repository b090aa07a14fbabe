// Stands in for Google Play's billing service, unpaid: every product has a price, nothing is owned
// but what a test's own call to own() puts in, and the store page behind the buy intent is not here.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Answers billing calls with fixed results, ignoring api version, package name and continuation
 * token.
 */
public class StandInBillingService extends IInAppBillingService.Stub {

	private final Context mContext;
	private final ArrayList<String> mOwnedData = new ArrayList<String>();
	private final ArrayList<String> mOwnedSignatures = new ArrayList<String>();

	public StandInBillingService(Context context) {
		mContext = context;
	}

	public void own(String purchaseData, String signature) {
		mOwnedData.add(purchaseData);
		mOwnedSignatures.add(signature);
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return 0;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST"))
			details.add("{\"productId\":\"" + sku + "\",\"type\":\"" + type + "\",\"price\":\"$0.99\"}");
		Bundle answer = new Bundle();
		answer.putStringArrayList("DETAILS_LIST", details);
		return answer;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Intent page = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
		Bundle answer = new Bundle();
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(mContext, 0, page, PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle answer = new Bundle();
		// Unlike the Play service, no bundle here carries RESPONSE_CODE, and this one lacks the
		// item list and continuation token.
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(mOwnedData));
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(mOwnedSignatures));
		return answer;
	}
}
