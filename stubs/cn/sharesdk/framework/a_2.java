// Stands in for ShareSDK's framework: the base of an authorize helper, which opens AuthorizeActivity.
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class a_2
{
  private Context context;
  AuthorizeActivity page;

  public a_2(Context context)
  {
    this.context = context;
  }

  protected abstract RegisterView a(Context context);

  public void a()
  {
    if (this.page != null)
      this.page.finish();
  }

  public void a(String url, AuthorizeListener listener)
  {
    AuthorizeActivity.helper = this;
    Intent intent = new Intent(this.context, AuthorizeActivity.class);
    if (!(this.context instanceof Activity))
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.context.startActivity(intent);
  }

  public void onCreate(AuthorizeActivity activity, AuthorizeAdapter adapter)
  {
  }

  public void onActivityResult(AuthorizeActivity activity, int requestCode, int resultCode, Intent data)
  {
  }
}
