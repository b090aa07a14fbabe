/*
 * Forwards share outcomes to native code: completion, error and cancel each log a message and then
 * call the matching native static method, ignoring the platform and the action. command.showShare
 * passes this class by name in the share intent.
 */
package com.quabelix.paintmydress;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.WeiboActionListener;

import java.util.HashMap;

public class OneKeyShareCallback implements WeiboActionListener { 
    
	@Override
	public void onComplete(AbstractWeibo weibo, int action,HashMap<String, Object> res) {
		System.out.println(res.toString());
		System.out.println("onComplete");
		shareComplete();
	}

	@Override
	public void onError(AbstractWeibo weibo, int action, Throwable t) {
		t.printStackTrace();
		System.out.println("onError");
		shareFailed();
	}

	@Override
	public void onCancel(AbstractWeibo weibo, int action) {
		System.out.println("onCancel");
		shareCancel();
		
	}
	
	  private native static void shareComplete();
	   private native static void shareFailed();
	   private native static void shareCancel();
}
