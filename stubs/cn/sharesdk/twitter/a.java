// Stands in for ShareSDK's Twitter authorize page helper.
package cn.sharesdk.twitter;

public class a
{
  private boolean closed;

  // closes the page
  public void a()
  {
    this.closed = true;
  }

  public boolean c()
  {
    return this.closed;
  }
}
