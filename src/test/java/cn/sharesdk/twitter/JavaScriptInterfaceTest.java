/*
 * Feeds page HTML to JavaScriptInterface and watches both its listener and the helper a, whose c()
 * reports whether a() has been called. A six-digit number in a paragraph is ignored. A seven-digit
 * number, even nested in a div, completes with four values and closes the page. When the page was
 * closed before the HTML arrives, the listener gets an error instead of values.
 */
package cn.sharesdk.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.sharesdk.framework.AuthorizeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JavaScriptInterfaceTest
{
  private Bundle values;
  private Throwable error;
  private final a helper = new a();
  private final JavaScriptInterface page = new JavaScriptInterface(this.helper, new AuthorizeListener()
  {
    public void onComplete(Bundle values)
    {
      JavaScriptInterfaceTest.this.values = values;
    }

    public void onError(Throwable error)
    {
      JavaScriptInterfaceTest.this.error = error;
    }
  });

  @Test
  public void pinIsExchangedForToken()
  {
    // Six digits are not taken: the page stays open and no values arrive.
    this.page.getHTML("<p>123456</p>");
    assertFalse(this.helper.c());
    assertNull(this.values);
    // The seven-digit number is found inside the nested div, and its values carry it as user_id.
    this.page.getHTML("<div><p>1234567</p></div>");
    assertTrue(this.helper.c());
    assertEquals("1234567", this.values.getString("user_id"));
    assertEquals(4, this.values.size());
    assertNull(this.error);
  }

  @Test
  public void closedPageIsAnError()
  {
    // Closing first makes the later HTML an error rather than a completion, even though the number
    // has seven digits.
    this.helper.a();
    this.page.getHTML("<p>1234567</p>");
    assertEquals("error receive", this.error.getMessage());
    assertNull(this.values);
  }
}
