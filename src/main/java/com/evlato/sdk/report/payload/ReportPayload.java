/*
 * Builds the body of one report as an object for Gson, which takes its JSON keys from the
 * @SerializedName annotations. Field initializers read DeviceInfo, android.os.Build and
 * GameDataManager's role data when the object is constructed, so each instance holds a snapshot of
 * device, app and role state from that moment. Event-specific fields such as name, id, account
 * type, account name, signature, password and client time start unset and are filled through the
 * setters or their alias methods before serialization. The role fields also carry @Ranges
 * annotations listing min and max pairs.
 */
package com.evlato.sdk.report.payload;

import android.os.Build;
import android.text.TextUtils;

import com.evlato.sdk.game.GameDataManager;
import com.google.gson.annotations.SerializedName;
import com.evlato.sdk.annotation.Range;
import com.evlato.sdk.annotation.Ranges;
import com.evlato.sdk.utils.DeviceInfo;

/**
 * Every nullable String read during construction is replaced by an empty string, so with Gson's
 * default settings those keys still appear in the JSON as "", while Integer fields holding null
 * and the unset event fields are left out. The IMEI and IMSI initializers index getImeis() and
 * getImsis() at 0 and 1 and call each getter twice, so both arrays must have at least two
 * elements. Each GameDataManager initializer dereferences getRoleData() without a check, so it
 * must return an object whenever a payload is built. The language field uses TextUtils.isEmpty, so
 * both null and an empty string become "".
 */
public class ReportPayload {

    /**
     * 操作系统类型
     */
    @SerializedName("os")
    public int os = 1;

    /**
     *  应用ID
     */
    @SerializedName("app_id")
    public int appId = DeviceInfo.getAppId();

    /**
     * 渠道ID
     */
    @SerializedName("distributor_id")
    public int distributorId = DeviceInfo.getDistributorId();

    /**
     * 平台ID
     */
    @SerializedName("platform_id")
    public int platformId = DeviceInfo.getPlatformId();

    /**
     * 渠道名
     */
    @SerializedName("store_name")
    public String storeName = DeviceInfo.getChannel() != null ? DeviceInfo.getChannel() : "";

    /**
     * 渠道ID
     */
    @SerializedName("channel_id")
    public int channelId = DeviceInfo.getWalleChannel();

    /**
     * 设备id
     */
    @SerializedName("android_id")
    public String androidId = DeviceInfo.getAndroidId() != null ? DeviceInfo.getAndroidId() : "";

    /**
     * IMEI1
     */
    @SerializedName("android_imei1")
    public String androidImei1 = DeviceInfo.getImeis()[0] != null ? DeviceInfo.getImeis()[0] : "";

    /**
     *IMEI2
     */
    @SerializedName("android_imei2")
    public String androidImei2 = DeviceInfo.getImeis()[1] != null ? DeviceInfo.getImeis()[1] : "";

    /**
     *mac地址
     */
    @SerializedName("mac")
    public String mac = DeviceInfo.getMacAddress() != null ? DeviceInfo.getMacAddress() : "";

    /**
     * 蓝牙设备名
     */
    @SerializedName("device_name")
    public String deviceName = DeviceInfo.getBluetoothName() != null ? DeviceInfo.getBluetoothName() : "";

    /**
     * 设备品牌
     */
    @SerializedName("brand")
    public String brand = android.os.Build.BRAND;

    /**
     * 手机型号
     */
    @SerializedName("model")
    public String model = android.os.Build.MODEL;

    /**
     *网络信息
     */
    @SerializedName("network_info")
    public String networkInfo = DeviceInfo.getNetworkType() != null ? DeviceInfo.getNetworkType() : "";

    /**
     * SDK 版本
     */
    @SerializedName("sdk_version")
    public String sdkVersion = "6.2.0";

    /**
     *系统版本
     */
    @SerializedName("os_version")
    public String osVersion = android.os.Build.VERSION.RELEASE;

    /**
     *SIM卡1的ISMI代码
     */
    @SerializedName("android_imsi1")
    public String androidImsi1 = DeviceInfo.getImsis()[0] != null ? DeviceInfo.getImsis()[0] : "";

    /**
     *SIM卡2的ISMI代码
     */
    @SerializedName("android_imsi2")
    public String androidImsi2 = DeviceInfo.getImsis()[1] != null ? DeviceInfo.getImsis()[1] : "";

    /**
     * Android sd卡大小
     */
    @SerializedName("android_sdsize")
    public String androidSdsize = DeviceInfo.getSdSize() != null ? DeviceInfo.getSdSize() : "";

    /**
     *Android rom大小
     */
    @SerializedName("android_romsize")
    public String androidRomsize = DeviceInfo.getRomSize() != null ? DeviceInfo.getRomSize() : "";

    /**
     *Android ram大小
     */
    @SerializedName("android_ramsize")
    public String androidRamsize = DeviceInfo.getRamSize() != null ? DeviceInfo.getRamSize() : "";

    /**
     *
     *android cpu相关信息
     */
    @SerializedName("android_cpu")
    public String androidCpu = DeviceInfo.getCpuInfo() != null ? DeviceInfo.getCpuInfo() : "";

    /**
     *安卓手机的电池信息
     */
    @SerializedName("android_mah")
    public String androidMah = DeviceInfo.batteryLevel != null ? DeviceInfo.batteryLevel : "";

    /**
     *ua
     */
    @SerializedName("ua")
    public String ua = DeviceInfo.getUserAgent() != null ? DeviceInfo.getUserAgent() : "";

    /**
     * 屏幕高度
     */
    @SerializedName("screen_height")
    public int screenHeight = DeviceInfo.getScreenHeight();

    /**
     * 屏幕宽度
     */
    @SerializedName("screen_width")
    public int screenWidth = DeviceInfo.getScreenWidth();

    /**
     *
     * android设备dpi密度
     */
    @SerializedName("android_densitydpi")
    public String androidDensityDpi = "" + DeviceInfo.getScreenDensityDpi();


    /**
     * android设备density  密度比例系数
     */
    @SerializedName("android_density")
    public String androidDensity = "" + DeviceInfo.getScreenDensity();

    /**
     *系统启动时间
     */
    @SerializedName("boot_time")
    public String bootTime = DeviceInfo.getBootTime() != null ? DeviceInfo.getBootTime() : "";

    /**
     * 设备屏幕的方向
     */
    @SerializedName("orientation")
    public int orientation = DeviceInfo.updateOrientation();

    /**
     *无限网络的ssid
     */
    @SerializedName("ssid")
    public String ssid = DeviceInfo.getSsid() != null ? DeviceInfo.getSsid() : "";

    /**
     *无限网络的bssid
     */
    @SerializedName("bssid")
    public String bssid = DeviceInfo.getBssid() != null ? DeviceInfo.getBssid() : "";

    /**
     *安卓上报App版本号
     */
    @SerializedName("android_version_code")
    public int androidVersionCode = DeviceInfo.getVersionCode();

    /**
     * 安卓上报App版本名称
     */
    @SerializedName("android_version_name")
    public String androidVersionName = DeviceInfo.getVersionName() != null ? DeviceInfo.getVersionName() : "";

    /**
     * 上报App包名
     */
    @SerializedName("pkg_name")
    public String pkgName = DeviceInfo.getAppPkg() != null ? DeviceInfo.getAppPkg() : "";

    /**
     * 上报游戏名
     */
    @SerializedName("app_name")
    public String appName = DeviceInfo.getAppName() != null ? DeviceInfo.getAppName() : "";

    /**
     *系统语言
     */
    @SerializedName("language")
    public String language = TextUtils.isEmpty(DeviceInfo.getCurrentLanguage()) ? "" : DeviceInfo.getCurrentLanguage();

    /**
     * cpu最小频率
     */
    @SerializedName("cpu_clock_speed_min")
    public int cpuClockSpeedMin = DeviceInfo.getCpuMinFrequency();

    /**
     * cpu最大频率
     */
    @SerializedName("cpu_clock_speed_max")
    public int cpuClockSpeedMax = DeviceInfo.getCpuMaxFrequency();

    /**
     *移动网络的dbm
     */
    @SerializedName("mobile_Dbm")
    public int mobileDbm = DeviceInfo.getSignalDbm();

    /**
     * 客户端事件时间
     */
    @SerializedName("event_time_client")
    public long eventTimeClient;

    /**
     * 事件名称
     */
    @SerializedName("event_name")
    public String eventName;

    /**
     * 事件id
     */
    @SerializedName("event_id")
    public Integer eventId;

    /**
     *账号类型
     */
    @SerializedName("account_type")
    public Integer accountType;

    /**
     * Sdk上报账号名
     */
    @SerializedName("account_name")
    public String accountName;


    /**
     *签名数据
     */
    @SerializedName("signature")
    public String signature;

    /**
     * 账号密码
     */
    @SerializedName("account_password")
    public String accountPassword;


    /** 角色事件相关参数 */

    /**
     * 游戏区服id
     */
    @Ranges({@Range(min = 112, max = 0), @Range(min = 113, max = 0),
            @Range(min = 115, max = 0), @Range(min = 116, max = 0),
            @Range(min = 117, max = 0), @Range(min = 118, max = 0),
            @Range(min = 124, max = 1), @Range(min = 125, max = 1)})
    @SerializedName("server_id")
    public Integer serverId = GameDataManager.getInstance().getRoleData().getServerId();

    /**
     * 角色id
     */
    @Ranges({@Range(min = 112, max = 1), @Range(min = 113, max = 1),
            @Range(min = 115, max = 1), @Range(min = 116, max = 1),
            @Range(min = 117, max = 1), @Range(min = 118, max = 1),
            @Range(min = 124, max = 2), @Range(min = 125, max = 2)})
    @SerializedName("role_id")
    public String roleId = GameDataManager.getInstance().getRoleData().getRoleId()!=null ? GameDataManager.getInstance().getRoleData().getRoleId():"";

    /**
     * 角色名
     */
    @Ranges({@Range(min = 112, max = 2), @Range(min = 113, max = 2)})
    @SerializedName("role_name")
    public String roleName = GameDataManager.getInstance().getRoleData().getRoleName()!=null ? GameDataManager.getInstance().getRoleData().getRoleName():"";

    /**
     * 角色创建时间
     */
    @Ranges({@Range(min = 112, max = 8), @Range(min = 113, max = 8)})
    @SerializedName("role_create_time")
    public Integer roleCreateTime = GameDataManager.getInstance().getRoleData().getRoleCreateTime();

    /**
     * 角色等级
     */
    @Ranges({@Range(min = 112, max = 3), @Range(min = 113, max = 3),
            @Range(min = 115, max = 2), @Range(min = 116, max = 2),
            @Range(min = 117, max = 2), @Range(min = 118, max = 2),
            @Range(min = 124, max = 3), @Range(min = 125, max = 3)})
    @SerializedName("role_level")
    public Integer roleLevel = GameDataManager.getInstance().getRoleData().getRoleLevel();

    /**
     * VIP剩余时间
     */
    @Ranges({@Range(min = 112, max = 6), @Range(min = 113, max = 6)})
    @SerializedName("vip_remain")
    public Integer vipRemain = GameDataManager.getInstance().getRoleData().getVipRemain();

    /**
     * VIP等级
     */
    @Ranges({@Range(min = 112, max = 4), @Range(min = 113, max = 4),
            @Range(min = 115, max = 3), @Range(min = 116, max = 3),
            @Range(min = 117, max = 3), @Range(min = 118, max = 3),
            @Range(min = 124, max = 4), @Range(min = 125, max = 4)})
    @SerializedName("vip_level")
    public Integer vipLevel = GameDataManager.getInstance().getRoleData().getVipLevel();


    /**
     * SVIP剩余时间
     */
    @Ranges({@Range(min = 112, max = 7), @Range(min = 113, max = 7)})
    @SerializedName("svip_remain")
    public Integer svipRemain = GameDataManager.getInstance().getRoleData().getSvipRemain();


    /**
     * 历史充值金额
     */
    @Ranges({@Range(min = 112, max = 9), @Range(min = 113, max = 9),
            @Range(min = 115, max = 4), @Range(min = 116, max = 4),
            @Range(min = 117, max = 4), @Range(min = 118, max = 4)})
    @SerializedName("history_recharge")
    public Integer historyRecharge = GameDataManager.getInstance().getRoleData().getHistoryRecharge();


    /**
     * 货币余额信息（可扩展）
     */
    @Ranges({@Range(min = 112, max = 10), @Range(min = 113, max = 10)})
    @SerializedName("currency_balance_info")
    public String currencyBalanceInfo = GameDataManager.getInstance().getRoleData().getCurrencyBalanceInfo()!=null ? GameDataManager.getInstance().getRoleData().getCurrencyBalanceInfo() : "";


    /**
     * VIP类型
     */
    @Ranges({@Range(min = 112, max = 5), @Range(min = 113, max = 5)})
    @SerializedName("vip_type")
    public Integer vipType = GameDataManager.getInstance().getRoleData().getVipType();


    /**
     * Replaces the server id copied from the role data at construction; no empty fallback applies
     * here, so passing null makes default Gson output omit server_id.
     */
    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }
    /**
     * Returns an Integer that can be null, for example after setServerId(null), so a caller
     * unboxing it to int must check first.
     */
    public Integer getServerId() {
        return serverId;
    }

    /**
     * Returns 0 until a time setter runs, because a primitive long has no unset state, and Gson
     * then writes event_time_client as 0.
     */
    public long getEventTimeClient() {
        return eventTimeClient;
    }

    /**
     * One of three writers of eventTimeClient, alongside setTime and setEventTime; whichever runs
     * last decides the value.
     */
    public void setEventTimeClient(long eventTimeClient) {
        this.eventTimeClient = eventTimeClient;
    }

    /**
     * Returns whatever this setter or setAction stored last, since both write eventName; null
     * until either runs.
     */
    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Returns null on a fresh payload, so int id = getEventId() throws NullPointerException until
     * an event id has been set.
     */
    public Integer getEventId() {
        return eventId;
    }

    /**
     * For an int argument such as setEventId(5), Java picks this overload over the Integer one,
     * because an exact primitive match beats boxing; the value is then boxed into the same field.
     */
    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    /**
     * Boxes the int into accountType; setLoginMode writes the same field, so the later of the two
     * calls wins.
     */
    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    /**
     * Writes the same field as setSign; the value is stored as given, with nothing computed here.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Unlike the int overload, this one accepts null, and setEventId(null) resolves here because
     * null cannot convert to int; a null value drops event_id from default Gson output.
     */
    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    /**
     * accountName has no getter here and stays null, so it is left out of the JSON, until this
     * runs.
     */
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * Returns "" rather than null when the role data had no role id at construction, unless
     * setRoleId later stored null.
     */
    public String getRoleId() {
        return roleId;
    }

    /**
     * Unlike the initializer, stores null as given, so role_id can vanish from default Gson
     * output.
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * Same rule as setRoleId: no empty-string fallback is applied to the argument.
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * Copied straight from the role data as an Integer, so it is null whenever that value was
     * null.
     */
    public Integer getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(Integer roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public Integer getRoleLevel() {
        return roleLevel;
    }

    /**
     * Like the other Integer role setters, accepts null, which removes the key from default Gson
     * output instead of writing 0.
     */
    public void setRoleLevel(Integer roleLevel) {
        this.roleLevel = roleLevel;
    }

    public Integer getVipRemain() {
        return vipRemain;
    }

    public void setVipRemain(Integer vipRemain) {
        this.vipRemain = vipRemain;
    }

    /**
     * Returns the snapshot taken at construction unless setVipLevel replaced it; later changes to
     * the role data are not seen.
     */
    public Integer getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
    }

    public Integer getSvipRemain() {
        return svipRemain;
    }

    public void setSvipRemain(Integer svipRemain) {
        this.svipRemain = svipRemain;
    }

    public Integer getHistoryRecharge() {
        return historyRecharge;
    }

    /**
     * Overwrites only this payload's copy; the role data held by GameDataManager is not touched.
     */
    public void setHistoryRecharge(Integer historyRecharge) {
        this.historyRecharge = historyRecharge;
    }

    /**
     * Holds "" from construction when the role data's currency balance info was null, matching
     * roleId and roleName.
     */
    public String getCurrencyBalanceInfo() {
        return currencyBalanceInfo;
    }

    public void setCurrencyBalanceInfo(String currencyBalanceInfo) {
        this.currencyBalanceInfo = currencyBalanceInfo;
    }

    /**
     * Null when the role data held no VIP type and no setter has run since.
     */
    public Integer getVipType() {
        return vipType;
    }

    public void setVipType(Integer vipType) {
        this.vipType = vipType;
    }

    /**
     * Shares accountPassword with setPassword; the value is serialized under account_password
     * whenever it is non-null.
     */
    public void setAccountPassword(String accountPassword) {
        this.accountPassword = accountPassword;
    }

    /** Aliases used by the callers; each reads or writes one of the fields above. */
    public void setPassword(String password) { this.accountPassword = password; }
    /**
     * Same field as setSignature; signature is never derived inside this class, so it stays null
     * unless one of the two is called.
     */
    public void setSign(String sign) { this.signature = sign; }
    /**
     * Writes eventName, so setAction and setEventName are interchangeable and the later call wins.
     */
    public void setAction(String action) { this.eventName = action; }
    /**
     * Assigns the int directly rather than calling an overload, boxing it the same way
     * setEventId(int) does.
     */
    public void setEventCode(int code) { this.eventId = code; }
    /**
     * Writes accountType, the field setAccountType also writes, so getAccountType returns
     * whichever value came last.
     */
    public void setLoginMode(int loginMode) { this.accountType = loginMode; }
    /**
     * Returns null if neither setAccountType nor setLoginMode has run, so callers unboxing to int
     * must check first.
     */
    public Integer getAccountType() { return accountType; }

    /** getTime, getEventTime and getTimestamp all read event_time_client, the signed time. */
    public long getTime() { return eventTimeClient; }
    /**
     * Example: setTime(1000L) followed by setEventTime(2000L) leaves getTime, getEventTime and
     * getTimestamp all returning 2000.
     */
    public void setTime(long time) { this.eventTimeClient = time; }
    public long getEventTime() { return eventTimeClient; }
    /**
     * Interchangeable with setTime and setEventTimeClient; none of them validates the value, so
     * negative times are kept as given.
     */
    public void setEventTime(long time) { this.eventTimeClient = time; }
    /**
     * Has no setter under a matching name; setTime, setEventTime and setEventTimeClient are the
     * writers whose value it returns.
     */
    public long getTimestamp() { return eventTimeClient; }
}
