/*
 * Compile-time constants for the app: QQ and WeChat app ids and secrets, which AppApplication
 * passes to Umeng's PlatformConfig, the version name and code, build flags, the package name and
 * two payment URLs.
 */
package com.elnora.ydh.agents;

public final class AppConfig {
	public static final String weixinAppId = "YOUR_WEIXIN_APP_ID";
	public static final String weixinAppSecret = "YOUR_WEIXIN_APP_SECRET";
	public static final String qqAppId = "YOUR_QQ_APP_ID";
	public static final String qqAppSecret = "YOUR_QQ_APP_SECRET";
	/**
	 * Matches versionName with the dots dropped: 5.4.26 gives 5426. Change both together.
	 */
	public static final int  versionCode = 5426;
	public static final String  versionName = "5.4.26";
	public static final String  buildType = "release";
	public static final String appUuid = "YOUR_APP_UUID";
	public static final boolean isDebug = false;
	public static final boolean isStaging = false;
	/**
	 * PushConfig's Getui permission string ends with this same package name, so change both
	 * together.
	 */
	public static final String appPackageName = "com.elnora.ydh.agents.ydh03092184";
	public static final String brandKey = "brand";
	public static final int defaultType = 0;
	public static final String netPayUrl = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?H5PayJsonSDK";
	/**
	 * A custom-scheme URL, not http, so it opens whatever app handles that scheme rather than a
	 * web page.
	 */
	public static final String payJumpUrl = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200013&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here";
}
