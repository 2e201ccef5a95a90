/*
 * Builds the request and page addresses the app uses on its file, sign-on, corp, API and agent
 * hosts. Most addresses are String.format templates, and the static getters fill their %s slots in
 * slot order. Some templates are public so that callers can format them directly.
 * getTemplateListUrl and getAppPrintUrl take the access token from the current session through
 * getAccessToken rather than from a parameter, so a session must be reachable from AppApplication
 * when they run.
 */
package com.elnora.ydh.agents.http;

import com.elnora.ydh.agents.app.AppApplication;
import com.elnora.ydh.agents.utils.session.SessionInjector;

import java.util.Date;

public class ApiUrls {
    public static final String APP_ID = "YOUR_APP_ID";
    /**
     * These are the host roots that most addresses below are prefixed with. The two push routes
     * are hash fragments with no host, and the terms-of-service base names its own host.
     */
    private static final String FILE_HOST  = "https://file.service.example";
    private static final String SSO_HOST   = "https://sso.service.example";
    private static final String CORP_HOST  = "https://corp.service.example";
    private static final String API_HOST   = "https://api.service.example";
    private static final String AGENT_HOST = "https://agent.service.example";

    /**
     * These string codes are placed into URLs. AGENT_TYPE_CODE fills the groupType slot in
     * getCorpRegisterGroupUrl.
     */
    public static final String AGENT_TYPE_CODE = "2";
    public static final String SYSTEM_TYPE_CODE = "3";
    public static final String AGENT_INDEX_URL             = AGENT_HOST + "/app/index.html";
    public static final String CORP_INDEX_URL              = CORP_HOST + "/app/index.html";
    /**
     * The address ends with an empty themeColor value, so the caller appends the color directly to
     * this string.
     */
    public static final String FORGET_PASSWORD_URL         = SSO_HOST + "/forgetpwd/index?themeColor=";
    /**
     * 政策服务页面根路径
     */
    private static final String TERMS_OF_SERVICE_BASE      = "https://oss.service.example/termOfService/";
    /**
     * Both routes take jtype and then jid as their two %s slots. For example,
     * format(NOTICE_TRANSFER_ROUTE, 2, 9) gives "#/noticeTransfer?source=pushMsg&jtype=2&jid=9".
     */
    public static final  String NOTICE_TRANSFER_ROUTE      = "#/noticeTransfer?source=pushMsg&jtype=%s&jid=%s";
    public static final  String PUSH_HOME_ROUTE            = "#!page=Home&source=pushMsg&jtype=%s&jid=%s";
    public static final  String SSO_TOKEN_URL              = SSO_HOST + "/v2/app/token";
    /**
     * The slots, in order, are versionCode, applicationType and instanceId.
     */
    public static final  String UPGRADE_VERSION_URL        = API_HOST + "/public/upgrade-version?platform=Android&versionCode=%s&applicationType=%s&instanceId=%s";
    /**
     * 登录页面的配置
     */
    private static final String LOGIN_PAGE_SETTING_URL     = CORP_HOST + "/public/queryAppLoginPageSetting?dbid=%s";
    /**
     * It has five slots, in the order jwt, groupDbid, groupType, groupAccount, dbid, which matches
     * the parameter order of getAccountListUrl.
     */
    private static final String ACCOUNT_LIST_URL           =
            SSO_HOST + "/app/accountList?jwt=%s&groupDbid=%s&groupType=%s&groupAccount=%s&limitClient=1&dbid=%s";
    public static final  String USER_INFO_URL              = API_HOST + "/jiaxin/user?access_token=%s";
    public static final  String API_LOGOUT_URL             = API_HOST + "/user/user_logout.json?access_token=%s&identifyId=%s";
    private static final String CREATE_IDENTIFY_URL        =
            API_HOST + "/push/create_identify.json?access_token=%s&identifyId=%s&channelId=%s&createTime=%s&expiresIn=%s&isTest=%s&type=%s&deviceType=%s&appType=%s";
    public static final  String TEMPLATE_LIST_URL          = FILE_HOST + "/app/template/list?access_token=%s&category=%s&client=%s";
    /**
     * The slots are the access token, templateId and orderNum. Category, client and sort order are
     * fixed in the template.
     */
    public static final  String FILE_PRINT_ORDER_URL       =
            FILE_HOST + "/app/corp/order/appPrint?access_token=%s&templateId=%s&orderNum=%s&category=1&client=1&isPrintView=true&order=asc&orderBy=1";
    public static final  String PRIVACY_PROTOCOL_URL       = API_HOST + "/public/customer/getRegisterPrivacyProtocol?dbid=%s";
    private static final String VERIFY_CODE_URL            = SSO_HOST + "/verifyCode?t";
    private static final String CORP_REGISTER_DEVICE_URL   =
            CORP_HOST + "/alert/customer/customer?platform=Android&action=registerByDefDevice&id=39&dbid=%s&groupDbid=%s&themeColor=%s#!p=registerForm";
    /**
     * It has six slots. The literal is split inside the groupType parameter, and the two parts
     * join to "groupType=%s".
     */
    private static final String CORP_REGISTER_GROUP_URL    =
            CORP_HOST + "/alert/customer/customer?platform=Android&action=registerByDefDevice&id=39&dbid=%s&groupDbid=%s&groupAccount=%s&subDbid=%s&groupType" +
                    "=%s&themeColor=%s#!p=registerForm";

    public static String getUserInfoUrl(String accessToken) {
        return String.format(USER_INFO_URL, accessToken);
    }

    public static String getLogoutUrl(String accessToken, String identifyId) {
        return String.format(API_LOGOUT_URL, accessToken, identifyId);
    }

    public static String getCreateIdentifyUrl(String accessToken,
                                              String identifyId,
                                              String channelId,
                                              String createTime,
                                              String expiresIn,
                                              String isTest,
                                              String type,
                                              String deviceType,
                                              String appType) {
        // The arguments must stay in the template's slot order. String.format throws if fewer than
        // nine are passed.
        return String.format(CREATE_IDENTIFY_URL, accessToken, identifyId, channelId, createTime, expiresIn, isTest, type, deviceType, appType);
    }

    public static String getTemplateListUrl(String category, String client) {
        // The token is read from the session on every call, not cached.
        return String.format(TEMPLATE_LIST_URL, getAccessToken(), category, client);
    }

    public static String getAppPrintUrl(Long templateId, String orderNum) {
        // %s formats the Long as text, so a null templateId becomes the text "null" in the query.
        return String.format(FILE_PRINT_ORDER_URL, getAccessToken(), templateId, orderNum);
    }

    public static String getAccessToken() {
        // Looks up the session held for the application instance and returns its token.
        return SessionInjector.getSession(AppApplication.getInstance()).getToken();
    }

    public static String getPrivacyProtocolUrl(String dbId) {
        return String.format(PRIVACY_PROTOCOL_URL, dbId);
    }

    public static String getTermsOfServiceUrl(String code) {
        // The code is appended as is, without URL encoding.
        return TERMS_OF_SERVICE_BASE + code;
    }

    public static String getCorpRegisterUrl(String dbid, String themeColor) {
        // dbid fills both the dbid and the groupDbid slots.
        return String.format(CORP_REGISTER_DEVICE_URL, dbid, dbid, themeColor);
    }

    public static String getCorpRegisterGroupUrl(String dbid, String groupAccount, String subDbid, String themeColor) {
        // dbid again fills both the dbid and groupDbid slots, and groupType is always
        // AGENT_TYPE_CODE, "2".
        return String.format(
                CORP_REGISTER_GROUP_URL, dbid, dbid, groupAccount, subDbid,
                AGENT_TYPE_CODE, themeColor);
    }

    public static String getVerifyCodeUrl() {
        // Appends the current time in milliseconds straight after the bare "t" parameter, so each
        // call yields a different address. For example, 123 gives ".../verifyCode?t123".
        return VERIFY_CODE_URL + new Date().getTime();
    }

    public static String getLoginPageSettingUrl(String dbid) {
        return String.format(LOGIN_PAGE_SETTING_URL, dbid);
    }

    public static String getAccountListUrl(String jwt, String groupDbid, String groupType, String groupAccount, String dbid) {
        return String.format(ACCOUNT_LIST_URL, jwt, groupDbid, groupType, groupAccount, dbid);
    }

}
