/*
 * Gathers the string keys, endpoint URLs and integer codes shared by the billing library.
 * SPLICE_URL and URL_PAY_VERIFY are the only entries that depend on a runtime call: they are
 * computed when the class is first initialized, from Host and the suffix that
 * PhoneInfo.spliceUrl() returns. The integer groups use separate numbering: order states 1 to 5,
 * pay results -1 and -2, event codes from 1000, and store ids.
 */
package com.braletor.lib_billing.common.util;

public class Constant {

    /**
     * Fields that are public static but not final can be reassigned by any caller, and every later
     * reader sees the change. Final String fields built only from literals and Host are constant
     * expressions that the compiler copies into callers.
     */
    public static String Channel_ID = "channel_id";
    public static String PhoneInfo_APP_ID = "JINKE_APP_ID";
    public static String PhoneInfo_APP_KEY = "JINKE_APP_KEY";
    public static String PhoneInfo_PLATFORM_ID = "JINKE_PLATFORM_ID";
    public static String PhoneInfo_CHANNEL = "JINKE_CHANNEL";
    public static String PhoneInfo_wifi = "wifi";
    public static String PhoneInfo_phone = "phone";
    public static String PhoneInfo_AndroidId = "0123456789abcdef";
    public static String PhoneInfo_Unknown = "Unknown";
    public static String PhoneInfo_Mac = "00:00:00:00:00:00";
    public static String PhoneInfo_baifenhao = "%";
    public static String PhoneInfo_cpuinfo = "/proc/cpuinfo";
    public static String PhoneInfo_level = "level";
    public static String PhoneInfo_Imsi = "123456789012345";
    public static String PhoneInfo_ServiceName = "getServiceName";
    public static String PhoneInfo_PhoneFactory = "com.android.internal.telephony.PhoneFactory";
    public static String PhoneInfo_msim = "phone_msim";
    public static String PhoneInfo_SubscriberId = "getSubscriberId";
    public static String PhoneInfo_Gemini = "getSubscriberIdGemini";
    public static String PhoneInfo_TD_SCDMA = "TD-SCDMA";
    public static String PhoneInfo_WCDMA = "WCDMA";
    public static String PhoneInfo_2G = "2G";
    public static String PhoneInfo_3G = "3G";
    public static String PhoneInfo_4G = "4G";
    public static String PhoneInfo_WIFI = "WIFI";
    public static String PhoneInfo_CDMA2000 = "CDMA2000";
    public static String PhoneInfo_Manager = "android.telephony.MSimTelephonyManager";

    /**
     * NetWorkTools.enqueue sends this header name and value on every request.
     */
    public static String Content_Type = "Content-Type";
    public static String application_json = "application/json";

    public static final String OBLIQUE_LINE = "/";
    public static final String TAG = "UNITYCALL";

    /**
     * All the endpoints below, including the notify addresses in URL, are built on this base. It
     * is private, so callers see only the composed URLs.
     */
    private static final String Host = "https://api.paygate.example";//正式服
    /**
     * Evaluated during class initialization, before URL_PAY_VERIFY uses it. spliceUrl runs once,
     * and reassigning SPLICE_URL later does not change URL_PAY_VERIFY.
     */
    private static String SPLICE_URL = PhoneInfo.spliceUrl();
    /**
     * The only endpoint with the suffix. It ends with the exact text spliceUrl returned, with no
     * separator added.
     */
    public static final String URL_PAY_VERIFY = Host + "/v1/commonServer/SDK/virtualPay" + SPLICE_URL;
    public static final String URL_GET_SIGN = Host + "/v1/commonServer/pay/getsign";
    public static final String URL_LOCAL_THIRD_LOGIN = Host + "/v2/platform_login";
    public static final String URL_CREATE_ORDER = Host + "/v2/create_order";
    public static final String URL_UPDATE_ORDER = Host + "/v2/order/update_status";

    /**
     * State codes numbered 1 to 5 but declared out of order, so compare them by name, not by
     * position.
     */
    public static final int FAIL = 3;//失败
    public static final int PAYING = 2;//支付中
    public static final int SUCCESS = 1;//成功
    public static final int CANCEL = 4;//取消
    public static final int ERROR = 5;//异常

    /**
     * Interface fields are implicitly public static final, so these are fixed keys grouped under
     * FIELD.
     */
    public interface FIELD {
        String STORE_NAME = "store_name";
        //小米
        String XIAO_MI = "xiaomi";
        String PLATFORM_LOGIN_INFO = "platform_login_info";
    }

    /**
     * Negative codes, kept apart from the 1 to 5 state codes. The cancel here is -2, while
     * EVENT.PAY_CANCEL is 1008.
     */
    public static final int PAY_ERROR = -1;//异常
    public static final int PAY_CANCEL = -2;//支付取消
    public static final String POST = "POST";

    //uc游戏id
    public static final String UC_9_YOU_GAME_ID = "uc_you_game_id";
    public static final String UC_WDJ_GAME_ID = "uc_wdj_game_id";
    public static final String App_ID = "app_id";
    public static final String App_Key = "app_key";
    public static final String BAIDU_APP_ID = "baidu_app_id";
    public static final String BAIDU_APP_KEY = "baidu_app_key";
    public static final String Platform_ID = "platform_id";
    public static final String OPEN_ID = "open_id";

    public static final String GIONEE_PRIVATE_KEY = "gionee_private_key";
    public static final String GIONEE_API_KEY = "gionee_api_key";

    public static final String M4399_APP_ID = "m4399_app_id";
    public static final String XIAOMI_APP_ID="xiaomi_app_id";
    public static final String XIAOMI_APP_KEY="xiaomi_app_key";
    public static final String VIVO_APP_ID="vivo_app_id";
    public static final String OPPO_APP_SECRET="oppo_app_secret";

    public static final String SAMSUNG_CLIENT_ID = "samsung_client_id";
    public static final String SAMSUNG_CLIENT_SECRET = "samsung_client_secret";
    public static final String SAMSUNG_PLATP_KEY = "samsung_platp_key";
    public static final String SAMSUNG_APPV_KEY = "samsung_appv_key";
    public static final String SAMSUNG_APP_ID = "samsung_app_id";
    public static final String GIONEEONLINE_PRIVATE_KEY = "gioneeonline_private_key";
    public static final String GIONEEONLINE_APP_KEY = "gioneeonline_app_key";
    public static final String AUTHORIOZATION = "Authorization";

    public static final int M4399 = 10;
    public static final int COMMON_THIRD_ACCOUNT_TYPE = 11;

    public static String Share_Name = "PayShare";
    public static String Channel="store_name";
    public static String PAY_VERIFY="pay_verify";
    public static String PAY_VERIFY_FAILURE="pay_verify_failure";
    public static String Exit_SP="Exit_SP";
    /**
     * Store ids are non-final ints, so callers read the current value rather than a copied
     * constant. The eleven ids are distinct among themselves.
     */
    public static  int HUAWEI=6;
    public static  int VIVO=5;
    public static  int OPPO=8;
    public static  int SAMSUNG=11;
    public static  int UC=12;

    public static  int BAIDU=15;
    public static  int GIONEE=16;
    public static  int XIAOMI=17;
    public static  int MEIZU=13;
    public static  int QIHOO360=14;
    public static  int TENCENT=21;
    /**
     * Each notify URL is Host followed by SERVER_NOTIFY's path and ends with a slash. For example,
     * UC_SERVER_NOTIFY is Host + "/v1/commonServer/ucOnline/verifyOrder/".
     */
    public interface URL {

        //服务器通知地址
        String SERVER_NOTIFY = Host + "/v1/commonServer";
        String UC_SERVER_NOTIFY = SERVER_NOTIFY + "/ucOnline/verifyOrder/";
        String HUAWEI_SERVER_NOTIFY = SERVER_NOTIFY + "/huaWeiOnline/verifyOrder/";
        String M360_SERVER_NOTIFY = SERVER_NOTIFY + "/360Online/verifyOrder/";

    }

    /**
     * Event codes run from 1000 to 1010 in steps of one. The configuration-change code is
     * negative, which keeps it outside that range.
     */
    public interface EVENT {
        int ACTIVITY_ON_CONFIGURATION_CHANGED = -14;
        //登陆成功
        int LOGIN_SUCCESS = 1000;
        //登陆失败
        int LOGIN_FAIL = 1001;
        //登陆取消
        int LOGIN_CANCEL = 1002;
        //登出成功
        int LOGOUT_SUCCESS = 1003;
        //登出失败
        int LOGOUT_FAIL = 1004;
        //登出取消
        int LOGOUT_CANCEL = 1005;
        //支付成功
        int PAY_SUCCESS = 1006;
        //支付失败
        int PAY_FAIL = 1007;
        //支付取消
        int PAY_CANCEL = 1008;
        //支付中
        int PAYING = 1009;
        //平台信息
        int PLATFORM_INFO = 1010;
    }

    /**
     * Text that parses as an empty JSON object.
     */
    public static String kuohao="{}";


}
