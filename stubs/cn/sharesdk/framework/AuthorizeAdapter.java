// Stands in for ShareSDK's framework: the authorize page's adapter; nothing is called on it.
package cn.sharesdk.framework;

public class AuthorizeAdapter
{
}
