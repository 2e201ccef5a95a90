/*
 * Stand-in for the upgrade SDK's UpgradeConfig (a client of a remote upgrade service, not served
 * by any registry). It only keeps the settings the app gives it.
 */
package com.ckr.upgrade;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UpgradeConfig {
    public static boolean debug;
    public static boolean autoCheckUpgrade;
    public static boolean enableNotification;
    public static boolean autoDownloadOnWifi;
    public static boolean showInterruptedStrategy;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();

    public final String appId;
    public final String versionName;
    public final String channel;
    public final int notificationIcon;

    public UpgradeConfig(String appId, String versionName, String channel, int notificationIcon) {
        this.appId = appId;
        this.versionName = versionName;
        this.channel = channel;
        this.notificationIcon = notificationIcon;
    }
}
