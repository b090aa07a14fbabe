// Stands in for the cocos2d-x engine's activity: the C++ engine and its GL thread are not here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

	public void runOnGLThread(Runnable runnable) {
		// UI thread here; cocos2d-x queues to GL.
		runOnUiThread(runnable);
	}
}
