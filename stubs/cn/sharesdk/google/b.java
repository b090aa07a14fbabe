// Stands in for ShareSDK's Google+ client check and share builder.
package cn.sharesdk.google;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class b
{
  private static final String PACKAGE = "com.google.android.apps.plus";

  // 0 when the Google+ app is installed
  public static int a(Context context)
  {
    try
    {
      context.getPackageManager().getPackageInfo(PACKAGE, 0);
      return 0;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      return 1;
    }
  }

  public static class a
  {
    private Intent intent = new Intent(Intent.ACTION_SEND).setPackage(PACKAGE);
    private CharSequence text = "";

    public a a(String type)
    {
      this.intent.setType(type);
      return this;
    }

    public a a(CharSequence text)
    {
      this.text = text;
      return this;
    }

    // a file is attached, a link follows the text
    public a a(Uri uri)
    {
      if ("file".equals(uri.getScheme()))
        this.intent.putExtra(Intent.EXTRA_STREAM, uri);
      else
        this.text = this.text + " " + uri;
      return this;
    }

    public Intent a()
    {
      return this.intent.putExtra(Intent.EXTRA_TEXT, this.text);
    }
  }
}
