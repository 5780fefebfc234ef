/*
 * Lists the calls made into the Android host: login and logout, device info, progress and role
 * tracking, payment and its outcome reports, logs, sensors, sharing, ads and analytics events.
 * Listener setters are separate calls from the actions they relate to. In UnityCallImpl the
 * setters go to the host activity, while most actions go elsewhere.
 */
package com.braletor.unityCall;

public interface IUnityCall {

    /**
     * In UnityCallImpl each listener setter casts its activity to MainActivity and calls a
     * corresponding method there.
     */
    void setLoaderListener();
    void setLoginListener();
    /**
     * In the implementation, which login service answers depends on a flag and a config value;
     * logout follows the same rule.
     */
    void showLogin();
    /* 请求获取权限 */
    void showPermissions();

    /* 获取手机信息 */
    String getPhoneMessages();

    void logout();

    /* 查询刘海屏信息 */
    String getPhoneNotchInfo();

    /* 步骤开始 */
    void stepStart(int stepId, String stepName, int stepUsedTime);

    /* 步骤结束 */
    void stepEnd(int stepId, String stepName, int stepUsedTime);

    /* 防沉迷 */
    void accountAuthToGameTime();


    /* 角色登录 */
    void roleLogin(int serverId, String roleId, String roleName, int roleLevel, int vipLevel, int vipType,
                                   int vipRemain, int svipRemain, int roleCreateTime, int historyRecharge, String extParams, int mode);

    /* 角色注册 */
    void roleRegister(int serverId, String roleId, String roleName, int roleLevel, int vipLevel, int vipType,
                                      int vipRemain, int svipRemain, int roleCreateTime, int historyRecharge, String extParams, int mode);

    /* 任务开始 */
    void taskStart(int taskId, String taskName, int taskType, int taskStatus, int taskUsedTime);

    /* 任务进行中 */
    void taskProcessing(int taskId, String taskName, int taskType, int taskStatus, int taskUsedTime, int progress);

    /* 任务完成 */
    void taskFinish(int taskId, String taskName, int taskType, int taskStatus, int taskUsedTime);

    void setPayListener( );
    /* 初始化支付 */
    void initPay(int serverId, String accessToken, int accountType, String accountName, String openId);

    /* 拉取支付 */
    void launchPay(String iapId,String cpOrderId, String goodsName, int realCurrencyAmount, String realCurrencyType,
                   int serverId, String roleId, String cpOpenId, String roleName, int roleLevel, int vipLevel, String extParams);

    /**
     * payRequest and the three outcome methods after it take the same eleven parameters in the
     * same order, so one set of purchase values can be passed through each stage.
     */
    void payRequest(int serverId, String roleId, int roleLevel, int vipLevel, int historyRecharge, String iapId,
                    int realCurrencyAmount, String realCurrencyType, String cpOrderId, String extParams, int mode);

    void paySuccess(int serverId, String roleId, int roleLevel, int vipLevel, int historyRecharge, String iapId,
                    int realCurrencyAmount, String realCurrencyType, String cpOrderId, String extParams, int mode);

    void payFail(int serverId, String roleId, int roleLevel, int vipLevel, int historyRecharge, String iapId,
                 int realCurrencyAmount, String realCurrencyType, String cpOrderId, String extParams, int mode);

    void payCancel(int serverId, String roleId, int roleLevel, int vipLevel, int historyRecharge, String iapId,
                   int realCurrencyAmount, String realCurrencyType, String cpOrderId, String extParams, int mode);

    /* 获取变化货币 */
    void alterCurrency(int serverId, String roleId, String roleName, int roleLevel, String partyId, int vipLevel,
                       int vipType, int vipRemain, int svipRemain, int historyRecharge, String currencyType,
                       int currencyAmount, String extParams);

    /* 记录崩溃信息 */
    void postCrashLog(String message);
    /* 游戏记录异常日志 */
    void postErrorLog(String message);

    void operateFinal(int logType, String message);

    /* 游戏跳转到H5页面*/
    void goToWeb(String url);

    /* 事件上报 */
    void customizeEvent(int eventId);
    void customizeEvent(int eventId, String message);
    void adCustomizeEvent(int eventId);
    void adCustomizeEvent(int eventId, String message);
    /* 跳转到应用市场 */
    void gotoMarket();

    void setSensorListener();
    /* 开启陀螺仪 */
    void startGyroscopeSensor();
    /* 开启重力加速度 */
    void startGravitySensor();
    /* 开启振动 */
    void startVibrate(long millis);

    /**
     * Takes both price and amount as ints with a separate currency and orderNo last, in an order
     * unlike launchPay's, so match each argument position with care.
     */
    void showPay(String productId, String roleId,String roleName, int price, String currency, int serverId, String roleKey, String extParams, int roleLevel, int vipLevel, int amount, String orderNo);
    /* app重启 */
    void restartApp();

    void initAd();
    void fetchAd(String placementId);
    void showAd(String placementId);
    void closeAd(String placementId);

    /**
     * Returns the keys as a single String; in UnityCallImpl the value comes from TrackSdkConfig
     * rather than the user center.
     */
    String getConfigKeys();

    void setOnShareListener();
    /**
     * googleShare and twitterShare take the same three strings in the same order: text, an image
     * path and link text.
     */
    void googleShare(String text, String imagePath, String linkText);
    void facebookShare(String title, String url);
    /**
     * The two-argument overload shares a link with a title; this one shares an image file.
     */
    void facebookShare(String imagePath);
    void twitterShare(String text, String imagePath, String linkText);
    /**
     * Returns nothing, and UnityCallImpl hands the request to MainActivity, so any list must
     * arrive by some other path.
     */
    void getFriendList();
    /**
     * These event methods take plain strings and a boolean, while logPurchasedEvent takes its
     * price as a double, unlike the int amounts used by the pay methods.
     */
    void logAchievedLevelEvent(String level);
    void logJoinGroupEvent(String groupId, String groupName, String groupType);
    void logCompletedTutorialEvent(String tutorialId,boolean isSuccess);
    void logCreateGroupEvent(String groupId, String groupName, String groupType, String extParams);
    void logPurchasedEvent(String productId,int quantity,String contentType,String orderId,String currency,double price);
}
