/*
 * An activity that runs one share. In onCreate it reads its launch extras, builds the optional
 * callback from a class name, finds the platform by name, registers itself as that platform's
 * listener and starts the share. The platform then calls exactly one of onComplete, onError or
 * onCancel. Each of these posts a notification titled with the notif_title extra and carrying the
 * matching outcome text, finishes the page, and then passes the event on to the callback if one
 * was built.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.R;
import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.WeiboActionListener;

import java.util.HashMap;

// shares the text and the picture through the platform, then notifies and tells the callback
public class SharePage extends Activity implements WeiboActionListener
{
  private String notifTitle;
  private WeiboActionListener callback;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    this.notifTitle = intent.getStringExtra("notif_title");
    try
    {
      // The callback class named in the extra is built with its no-argument constructor. If the
      // extra is missing or the class cannot be loaded, built or cast, the exception is only
      // printed and callback stays null, so the outcome is shown only as a notification.
      this.callback = (WeiboActionListener) Class.forName(intent.getStringExtra("callback")).newInstance();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    AbstractWeibo weibo = AbstractWeibo.getWeibo(intent.getStringExtra("platform"));
    weibo.setWeiboActionListener(this);
    // The text and imagePath extras go to the platform unchanged and may be null; because this
    // activity is the listener, the page ends only when the platform answers.
    weibo.share(intent.getStringExtra("text"), intent.getStringExtra("imagePath"));
  }

  private void notifyAndFinish(int textId)
  {
    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    // The channel is created again on every result; creating a channel whose id already exists
    // adds no second channel.
    manager.createNotificationChannel(new NotificationChannel("share", this.notifTitle, NotificationManager.IMPORTANCE_DEFAULT));
    Notification notification = new Notification.Builder(this, "share")
        .setSmallIcon(android.R.drawable.ic_menu_share)
        .setContentTitle(this.notifTitle)
        .setContentText(getString(textId))
        .build();
    // The string resource id doubles as the notification id, so a later share with the same
    // outcome replaces the earlier notification instead of adding one.
    manager.notify(textId, notification);
    finish();
  }

  @Override
  public void onComplete(AbstractWeibo weibo, int action, HashMap<String, Object> res)
  {
    // finish only schedules the end of the activity, so the callback below still runs after the
    // notification is posted.
    notifyAndFinish(R.string.share_completed);
    if (this.callback != null)
      this.callback.onComplete(weibo, action, res);
  }

  @Override
  public void onError(AbstractWeibo weibo, int action, Throwable t)
  {
    notifyAndFinish(R.string.share_failed);
    if (this.callback != null)
      this.callback.onError(weibo, action, t);
  }

  @Override
  public void onCancel(AbstractWeibo weibo, int action)
  {
    notifyAndFinish(R.string.share_canceled);
    if (this.callback != null)
      this.callback.onCancel(weibo, action);
  }
}
