/*
 * Defines the action names a hybrid web page can request, as string constants, plus two storage
 * paths for saved images. Several values differ in case or form from their constant names, so the
 * string value, not the Java name, is what any comparison sees. SD_CARD_PATH and CAMERA_PATH are
 * computed once, when the class is initialized, while the literal action strings are inlined by
 * the compiler and never trigger that initialization.
 */
package com.elnora.ydh.hybrid.media;

import android.os.Environment;

/**
 * Hybrid action
 *
 */

public class HybridActions {

    public static final String UPDATE_TOKEN = "updateToken";
    public static final String COPY_TEXT = "copyText";  //点击复制信息

    public static final String SHOW_TOAST = "showToast";//发送要在toast上显示的信息(title)
    public static final String GET_CHANNEL_VALUE = "getChannelValue";//获取渠道值
    public static final String OPEN_BROWSER = "openBrowser";//打开浏览器
    public static final String SET_ACCOUNT_DATA = "setAccountData";
    public static final String SET_STORE_INFO = "setStoreInfo";//店铺信息
    public static final String GET_BRAND_DBID = "getBrandDbid";//品牌dbid
    /**
     * 关闭webView页面，回退之前页面
     */
    public static final String FINISH_PAGE = "finishPage";//关闭页面

    public static final String GET_LOGOUT_DATA = "getLogoutData";//登出账号数据

    public static final String GET_APP_VERSION = "getAppVersion";//版本名称

    /**
     * The value spells APP in capitals, unlike the constant name.
     */
    public static final String GET_APP_MOLD = "getAPPMold";//app模式
    public static final String OPEN_SET_GESTURES_PASSWORD = "openSetGesturesPassword";//打开手势界面

    /**
     * 开启服务
     */
    public static final String OPEN_SERVICE = "openService";

    /**
     * 打开登陆页面
     */
    public static final String OPEN_LOGIN_ACTIVITY = "openLoginActivity";
    public static final String CALL = "call";
    public static final String GET_ACCOUNT_DATA = "getAccountData";
    public static final String GET_UUID = "getUuid";
    public static final String GET_NETWORK_TYPE = "getNetworkType";
    public static final String FREE_LOGIN = "freeLogin";

    public static final String SCAN_CODE = "scanCode";
    public static final String CHECK_UPGRADE = "checkUpgrade";
    public static final String SHARE_CONTENT = "shareContent";
    public static final String OPEN_PAGE = "openPage";
    public static final String OPEN_MAIN_ACTIVITY = "openMainActivity";
    public static final String GET_STORE_INFO = "getStoreInfo";
    public static final String GET_GESTURE_PASSWORD_STATUS = "getGesturePasswordStatus";//获取手势密码状态
    public static final String PAY = "pay";
    /**
     * Unlike most values, this one starts with capital letters.
     */
    public static final String CMB_PAY = "CMBPay";
    public static final String CPCN_ALIPAY = "CPCNAlipay";
    public static final String CPCN_WEIXIN_PAY = "CPCNWeiXinPay";
    /**
     * 上传图片 上传文件 保存图片
     */
    public static final String UPLOAD_TAKE_PICTURE = "uploadTakePicture";//拍照上传
    public static final String UPLOAD_IMAGES = "uploadImages";//从相册选择图片
    public static final String UPLOAD_FILE = "uploadFile";
    public static final String SAVE_IMAGE = "saveImage";//保存图片
    public static final String ON_ATTACHMENT_LIST_STATUS = "onAttachmentListStatus";
    public static final String TO_DOWNLOAD_ATTACHMENT = "toDownloadAttachment";//下载附件
    public static final String ORDER_BLUETOOTH_PRINT = "orderBluetoothPrint";//小票打印
    /**
     * 打开蓝牙配置
     */
    public static final String OPEN_BLUETOOTH_SETTING = "openBluetoothSetting";
    public static final String SEND_MESSAGE = "sendMessage";
    public static final String SET_ATTRIBUTES = "setAttributes";
    public static final String EVOKE_KEYBOARD = "evokeKeyboard";

    public static final String SET_GROWING_CS_DATA = "setGrowingCSData";
public static final String LAUNCH_MINI_PROGRAM="launchMiniProgram";
    /**
     * Read once at class initialization: if storage is unmounted then, the fixed /mnt/sdcard
     * fallback stays even after storage mounts. Referring to this non-constant field is what
     * triggers that initialization.
     */
    public static final String SD_CARD_PATH = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ?
            Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
    /**
     * With a root of /storage/emulated/0 this is /storage/emulated/0/DCIM/Camera;
     * ImageSaver.saveBitmap appends its savePath with no separator, so that suffix needs its own
     * leading slash.
     */
    public static final String CAMERA_PATH = SD_CARD_PATH + "/DCIM/Camera";//手机存储路径


}
