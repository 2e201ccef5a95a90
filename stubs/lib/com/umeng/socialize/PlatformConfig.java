/*
 * Stand-in for the share / sign-in SDK's PlatformConfig (not served by any registry). It only keeps
 * the platform keys it is given.
 */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    public static final Map<String, String[]> keys = new HashMap<>();

    public static void setQQZone(String appId, String appSecret) {
        keys.put("qq", new String[]{appId, appSecret});
    }

    public static void setWeixin(String appId, String appSecret) {
        keys.put("weixin", new String[]{appId, appSecret});
    }
}
