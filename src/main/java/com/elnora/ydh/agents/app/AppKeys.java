/*
 * String keys, action names and fixed values shared across the app.
 */
package com.elnora.ydh.agents.app;

public interface AppKeys {
    /**
     * Not a compile-time constant, so it is computed once when the interface initialises. That
     * calls AppApplication.getInstance() and needs onCreate to have run; isDebug returns false, so
     * the release id is chosen.
     */
    String appEnvironmentId = AppApplication.getInstance().isDebug() ? "YOUR_DEBUG_APP_ID" : "YOUR_RELEASE_APP_ID";
    String userAccountInfoKey = "userAccountInfo";
    String agentKey = "agent";
    String guideKey = "guide";
    String corpKey = "corp";
    String mainKey = "main";
    String lockKey = "lock";
    String configKey = "ydh_config";
    String loggerKey = "logger";
    String firstIntoAppKey = "first_into_app";
    String appBarBgKey = "bg_app_bar";
    String appBarTextColorKey = "app_bar_text_color";
    String appMainUrlKey = "appMainUrl";
    String isLogoutKey = "isLogout";
    String sessionToken = "YOUR_SESSION_TOKEN";
    String secretKeyValue = "YOUR_SECRET_KEY";
    String thirdPartyKey = "YOUR_THIRD_PARTY_KEY";
    String errorPageUrl = "file:///android_asset/www/error.html";
    /**
     * The standard Bluetooth Serial Port Profile UUID, used for RFCOMM serial connections.
     */
    String serialPortUuid = "00001101-0000-1000-8000-00805F9B34FB";
    String printModelNameKey = "printModelName";
    String printModelSizeKey = "printModelSize";
    String printModelIdKey = "printModelId";
    String inMainKey = "inMain";
    String pushMessageEntityKey = "push_message_entity";
    String pushBroadcastAction = "push_notification_broadcast";
    String setStoreInfoAction = "setStoreInfo";
    String loginAction = "login";
    boolean enableFlag = true;
    /**
     * 1000 * 60 * 5 = 300000 milliseconds, which is five minutes.
     */
    long sessionTimeoutMillis = 1000 * 60 * 5;
}
