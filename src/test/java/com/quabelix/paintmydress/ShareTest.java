/*
 * Starts the game without billing, calls command.sharedFB with a picture path, and checks that the
 * game started SharePage for Facebook; it then runs that page. A readable picture leads to a
 * completed share in the output, a notification titled "Painting Game" with the text "Shared.",
 * and a finishing page. A missing picture leads to onError.
 */
package com.quabelix.paintmydress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import cn.sharesdk.onekeyshare.SharePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private SharePage share(String path) {
		paintmydress game = GameHost.start(null);
		new command().sharedFB(path);
		// sharedFB starts the page through the game activity, so the intent is read from the
		// game's shadow.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(SharePage.class.getName(), intent.getComponent().getClassName());
		assertEquals("Facebook", intent.getStringExtra("platform"));
		// setup() runs onCreate, and AbstractWeibo.share calls the listener before returning, so
		// the share has already finished when this returns.
		return Robolectric.buildActivity(SharePage.class, intent).setup().get();
	}

	@Test
	public void sharesPictureToCallbackAndNotification() {
		SharePage page = share(new File("src/main/assets/dress.png").getAbsolutePath());
		assertTrue(GameHost.printed.toString().contains("platform=Facebook"));
		assertTrue(GameHost.printed.toString().contains("onComplete"));
		// The first notification is the one SharePage posted; its title comes from the notif_title
		// extra.
		Notification shown = shadowOf((NotificationManager) page.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals("Painting Game", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Shared.", shown.extras.getString(Notification.EXTRA_TEXT));
		assertTrue(page.isFinishing());
	}

	@Test
	public void missingPictureFails() {
		// The path is not a readable file, so the platform reports an error and the test looks for
		// onError in the output.
		share("/no/such/picture.png");
		assertTrue(GameHost.printed.toString().contains("onError"));
	}
}
