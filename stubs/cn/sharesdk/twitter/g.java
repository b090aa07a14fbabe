// Stands in for ShareSDK's Twitter token client; Twitter's sign-in service is not rebuilt: the
// access-token exchange answers with pairs computed from the PIN.
package cn.sharesdk.twitter;

public class g
{
  private static final g client = new g();

  public static g a()
  {
    return client;
  }

  public String b(String code)
  {
    if (code == null || code.length() == 0)
      return "";
    return "oauth_token=" + code + "-" + Integer.toHexString(("token" + code).hashCode())
        + "&oauth_token_secret=" + Integer.toHexString(("secret" + code).hashCode())
        + "&user_id=" + code + "&screen_name=user" + code;
  }
}
