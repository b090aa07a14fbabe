// Stands in for ShareSDK's framework: the listener of an authorization.
package cn.sharesdk.framework;

import android.os.Bundle;

public interface AuthorizeListener
{
  void onComplete(Bundle values);

  void onError(Throwable error);
}
