/*
 * Stand-in for the upgrade SDK's log switch (not served by any registry).
 */
package com.ckr.upgrade.util;

public class UpgradeLog {
    public static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
