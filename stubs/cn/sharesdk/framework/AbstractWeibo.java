// Stands in for ShareSDK's framework: a platform found by its name. The social networks are not
// rebuilt; a share reads the image file and reports what it shared.
package cn.sharesdk.framework;

import java.io.File;
import java.util.HashMap;

public abstract class AbstractWeibo
{
  public static final int ACTION_SHARE = 1;

  private String name;
  private WeiboActionListener listener;

  private AbstractWeibo(String name)
  {
    this.name = name;
  }

  public static AbstractWeibo getWeibo(String name)
  {
    return new AbstractWeibo(name)
    {
    };
  }

  public void setWeiboActionListener(WeiboActionListener listener)
  {
    this.listener = listener;
  }

  public void share(String text, String imagePath)
  {
    File image = new File(imagePath);
    if (!image.isFile() || !image.canRead())
    {
      this.listener.onError(this, ACTION_SHARE, new Throwable("cannot read the image " + imagePath));
      return;
    }
    HashMap<String, Object> res = new HashMap<String, Object>();
    res.put("platform", this.name);
    res.put("text", text);
    res.put("imagePath", imagePath);
    res.put("size", image.length());
    this.listener.onComplete(this, ACTION_SHARE, res);
  }
}
