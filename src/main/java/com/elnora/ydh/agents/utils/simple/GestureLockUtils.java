/*
 * Decides whether the unlock screen must be shown when the app returns from the background.
 */
package com.elnora.ydh.agents.utils.simple;

import android.app.Activity;

import com.elnora.ydh.agents.app.AppKeys;
import com.elnora.ydh.agents.ui.activity.gesturepassword.PasswordLockUnlockForStartActivity;

public final class GestureLockUtils {

    /**
     * True when the app went to the background (backgroundTimestamp not 0) more than
     * AppKeys.sessionTimeoutMillis ago, a gesture password is stored, and activity is not the
     * unlock screen itself.
     */
    public static boolean shouldShowLock(long backgroundTimestamp, Activity activity) {
        // The checks run in order and stop at the first false, so a 0 timestamp skips the settings
        // read; the comparison is strict, so an absence of exactly sessionTimeoutMillis still
        // gives false.
        return backgroundTimestamp != 0
                && System.currentTimeMillis() - backgroundTimestamp > AppKeys.sessionTimeoutMillis
                && !StringUtils.isEmpty(SpUtils.getInstance(activity).getString(AppKeys.lockKey))
                && !(activity instanceof PasswordLockUnlockForStartActivity);
    }
}
