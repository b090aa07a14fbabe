/*
 * Talks to Play's in-app billing service, version 3, over a bound service connection. startSetup
 * binds and checks support; once connected, mService is shared by the inventory query and the
 * purchase flow, and both fail cleanly as IABHELPER_ERROR while it is still null.
 * queryInventoryAsync reads owned purchases and optional product details on a worker thread and
 * delivers them on the caller's Looper. launchPurchaseFlow stores one pending purchase, which
 * handleActivityResult consumes. Purchase data is turned into a Purchase only after its RSA
 * signature checks out against the app's public key.
 */
package com.quabelix.paintmydress.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	/**
	 * This helper's own code for failures that carry no Play response; IabResult treats any code
	 * other than 0 as failure.
	 */
	public static final int IABHELPER_ERROR = -1001;
	static final String ITEM_TYPE_INAPP = "inapp";
	static final String RESPONSE_CODE = "RESPONSE_CODE";

	private final Context mContext;
	private final String mSignatureBase64;
	private boolean mDebugLog;
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	/**
	 * mRequestCode and mPurchaseListener are set together by launchPurchaseFlow and cleared when
	 * the result is handled, so at most one purchase is pending; a second launch overwrites the
	 * first.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		// Keeping the application context means the helper holds no activity, and it binds and
		// unbinds through that same context.
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
				int response = IABHELPER_ERROR;
				try {
					// Any exception, including a null mService from a binder without a local
					// interface, leaves response at IABHELPER_ERROR, so the listener always gets a
					// result rather than an exception.
					response = mService.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP);
				} catch (Exception e) {
					logDebug("billing service unavailable: " + e);
				}
				listener.onIabSetupFinished(new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Billing service unavailable."));
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// When bindService returns false, the listener is told at once on this thread.
		// mServiceConn is cleared so that dispose does not unbind a connection that was never
		// made. On success the listener is called later, from onServiceConnected.
		if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			mServiceConn = null;
			listener.onIabSetupFinished(new IabResult(IABHELPER_ERROR, "Billing service unavailable on device."));
		}
	}

	/**
	 * After dispose, a pending purchase has no listener, so handleActivityResult returns false for
	 * its result. Because mServiceConn ends up null, a second call leaves the service alone.
	 */
	public void dispose() {
		if (mServiceConn != null)
			mContext.unbindService(mServiceConn);
		mServiceConn = null;
		mService = null;
		mPurchaseListener = null;
	}

	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryFinishedListener listener) {
		// The Handler binds to the calling thread's Looper, which must exist, so the listener runs
		// on the caller's thread and not on the worker.
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Inventory inv = new Inventory();
				int response;
				try {
					// Product details are fetched only when the purchase query answered 0 and
					// querySkuDetails is true. Any exception, for example from a null service
					// before setup, becomes IABHELPER_ERROR, while inv keeps whatever had already
					// been filled.
					response = queryPurchases(inv);
					if (response == BILLING_RESPONSE_RESULT_OK && querySkuDetails)
						response = querySkuDetails(inv, moreSkus);
				} catch (Exception e) {
					logDebug("inventory query failed: " + e);
					response = IABHELPER_ERROR;
				}
				// The message is the same whether the query succeeded or failed; only the code
				// tells them apart.
				final IabResult result = new IabResult(response, "Inventory refresh.");
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onQueryInventoryFinished(result, inv);
					}
				});
			}
		}).start();
	}

	private int queryPurchases(Inventory inv) throws Exception {
		Bundle owned = mService.getPurchases(3, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
		ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
		// Signature i belongs to data i. Purchases that fail verification are only logged and left
		// out of the inventory; they do not turn the query into an error.
		for (int i = 0; i < data.size(); i++) {
			if (verify(data.get(i), signatures.get(i))) {
				Purchase purchase = new Purchase(data.get(i));
				// Entries are keyed by productId, so a second purchase of the same product
				// replaces the first.
				inv.mPurchaseMap.put(purchase.getSku(), purchase);
			} else
				logDebug("signature verification failed: " + data.get(i));
		}
		// The response code is read after the lists, so a reply without lists throws before its
		// code is returned.
		return owned.getInt(RESPONSE_CODE);
	}

	private int querySkuDetails(Inventory inv, List<String> skus) throws Exception {
		Bundle query = new Bundle();
		// A null sku list throws NullPointerException in the ArrayList constructor, which
		// queryInventoryAsync turns into IABHELPER_ERROR.
		query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
		Bundle details = mService.getSkuDetails(3, mContext.getPackageName(), ITEM_TYPE_INAPP, query);
		for (String json : details.getStringArrayList("DETAILS_LIST")) {
			SkuDetails d = new SkuDetails(json);
			inv.mSkuMap.put(d.mSku, d);
		}
		return details.getInt(RESPONSE_CODE);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, "");
			int response = buyIntentBundle.getInt(RESPONSE_CODE);
			// A refusal from Play goes to the listener with Play's own code and leaves no purchase
			// pending.
			if (response != BILLING_RESPONSE_RESULT_OK) {
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item."), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// The pending state is stored before the purchase screen starts so that
			// handleActivityResult can match it; if starting throws, the catch below clears the
			// listener again.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (Exception e) {
			// A null mService, a missing BUY_INTENT or a failed start all end here with
			// IABHELPER_ERROR.
			mPurchaseListener = null;
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR, "Unable to start the purchase."), null);
		}
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode || mPurchaseListener == null)
			return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// The pending listener is cleared first, so each launch gets at most one answer even if
		// the same request code arrives again.
		mPurchaseListener = null;
		Purchase purchase = null;
		try {
			// Success needs RESULT_OK, a RESPONSE_CODE extra of 0 (a missing extra also reads as
			// 0) and a signature that verifies. With RESULT_OK and null data, the getIntExtra call
			// throws, and the throw is caught and reported as a failure.
			if (resultCode == Activity.RESULT_OK && data.getIntExtra(RESPONSE_CODE, 0) == BILLING_RESPONSE_RESULT_OK) {
				String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
				if (verify(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE")))
					purchase = new Purchase(purchaseData);
			}
		} catch (Exception e) {
			logDebug("bad purchase result: " + e);
		}
		// Cancellation, a Play error and failed verification all give the same IABHELPER_ERROR
		// result, so the listener cannot tell them apart.
		if (purchase == null)
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR, "Purchase failed or canceled."), null);
		else
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success."), purchase);
		return true;
	}

	// SHA1withRSA over the purchase's JSON, with the app's public key
	private boolean verify(String purchaseData, String signature) {
		try {
			Signature sig = Signature.getInstance("SHA1withRSA");
			// The key is decoded from its Base64 X.509 form on every call. A bad key, a null or
			// non-Base64 signature or null data all end in the catch and return false instead of
			// throwing.
			sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
			// getBytes uses the platform's default charset, which is UTF-8 on Android.
			sig.update(purchaseData.getBytes());
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}

	private void logDebug(String msg) {
		// Messages are written only after enableDebugLogging(true).
		if (mDebugLog)
			Log.d("IabHelper", msg);
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}
}
