/*
 * Wraps an IabHelper for in-app billing. The constructor builds the helper with the app's public
 * key and registers the known SKUs; startUpHelper begins asynchronous setup and, on success,
 * queries inventory with item details. The inventory callback records prices and, for each owned
 * SKU, calls nativeRestore on the GL thread. purchaseProduct launches the purchase flow and
 * reports success or failure to native code. The SKU bundle and current SKU are static, so a newer
 * instance replaces them for all instances. After disposeIabHelper leaves mHelper null, the other
 * methods only log a stack trace.
 */
package com.quabelix.paintmydress;

import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.quabelix.paintmydress.util.IabHelper;
import com.quabelix.paintmydress.util.IabResult;
import com.quabelix.paintmydress.util.Inventory;
import com.quabelix.paintmydress.util.Purchase;

import java.util.ArrayList;
import java.util.Iterator;

public class MyIabManager {

	private IabHelper mHelper  ;
	/**
	 * Maps each SKU to its index in the price array built after a query; indices must cover
	 * 0..size-1 without gaps.
	 */
	private static Bundle mSKUs;
	/**
	 * Last product requested, used only for logging in the purchase callback.
	 */
	private static String mCurrSKU;
	public IabHelper getmHelper() {
		return mHelper;
	}
	public MyIabManager(Context ctx)
	{ 
		
		String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzxK9EXh6b1sDXdR/WbFHX9ttFuUkhyOXNLW5fe/o/BrcFECxoPAJKbLUGJo0817zBKGHkUu6fMmt2V+xV5XqlIvJc0AnuFQK6RzosuUY8elecg0q2vUnMvVpkDe+lbavGLo8/fCKkctLXeBOHOkOnC++ph7ZsmH6RUnS1HSrwLdhEXBv0bKbsnf2evFbECxXq37aPq/OwriIYvCZ29IKV7ZvdrEaUBupC4QrdC/K9ZtPmIVnnBDLIAXjzi3XPbbMQdMuD6q2/JO95QifZW9JvWYUUpFaQmczj0GvYoz5OuK1191aPnzJ06eLjrZh+OqHBfdiEtCloapfVV6mct6BvwIDAQAB";

// Create the helper, passing it our context and the public key to verify signatures with
		mHelper = new IabHelper(ctx, base64EncodedPublicKey);

// enable debug logging
		mHelper.enableDebugLogging(true);

		mSKUs = new Bundle();
		// Index 0 puts this product's price first in the price array.
		mSKUs.putInt(IABProduct.SKU_ALL_CHARACTER_STRING, 0);
	}
	
	public void startUpHelper(){ 
		// Start setup. This is asynchronous and the specified listener is called when it finishes
		
		try { 
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				@Override
				public void onIabSetupFinished(IabResult result)
				{
					if (!result.isSuccess())
					{
						// Oh noes, there was a problem.
						Log.i("IabManager", "Problem setting up In-app Billing: " + result);
						System.out.println("link error!");
					}
					else
					{
						// Hooray, IAB is fully set up.
						System.out.println("iab setup finished");
						// Inventory is queried only after a successful setup; a failed setup only
						// logs.
						queryProduct( ) ;
					}
				}
			});
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
		
	public void queryProduct( ) {
		try {
			// SKU names come from the bundle's keys, whose order is not defined, which is why
			// prices are placed by their stored index.
			ArrayList<String> skulist = new ArrayList<String>(mSKUs.keySet());
			// Passing true requests item details, which the callback needs in order to read prices
			// through getSkuDetails.
			mHelper.queryInventoryAsync(true, skulist, mQueryFinishedListener);
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Listener that's called when we finish querying the items and subscriptions we own
	 */
	IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener()
	{
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory)
		{

			// Is it a failure?
			if (result.isFailure())
			{
				return;
			}
			ArrayList<String> skulist = new ArrayList<String>(mSKUs.keySet());
			String[] mPriceList = new String[skulist.size()];

			ArrayList<String> skuListResuore=new ArrayList<String>();
			try
			{
				Iterator<String> iter = skulist.iterator();

				while(iter.hasNext()) {

					String sku = iter.next();
					// If getSkuDetails returns null for a SKU, the exception is caught below and
					// no restore runs for any SKU.
					String price = inventory.getSkuDetails(sku).getPrice();
					mPriceList[(mSKUs.getInt(sku))] = price;
					System.out.println(price);

					if(inventory.hasPurchase(sku)){
						skuListResuore.add(sku);
					}

				}

				final String[] skuResuore = new String[skuListResuore.size()];
				for(int i = 0; i < skuResuore.length; i++)
					skuResuore[i] = skuListResuore.get(i);
				
				// Native calls are posted to the GL thread; nativeRestore runs once per owned SKU
				// but is not told which SKU it is.
				paintmydress.mPaintMyDress.runOnGLThread(new Runnable() {
					@Override
					public void run() {

						for(String sk:skuResuore){
							paintmydress.nativeRestore();
						}
					}
				});

			} catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	};
	
	public void disposeIabHelper( )
	{
		if(mHelper != null) try {
			mHelper.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared even if dispose throws, so a repeated call skips dispose.
		mHelper = null;
	}
	public Boolean purchaseProduct(String productID) throws RemoteException, IntentSender.SendIntentException
	{
		// Stored before the flow starts so the failure branch of the callback can log it.
		mCurrSKU = productID;
		// Callback for when a purchase is finished
		IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
		{
			@Override
			public void onIabPurchaseFinished(IabResult result, Purchase info)
			{
				System.out.println("public void onIabPurchaseFinished(IabResult result, Purchase info)");
				try {
					// Failure goes to nativeBuyFaile and returns early; otherwise nativeBuySuccess
					// is called.
					if (result.isFailure())
					{
						System.out.println("pruchase failure");
						System.out.println("current sku is : "+mCurrSKU);
						paintmydress.nativeBuyFaile();
						// Oh noes!  Handle the error without trashing the world
						return;
					}

					System.out.println("purchase success");
					System.out.println(result.toString()+info.getSku());

					paintmydress.nativeBuySuccess();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		try
		{
			// 10001 is the request code under which this purchase's result comes back.
			mHelper.launchPurchaseFlow(paintmydress.mPaintMyDress, productID, 10001, mPurchaseFinishedListener);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Always returns false; the real outcome arrives only through the native calls in the
		// callback.
		return false;
	}

}
