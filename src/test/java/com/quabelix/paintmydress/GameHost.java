/*
 * Test support for the game activity. A static block copies everything printed to System.out into
 * printed while still echoing it to the console, so tests can wait for text the game prints. start
 * clears that capture, optionally binds a billing service under Play's component name, and
 * launches paintmydress through setup. printedAfterIdle drives the main looper until the text
 * shows up. ShadowGame replaces the three native methods with static counters.
 */
package com.quabelix.paintmydress;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.android.vending.billing.StandInBillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

class GameHost {

	static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	static {
		final PrintStream console = System.out;
		// Every byte goes to both the real console and the capture; the PrintStream flushes
		// automatically.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				console.write(b);
				printed.write(b);
			}
		}, true));
	}

	static paintmydress start(StandInBillingService billing) {
		// Each start begins with an empty capture, so output from an earlier run cannot satisfy a
		// later check.
		printed.reset();
		// With null nothing is registered, which gives the case of no billing service.
		if (billing != null)
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
					new ComponentName("com.android.vending", "InAppBillingService"), billing);
		return Robolectric.buildActivity(paintmydress.class).setup().get();
	}

	static boolean printedAfterIdle(String text) throws InterruptedException {
		// Up to 500 rounds of draining the main looper and sleeping 10 ms, about 5 s in all; the
		// sleep gives IabHelper's worker thread time to post its result.
		for (int i = 0; i < 500 && !printed.toString().contains(text); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Returns false if the text never appeared within the rounds.
		return printed.toString().contains(text);
	}

	// counts the calls into the C++ game, which is not here
	@Implements(paintmydress.class)
	public static class ShadowGame extends ShadowActivity {
		/**
		 * Static, so the counts survive from one activity to the next and must be reset by the
		 * tests.
		 */
		static int restored, bought, failed;

		@Implementation
		protected static void nativeRestore() {
			restored++;
		}

		@Implementation
		protected static void nativeBuySuccess() {
			bought++;
		}

		@Implementation
		protected static void nativeBuyFaile() {
			failed++;
		}
	}
}
