/*
 * Null and zero-length count as empty; whitespace does not.
 */
package com.elnora.ydh.agents.utils.simple;

import android.text.TextUtils;

public final class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
