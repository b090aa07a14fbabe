package com.quabelix.paintmydress;

import static org.junit.Assert.assertTrue;

import com.android.vending.billing.StandInBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the game's activity with the billing stand-in bound, run until billing has reported. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		GameHost.start(new StandInBillingService(RuntimeEnvironment.getApplication()));
		// Any "$" printed counts as billing having reported; waits at most about 5 seconds.
		assertTrue(GameHost.printedAfterIdle("$"));
	}
}
