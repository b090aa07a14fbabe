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
    if (matcher.find())
    {
      this.helper.a();
      String matched = matcher.group(0);
      String code = matched.substring(0, -2 + matched.length());
      if ((code != null) && (0 < code.length()))
      {
        String response = g.a().b(code);
        if ((response != null) && (0 < response.length()))
        {
          String[] pairs = response.split("&");
          Bundle values = new Bundle();
          int count = pairs.length;
          for (int j = 0; j < count; j++)
          {
            String pair = pairs[j];
            if (pair != null)
            {
              String[] keyValue = pair.split("=");
              if (keyValue.length >= 2)
                values.putString(keyValue[0], keyValue[1]);
            }
          }
          if ((values != null) && (0 < values.size()))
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
