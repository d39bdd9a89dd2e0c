/*
 * The game server's endpoints. Each DATA_* is an absolute URL under DataStore's base URL: setBaseUrl
 * (called by DataStore.setBaseUrl, which saveConfigParams sets) joins every path to the base.
 */
package com.common.lib.sdk;

/**
 * Every endpoint is a mutable static built from one base string, so all requests switch server
 * together when the base changes.
 */
public class Constant {
    /** The floating ball may be shown at all (urlData.ball_switch decides per login). */
    public static final boolean IS_SHOW_FB = true;

    /**
     * Each field holds a full address only after setBaseUrl with the real base; until then it is
     * just the relative path, for example "api/active".
     */
    public static String DATA_ACTIVE;
    public static String DATA_APP_LOGIN;
    public static String DATA_LOGOUT;
    public static String DATA_ONE_STORE_PURCHASE_VERIFY;
    public static String DATA_PAY_ONE_STORE_TOKEN;
    public static String DATA_PURCHASE_GOOGLEPAYVERIFY;
    public static String DATA_PURCHASE_ORDERCHECKPAY;
    public static String DATA_PURCHASE_VERIFY;
    public static String DATA_SDK_ALIPAY;
    public static String DATA_SDK_CHECK_EMAIL_VCODE;
    public static String DATA_SDK_CHECK_LOGIN_STATUS;
    public static String DATA_SDK_COMMON_IMGUPLOAD;
    public static String DATA_SDK_FAST_LOGIN;
    public static String DATA_SDK_FINDPSWSENDEMAIL;
    public static String DATA_SDK_GETCOMMENTGIFT;
    public static String DATA_SDK_GETCOMMENTGIFTACT;
    public static String DATA_SDK_GETPAYCATEGORY;
    public static String DATA_SDK_GETPAYCHANNEL;
    public static String DATA_SDK_GETUSERINFO;
    public static String DATA_SDK_JUMP2WAP;
    public static String DATA_SDK_MYCARD;
    public static String DATA_SDK_PURCHASE;
    public static String DATA_SDK_PURCHASEMANAGE;
    public static String DATA_SDK_PURCHASE_CAREATEORDER;
    public static String DATA_SDK_QUESTION_APPEND;
    public static String DATA_SDK_QUESTION_ASK;
    public static String DATA_SDK_QUESTION_COMMONQUESTION;
    public static String DATA_SDK_QUESTION_CONNENT;
    public static String DATA_SDK_QUESTION_REPLY;
    public static String DATA_SDK_QUESTION_REPLYCONTENT;
    public static String DATA_SDK_QUESTION_TYPE;
    public static String DATA_SDK_REFRESH_TOKEN;
    public static String DATA_SDK_SERVICE_LOING;
    public static String DATA_SDK_UPDATEGAMEUSERINFO;
    public static String DATA_SDK_USER_GETUSEROLESANDSERVER;
    public static String DATA_SDK_USER_LOGIN;
    public static String DATA_SDK_USER_REGISTER;
    public static String DATA_SDK_USER_RESETPWD;
    public static String DATA_SDK_WEIXIN;
    public static String DATA_SEND_EMAIL_VCODE;
    public static String DATT_SDK_BUILDPAYQUERY;

    static {
        // Runs at class load so no field is ever null: with an empty base each one is its bare
        // relative path.
        setBaseUrl("");
    }

    /**
     * Joins by plain concatenation with no separator added: base "x/" gives "x/api/active", but
     * base "x" gives "xapi/active", so the base must end with '/'. Strings are immutable, so code
     * that copied a field earlier keeps the old address and must read the field again after a new
     * base is set.
     */
    public static void setBaseUrl(String base) {
        // Paths have no leading slash, which is why the base has to supply the trailing one.
        DATA_ACTIVE = base + "api/active";
        DATA_APP_LOGIN = base + "api/app/login";
        DATA_LOGOUT = base + "api/logout";
        DATA_ONE_STORE_PURCHASE_VERIFY = base + "api/one/store/purchase/verify";
        DATA_PAY_ONE_STORE_TOKEN = base + "api/pay/one/store/token";
        DATA_PURCHASE_GOOGLEPAYVERIFY = base + "api/purchase/googlepayverify";
        DATA_PURCHASE_ORDERCHECKPAY = base + "api/purchase/ordercheckpay";
        DATA_PURCHASE_VERIFY = base + "api/purchase/verify";
        DATA_SDK_ALIPAY = base + "api/sdk/alipay";
        DATA_SDK_CHECK_EMAIL_VCODE = base + "api/sdk/check/email/vcode";
        DATA_SDK_CHECK_LOGIN_STATUS = base + "api/sdk/check/login/status";
        DATA_SDK_COMMON_IMGUPLOAD = base + "api/sdk/common/imgupload";
        DATA_SDK_FAST_LOGIN = base + "api/sdk/fast/login";
        DATA_SDK_FINDPSWSENDEMAIL = base + "api/sdk/findpswsendemail";
        DATA_SDK_GETCOMMENTGIFT = base + "api/sdk/getcommentgift";
        DATA_SDK_GETCOMMENTGIFTACT = base + "api/sdk/getcommentgiftact";
        DATA_SDK_GETPAYCATEGORY = base + "api/sdk/getpaycategory";
        DATA_SDK_GETPAYCHANNEL = base + "api/sdk/getpaychannel";
        DATA_SDK_GETUSERINFO = base + "api/sdk/getuserinfo";
        DATA_SDK_JUMP2WAP = base + "api/sdk/jump2wap";
        DATA_SDK_MYCARD = base + "api/sdk/mycard";
        DATA_SDK_PURCHASE = base + "api/sdk/purchase";
        DATA_SDK_PURCHASEMANAGE = base + "api/sdk/purchasemanage";
        DATA_SDK_PURCHASE_CAREATEORDER = base + "api/sdk/purchase/careateorder";
        DATA_SDK_QUESTION_APPEND = base + "api/sdk/question/append";
        DATA_SDK_QUESTION_ASK = base + "api/sdk/question/ask";
        DATA_SDK_QUESTION_COMMONQUESTION = base + "api/sdk/question/commonquestion";
        DATA_SDK_QUESTION_CONNENT = base + "api/sdk/question/connent";
        DATA_SDK_QUESTION_REPLY = base + "api/sdk/question/reply";
        DATA_SDK_QUESTION_REPLYCONTENT = base + "api/sdk/question/replycontent";
        DATA_SDK_QUESTION_TYPE = base + "api/sdk/question/type";
        DATA_SDK_REFRESH_TOKEN = base + "api/sdk/refresh/token";
        DATA_SDK_SERVICE_LOING = base + "api/sdk/service/loing";
        DATA_SDK_UPDATEGAMEUSERINFO = base + "api/sdk/updategameuserinfo";
        DATA_SDK_USER_GETUSEROLESANDSERVER = base + "api/sdk/user/getuserolesandserver";
        DATA_SDK_USER_LOGIN = base + "api/sdk/user/login";
        DATA_SDK_USER_REGISTER = base + "api/sdk/user/register";
        DATA_SDK_USER_RESETPWD = base + "api/sdk/user/resetpwd";
        DATA_SDK_WEIXIN = base + "api/sdk/weixin";
        DATA_SEND_EMAIL_VCODE = base + "api/send/email/vcode";
        // A new endpoint needs both a field above and an assignment here; a field not assigned in
        // this method stays null.
        DATT_SDK_BUILDPAYQUERY = base + "api/sdk/buildpayquery";
    }
}
