// Stands in for ShareSDK's framework: the sign-up view; nothing is called on it.
package cn.sharesdk.framework;

public class RegisterView
{
}
