/*
 * A Cocos2d-x activity that hosts the game. Its static block loads the native library "game",
 * which the three native methods depend on. onCreate publishes the instance in mPaintMyDress and
 * starts the billing manager. onActivityResult offers purchase results to the billing helper
 * first, and onDestroy disposes of the helper before the activity goes away.
 */
package com.quabelix.paintmydress;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class paintmydress extends Cocos2dxActivity {

	public static paintmydress mPaintMyDress;
	public MyIabManager mIabManager;

	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPaintMyDress = this;
		mIabManager = new MyIabManager(this);
		mIabManager.startUpHelper();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that the helper does not claim, because the request code differs or no purchase
		// is pending, go on to Cocos2dxActivity.
		if (!mIabManager.getmHelper().handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		mIabManager.disposeIabHelper();
		super.onDestroy();
	}

	public static native void nativeRestore();
	public static native void nativeBuySuccess();
	public static native void nativeBuyFaile();
}
