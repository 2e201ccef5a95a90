/*
 * Debug logging switch: debug starts false, so log writes nothing until setDebug(true) is called.
 */
package com.elnora.ydh.agents.utils.simple;

import android.util.Log;

public final class LogUtils {
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * Writes a debug line only when debug logging is on.
     */
    public static void log(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }
}
