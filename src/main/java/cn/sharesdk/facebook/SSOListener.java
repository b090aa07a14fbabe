package cn.sharesdk.facebook;

import android.os.Bundle;

public abstract interface SSOListener
{
  public abstract void onCancel();

  public abstract void onComplete(Bundle values);

  public abstract void onFailed(Throwable error);
}
