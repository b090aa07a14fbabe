/*
 * Shares text with an optional link or image through an external app, launched from the hosting
 * authorize activity, and reports the outcome to an SSOShareListener. setShareData must be called
 * first to store the content. onCreate then captures the activity and starts sharing, and
 * onActivityResult finishes that activity and maps the result for request code 3 to complete or
 * failed. When the availability check fails, a toast is shown, the activity is finished and the
 * listener receives a failure carrying the same message.
 */
package cn.sharesdk.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.R;
import cn.sharesdk.framework.AuthorizeActivity;
import cn.sharesdk.framework.AuthorizeAdapter;
import cn.sharesdk.framework.RegisterView;
import cn.sharesdk.framework.a_2;

import java.io.File;

public class GoogleHelper extends a_2
{
  private AuthorizeActivity activity;
  private Context context;
  private String imagePath;
  private SSOShareListener listener;
  private String text;
  private String url;

  public GoogleHelper(Context context, SSOShareListener listener)
  {
    super(context);
    this.context = context;
    this.listener = listener;
  }

  private void shareContent(String text, String url, String imagePath)
  {
    // 0 means the Google+ client is available
    if (b.a(this.context) == 0)
    {
      b.a builder = new b.a();
      builder.a("text/plain");
      builder.a((CharSequence) text);
      // A link is attached only when the text does not already contain "http" and the url starts
      // with it; otherwise an image file, if given, is attached instead, so the two are never both
      // attached.
      if (!text.contains("http") && !TextUtils.isEmpty(url) && url.startsWith("http"))
      {
        builder.a(Uri.parse(url));
      }
      else if (!TextUtils.isEmpty(imagePath))
      {
        builder.a(Uri.fromFile(new File(imagePath)));
      }
      if (this.activity != null)
        this.activity.startActivityForResult(builder.a(), 3);
    }
    else
    {
      String message = this.context.getString(R.string.google_plus_client_inavailable);
      Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
      a();
      this.listener.onFailed(new Throwable(message));
    }
  }

  @Override
  protected RegisterView a(Context context)
  {
    return null;
  }

  @Override
  public void a()
  {
    if (this.activity != null)
      this.activity.finish();
  }

  public void a(String value)
  {
    super.a(value, null);
  }

  @Override
  public void onActivityResult(AuthorizeActivity authorizeActivity, int requestCode, int resultCode, Intent data)
  {
    a();
    if (requestCode == 3)
    {
      // Any result other than RESULT_OK, including a cancel, is reported as a failure with a null
      // error.
      if (resultCode != Activity.RESULT_OK)
        this.listener.onFailed(null);
      else
        this.listener.onComplete(null);
    }
  }

  @Override
  public void onCreate(AuthorizeActivity authorizeActivity, AuthorizeAdapter adapter)
  {
    this.activity = authorizeActivity;
    shareContent(this.text, this.url, this.imagePath);
  }

  public void setShareData(String text, String url, String imagePath)
  {
    this.text = text;
    this.url = url;
    this.imagePath = imagePath;
  }

  public interface SSOShareListener
  {
    void onCancel();

    void onComplete(Bundle values);

    void onFailed(Throwable error);
  }
}
