/*
 * Collects the shared constants: callback names prefixed UNITY_, ad types and ad event names,
 * integer result codes, the config endpoint, tracking event ids and field keys. All values are
 * compile-time constants, so the compiler inlines them into the classes that read them. A changed
 * value therefore only takes effect once those classes are rebuilt too.
 */
package com.braletor.main;

public class Constant {

    public static final String CHINNEL_ID = "YOUR_CHANNEL_ID";
    public static final String UNITY_PARAM = "JKSdk";

    public static final String PLCAEMENT_ID = "YOUR_PLACEMENT_ID";

    /**
     * Exit-window flags are the strings "0" and "1", not booleans or ints, so compare them with
     * equals.
     */
    public static final String NO_EXIT_WINDOW = "0";
    public static final String HAS_EXIT_WINDOW = "1";

    public static final String GAME_TYPE_SINGLE = "1"; // 单机
    public static final String GAME_TYPE_NET = "2"; // 网游

    /**
     * These codes run from 1 to 5 and differ from the PAY codes below, where success is 0 and
     * cancel is -1, so a value from one set must not be checked against the other.
     */
    public static final int SUCCESS = 1;
    public static final int PAYING = 2;
    public static final int FAIL = 3;
    public static final int CANCEL = 4;
    public static final int ERROR = 5;

    //Unity
    public static final String UNITY_SHARE_SUCCESS = "shareSuccess";
    public static final String UNITY_SHARE_ERROR = "shareError";
    public static final String UNITY_SHARE_CANCEL = "shareCancel";

    public static final String UNITY_PAY_SUCCESS = "paySuccess";
    public static final String UNITY_PAY_FAIL = "payFail";
    public static final String UNITY_PAY_CANCEL = "payCancel";
    public static final String UNITY_LOADER_SUCCESS = "loaderSuccess";
    public static final String UNITY_LOADER_FAIL = "loaderFail";

    public static final String UNITY_PAYING = "paying";
    public static final String UNITY_GRAVITY_MSG = "gravityMsg";
    public static final String UNITY_GYROSCOPE_MSG = "gyroscopeMsg";

    /**
     * Ad type names are lowercase with underscores, unlike the camelCase event names that follow
     * from AD_FETCH_SUCCESS on.
     */
    public static final String AD_BANNER = "banner";
    public static final String AD_VIDEO = "video";
    public static final String AD_INTERSTITIAL = "interstitial";
    public static final String AD_FULL_SCREEN = "full_screen";
    public static final String AD_START_SCREEN = "start_screen";
    public static final String AD_FETCH_SUCCESS = "adFetchSuccess";
    public static final String AD_FETCH_FAIL = "adFetchFail";
    public static final String AD_SHOW_SUCCESS = "adShowSuccess";
    public static final String AD_SHOW_FAIL = "adShowFail";
    public static final String AD_SHOW_FINISH = "adShowFinish";
    public static final String AD_CLICK = "adClick";
    public static final String AD_CLOSE = "adClose";
    public static final String AD_STATUS = "adStatus";
    public static final String IS_EXIT_WINDOW = "isExitWindow";
    public static final String GET_FRIENDS_LIST = "getFriendsList";

    public static final String LOGIN_SUCCESS_RETURN = "loginSuccessReturn";
    public static final String UNITY_LOGIN_ERROR = "loginError";
    public static final String UNITY_LOGIN_SUCCESS = "loginSuccess";
    public static final String UNITY_LOGOUT_SUCCESS = "logoutSuccess";

    /**
     * GAME_CONFIG_DATA is joined to BASE_HOST at compile time, so changing BASE_HOST moves the
     * endpoint with it; POST holds the HTTP method name as a string.
     */
    public interface URL {
        String BASE_HOST = "https://api.sdk.example";
        String GAME_CONFIG_DATA = BASE_HOST + "/v1/commonServer/getGameConfigData"; //获取游戏配置数据
        String POST = "POST";
    }


    /**
     * Interface fields are implicitly public, static and final, so PAY.SUCCESS (0) and the
     * top-level SUCCESS (1) are distinct constants reached by different names.
     */
    public interface PAY {
        int SUCCESS = 0;
        int FAIL = 1;
        int CANCEL = -1;
        int PROCESSING = -2;
    }

    /*************************************************************
     ************************全局事件**************************
     *************************************************************/
    public interface EVENTID {

        /**
         * Step and task events use the consecutive ids 134 to 138, role events use 112 and 113,
         * and the setup and parameter events use ids above 1000, so a new event needs a value
         * outside these.
         */
        int STEP_START = 134;  //开始步骤

        int STEP_END = 135;  //结束步骤

        int TASK_START = 136;  //开始任务

        int TASK_PROCESSING = 137;  //任务进行中

        int TASK_FINISH = 138;  //完成任务

        int ROLE_LOGIN = 113;   //角色登录

        int ROLE_REGISTER = 112;  //角色注册

        int EXTRA_INITIALIZATION = 1011;  //额外的渠道初始化

        int GAME_ROLE_INFO = 1012;  //游戏角色信息

        int GENERAL_PARAMETERS = 1014;  //通用参数设置

    }

    /**
     * Keys are mostly snake_case, but ROLE_INFO, EXT_PARAMS and ORDER_INFO are camelCase.
     * EXTRA_PARAMS and EXT_PARAMS are two different keys, so use the one the receiving side
     * expects.
     */
    public interface FIELD {

        String APP_ID = "app_id";

        String TOKEN = "token";

        String OPEN_ID = "open_id";

        String PARTY_ID = "party_id";

        String GOODS_NAME = "goods_name";

        String ROLE_NAME = "role_name";

        String ROLE_INFO = "roleInfo";

        String CP_ORDER_ID = "cp_order_id";

        String CODE = "code";

        String REAL_CURRENCY_AMOUNT = "real_currency_amount";

        String REAL_CURRENCY_TYPE = "real_currency_type";

        String EXTRA_PARAMS = "extra_params";
        String EXT_PARAMS = "extParams";
        String ORDER_INFO = "orderInfo";

        String RESULT = "result";

        String CURRENCY_BALANCE_INFO = "currency_balance_info";

        String H5_GAME_URL = "h5_game_url";

        String ACCOUNT_NAME = "account_name";

        String STEP_ID = "step_id";

        String TASK_ID = "task_id";

        String TASK_TYPE = "task_type";

        String TASK_NAME = "task_name";

        String TASK_STATUS = "task_status";

        String STEP_NAME = "step_name";

        String TASK_USED_TIME = "task_used_time";

        String STEP_USED_TIME = "step_used_time";

        String IAP_ID = "iap_id";

        String HISTORY_RECHARGE = "history_recharge";

        String ROLE_ID = "role_id";

        String ROLE_LEVEL = "role_level";

        String ROLE_CREATE_TIME = "role_create_time";

        String SVIP_REMAIN = "svip_remain";

        String VIP_REMAIN = "vip_remain";

        String VIP_LEVEL = "vip_level";

        String VIP_TYPE = "vip_type";

        String MODE = "mode";

        String SERVER_ID = "server_id";

        String ACCOUNT_TYPE = "account_type";

    }
}
