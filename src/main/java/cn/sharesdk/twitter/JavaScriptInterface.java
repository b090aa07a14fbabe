/*
 * Receives page HTML, extracts a seven-digit code and turns the response obtained for it into a
 * key/value Bundle for the AuthorizeListener. If helper.c() returns true, the listener gets an
 * error and no parsing happens.
 */
package cn.sharesdk.twitter;

import android.os.Bundle;

import cn.sharesdk.framework.AuthorizeListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JavaScriptInterface
{
  private a helper;
  private AuthorizeListener listener;

  public JavaScriptInterface(a helper, AuthorizeListener listener)
  {
    this.helper = helper;
    this.listener = listener;
  }

  public void getHTML(String html)
  {
    if (this.helper.c())
    {
      if (this.listener != null)
        this.listener.onError(new Throwable("error receive"));
      this.helper.a();
      return;
    }
    // a seven-digit code followed by a closing tag
    Matcher matcher = Pattern.compile("[0-9]{7}</").matcher(html);
    // If no code is found, the method returns without notifying the listener.
    if (matcher.find())
    {
      this.helper.a();
      String matched = matcher.group(0);
      // Dropping the last two characters removes the matched "</", so "1234567</" yields
      // "1234567".
      String code = matched.substring(0, matched.length() - 2);
      if (code != null && code.length() > 0)
      {
        String response = g.a().b(code);
        if (response != null && response.length() > 0)
        {
          // The response is split like a query string, so "a=1&b=2" gives keys a and b. Pairs
          // without a value are skipped, and any "=" segments after the second are dropped.
          String[] pairs = response.split("&");
          Bundle values = new Bundle();
          for (String pair : pairs)
          {
            if (pair != null)
            {
              String[] keyValue = pair.split("=");
              if (keyValue.length >= 2)
                values.putString(keyValue[0], keyValue[1]);
            }
          }
          if (values != null && values.size() > 0)
          {
            if (this.listener != null)
              this.listener.onComplete(values);
          }
          else if (this.listener != null)
            this.listener.onError(new Throwable());
        }
        else if (this.listener != null)
        {
          this.listener.onError(new Throwable());
        }
      }
      else if (this.listener != null)
      {
        this.listener.onError(new Throwable());
      }
    }
  }
}
