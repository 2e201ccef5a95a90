/*
 * Maps fixed channel keys to RegisterUrlVo values, each an 18-digit code string and a short label.
 * The table is filled on the first getRegisterUrls call, and that same mutable HashMap is returned
 * every time after, so any change a caller makes to it is seen by all later callers. A key not in
 * the table gets null from get.
 */
package com.elnora.ydh.hybrid.media;

import com.elnora.ydh.agents.data.bean.RegisterUrlVo;

import java.util.HashMap;

public class RegisterUrlMap {

    static HashMap<String, RegisterUrlVo> registerUrls = null;

    public static HashMap<String, RegisterUrlVo> getRegisterUrls() {
        if (registerUrls == null) {
            registerUrls = new HashMap<>();

            // Insertion order is not kept, since HashMap iteration order does not follow put
            // order.
            registerUrls.put("UMENG_360_CHANNEL", new RegisterUrlVo("601100100010100001", "360sc"));
            registerUrls.put("UMENG_ANZHI_CHANNEL", new RegisterUrlVo("602100100010100001", "anzhisc"));
            registerUrls.put("UMENG_APPTAOBAO_CHANNEL", new RegisterUrlVo("605100100010100001", "TAOBAOsc"));
            registerUrls.put("UMENG_APPXIAOMI_CHANNEL", new RegisterUrlVo("606100100010100001", "xiaomisc"));
            registerUrls.put("UMENG_ASBAIDU_CHANNEL", new RegisterUrlVo("607100100010100001", "baidusc"));
            // The label here is a single space character.
            registerUrls.put("UMENG_BRAND_CHANNEL", new RegisterUrlVo("608100100010100001", " "));
            registerUrls.put("UMENG_DEVELOPMENT_CHANNEL", new RegisterUrlVo("609100100010100001","DEVELOPMENT"));
            registerUrls.put("UMENG_DINGHUO123_CHANNEL", new RegisterUrlVo("610100100010100001","dinghuo123"));
            registerUrls.put("UMENG_HUAWEI_CHANNEL", new RegisterUrlVo("612100100010100001","huaweisc"));
            registerUrls.put("UMENG_MEIZU_CHANNEL", new RegisterUrlVo("613100100010100001","meizusc"));
            registerUrls.put("UMENG_MYAPP_CHANNEL", new RegisterUrlVo("614100100010100001","myappsc"));
            registerUrls.put("UMENG_TEST_CHANNEL", new RegisterUrlVo("615100100010100001","test"));
            registerUrls.put("UMENG_SIMULATION_CHANNEL", new RegisterUrlVo("617100100010100001","moni"));
            registerUrls.put("UMENG_SUNMI_CHANNEL", new RegisterUrlVo("618100100010100001","shangmisc"));
            registerUrls.put("UMENG_OPPO_CHANNEL", new RegisterUrlVo("619100100010100001","OPPOsc"));
            registerUrls.put("UMENG_VIVO_CHANNEL", new RegisterUrlVo("620100100010100001","VIVOsc"));
            registerUrls.put("UMENG_LENOVO_CHANNEL", new RegisterUrlVo("621100100010100001","lianxiangsc"));
            // Its code differs from the entry for the same key without the AD part only in the
            // last digit, 2 instead of 1.
            registerUrls.put("UMENG_MYAPP_AD_CHANNEL", new RegisterUrlVo("614100100010100002","myapp_ad"));
        }
        return registerUrls;
    }
}
