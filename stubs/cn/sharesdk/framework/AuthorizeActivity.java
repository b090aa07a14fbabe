// Stands in for ShareSDK's framework: the authorize page, handing its events to the helper that opened it.
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AuthorizeActivity extends Activity
{
  static a_2 helper;
  private a_2 owner;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.owner = helper;
    this.owner.page = this;
    this.owner.onCreate(this, new AuthorizeAdapter());
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    this.owner.onActivityResult(this, requestCode, resultCode, data);
  }
}
