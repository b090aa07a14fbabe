/*
 * Declares the camera permission name as a string constant for this package.
 */
package cn.sharesdk.onekeyshare;

public final class Manifest { 
    public static final class permission { 
        public static final String CAMERA="android.permission.CAMERA";
    }
}
