/*
 * Runs the game activity with a billing service bound, or with none, while ShadowGame counts the
 * native calls. It checks that purchase data whose signature does not verify against the app's key
 * is neither restored at start nor counted as bought. It also checks that a canceled purchase flow
 * counts as a failure, and that with no billing service a purchase fails without crashing.
 */
package com.quabelix.paintmydress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.StandInBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameHost.ShadowGame.class)
public class BillingTest {

	static final String FORGED_DATA = "{\"productId\":\"" + IABProduct.SKU_ALL_CHARACTER_STRING + "\",\"purchaseState\":0}";
	/**
	 * Any signature not made with the app's key; verify returns false for it.
	 */
	static final String FORGED_SIGNATURE = "Zm9yZ2Vk";

	StandInBillingService billing;

	@Before
	public void setUp() {
		// The counters are static and outlive each activity, so every test starts them from zero.
		GameHost.ShadowGame.restored = GameHost.ShadowGame.bought = GameHost.ShadowGame.failed = 0;
		billing = new StandInBillingService(RuntimeEnvironment.getApplication());
	}

	@Test
	public void forgedOwnedPurchaseIsNotRestored() throws Exception {
		// The purchase is listed as owned before the activity starts, so the inventory query at
		// startup sees it.
		billing.own(FORGED_DATA, FORGED_SIGNATURE);
		GameHost.start(billing);
		// The printed price shows that the startup inventory was delivered on the main thread. The
		// forged purchase was dropped by verify, so nativeRestore never ran.
		assertTrue(GameHost.printedAfterIdle("$0.99"));
		assertEquals(0, GameHost.ShadowGame.restored);
	}

	@Test
	public void canceledOrForgedPurchaseFails() throws Exception {
		paintmydress game = GameHost.start(billing);
		assertTrue(GameHost.printedAfterIdle("$0.99"));
		game.mIabManager.purchaseProduct(IABProduct.SKU_ALL_CHARACTER_STRING);
		// 10001 is the request code with which the purchase screen was launched.
		assertEquals(10001, shadowOf(game).getLastIntentSenderRequest().requestCode);
		// Canceled with null data: handleActivityResult stops at the result code and reports
		// IABHELPER_ERROR, which gives one nativeBuyFaile call.
		shadowOf(game).callOnActivityResult(10001, Activity.RESULT_CANCELED, null);
		assertTrue(GameHost.printed.toString().contains("pruchase failure"));
		assertEquals(1, GameHost.ShadowGame.failed);

		game.mIabManager.purchaseProduct(IABProduct.SKU_ALL_CHARACTER_STRING);
		// RESULT_OK with response 0 but a forged signature fails verify, so this counts as a
		// second failure and not as a purchase.
		shadowOf(game).callOnActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", FORGED_DATA).putExtra("INAPP_DATA_SIGNATURE", FORGED_SIGNATURE));
		assertEquals(2, GameHost.ShadowGame.failed);
		assertEquals(0, GameHost.ShadowGame.bought);
	}

	@Test
	public void noServiceFailsWithoutCrash() throws Exception {
		// With no service registered, setup ends in failure, which the game reports as "link
		// error!".
		paintmydress game = GameHost.start(null);
		assertTrue(GameHost.printedAfterIdle("link error!"));
		game.mIabManager.purchaseProduct(IABProduct.SKU_ALL_CHARACTER_STRING);
		// The purchase attempt still ends in exactly one failure call, not in an exception.
		assertEquals(1, GameHost.ShadowGame.failed);
	}
}
