/*
 * Stand-in for the upgrade SDK's UpgradeManager (a client of a remote upgrade service, not served
 * by any registry). init keeps the config it was given; no upgrade service is asked.
 */
package com.ckr.upgrade;

import android.content.Context;

public class UpgradeManager {
    private static UpgradeConfig config;

    public static void init(Context context, UpgradeConfig upgradeConfig, boolean checkNow) {
        config = upgradeConfig;
    }

    public static UpgradeConfig getConfig() {
        return config;
    }
}
