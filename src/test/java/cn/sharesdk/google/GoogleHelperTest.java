/*
 * Runs GoogleHelper's share through AuthorizeActivity under Robolectric. share() builds a helper
 * whose listener records the outcome, sets the title, link and image path, and calls a. It then
 * takes the intent that call started and runs the page with it. One test installs the Google+
 * package and checks the send intent and its completion. The other leaves the package out and
 * expects a toast, a failure and a finishing page.
 */
package cn.sharesdk.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import cn.sharesdk.framework.AuthorizeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleHelperTest
{
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Stays null until onComplete or onFailed runs, then holds "complete" or the Throwable; onCancel
   * leaves it untouched.
   */
  private Object outcome;

  private AuthorizeActivity share()
  {
    GoogleHelper helper = new GoogleHelper(this.app, new GoogleHelper.SSOShareListener()
    {
      public void onCancel()
      {
      }

      public void onComplete(Bundle values)
      {
        GoogleHelperTest.this.outcome = "complete";
      }

      public void onFailed(Throwable error)
      {
        GoogleHelperTest.this.outcome = error;
      }
    });
    helper.setShareData("My dress", "http://example.com/dress", "/sdcard/dress.png");
    helper.a("https://plus.google.com");
    Intent page = shadowOf(this.app).getNextStartedActivity();
    // setup() runs onCreate, onStart and onResume, so the page has done its work before share
    // returns.
    return Robolectric.buildActivity(AuthorizeActivity.class, page).setup().get();
  }

  @Test
  public void sharesThroughInstalledApp()
  {
    PackageInfo plus = new PackageInfo();
    plus.packageName = "com.google.android.apps.plus";
    // Registering the package lets the helper's installed-app check find Google+.
    shadowOf(this.app.getPackageManager()).installPackage(plus);
    AuthorizeActivity page = share();
    ShadowActivity.IntentForResult sent = shadowOf(page).getNextStartedActivityForResult();
    assertEquals(3, sent.requestCode);
    assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
    // The title and link are joined by one space; the image path does not appear in the text.
    assertEquals("My dress http://example.com/dress", sent.intent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    // Nothing is reported before the send's result arrives.
    assertNull(this.outcome);
    // -1 is Activity.RESULT_OK, which leads to onComplete and to the page finishing.
    shadowOf(page).receiveResult(sent.intent, -1, null);
    assertEquals("complete", this.outcome);
    assertTrue(page.isFinishing());
  }

  @Test
  public void missingAppFails()
  {
    AuthorizeActivity page = share();
    assertEquals("The Google+ app is not installed.", ShadowToast.getTextOfLatestToast());
    assertTrue(page.isFinishing());
    // The same message is both toasted and passed to onFailed.
    assertEquals("The Google+ app is not installed.", ((Throwable) this.outcome).getMessage());
  }
}
