/*
 * Callback contract for a cancel, a completion with a result bundle, or a failure.
 */
package cn.sharesdk.facebook;

import android.os.Bundle;

public interface SSOListener
{
  void onCancel();

  void onComplete(Bundle values);

  void onFailed(Throwable error);
}
