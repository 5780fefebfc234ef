/*
 * Request body whose fields Gson writes out under their @SerializedName keys. Creating an instance
 * snapshots the device. Java runs field initialisers before a constructor body, so the
 * initialisers first read PhoneInfo and android.os.Build, and the constructor then copies app,
 * language, role and VIP values from PhoneInfo. Most string fields turn a null from PhoneInfo into
 * "", and Gson by default leaves out null fields, so those keys are always sent, possibly empty.
 * Event, account and signature fields start unset and are filled by callers through setters;
 * subclasses such as Order add their own fields on top.
 */
package com.fennotec.sdk.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.braletor.lib_billing.common.util.PhoneInfo;

/**
 * 请求基类
 */

public class BaseReq {
    /**
     * Starts at 0, but the constructor always overwrites it with PhoneInfo.getServerId(); being
     * boxed, a null passed to setServerId drops the key from default Gson output.
     */
    @SerializedName("server_id")
    private Integer serverId = 0;
    /**
     * Primitive, so it is serialised as 0 until setEventTime is called.
     */
    @SerializedName("event_time_client")
    private long eventTime;
    /**
     * Null until setEventName is called, and a null field is omitted from default Gson output.
     */
    @SerializedName("event_name")
    private String eventName;
    /**
     * Boxed and null until set; getEventId unboxes it to int, so it must be set before that getter
     * is called.
     */
    @SerializedName("event_id")
    private Integer eventId;
    /**
     * Same rule as eventId: getAccountType unboxes it, so set it first.
     */
    @SerializedName("account_type")
    private Integer accountType;
    /**
     * Not computed in this class; a caller must fill it through setSignature.
     */
    @SerializedName("signature")
    private String signature;
    /**
     * Fixed at 1 unless setAndroidOS changes it.
     */
    @SerializedName("os")
    private int androidOS = 1;

    /**
     * Read once per instance, so each request carries the channel id current at construction time.
     */
    @SerializedName("channel_id")
    private int channelId = PhoneInfo.getWalleChannel();

    @SerializedName("app_id")
    private int appId = PhoneInfo.getAppId();

    /**
     * PhoneInfo.getChannel() is called twice, once for the null check and once for the value; a
     * null result becomes an empty string.
     */
    @SerializedName("store_name")
    private String channel = PhoneInfo.getChannel() != null ? PhoneInfo.getChannel() : "";

    @SerializedName("platform_id")
    private int platformId = PhoneInfo.getPlatformId();

    /**
     * A null Android ID becomes an empty string, so the key is still sent.
     */
    @SerializedName("android_id")
    private String androidId = PhoneInfo.getAndroidID() != null ? PhoneInfo.getAndroidID() : "";

    /**
     * getIMEI() is called twice per field and indexed at 0 here and at 1 below, so its array must
     * hold at least two entries or construction throws ArrayIndexOutOfBoundsException; each null
     * slot becomes "".
     */
    @SerializedName("android_imei1")
    private String androidImei1 = PhoneInfo.getIMEI()[0] != null ? PhoneInfo.getIMEI()[0] : "";

    @SerializedName("android_imei2")
    private String androidImei2 = PhoneInfo.getIMEI()[1] != null ? PhoneInfo.getIMEI()[1] : "";

    @SerializedName("mac")
    private String androidMac = PhoneInfo.getMacAddress() != null ? PhoneInfo.getMacAddress() : "";

    @SerializedName("device_name")
    private String androidDeviceName = PhoneInfo.getPhoneName() != null ? PhoneInfo.getPhoneName() : "";

    /**
     * Read straight from Build with no null guard, unlike the PhoneInfo-backed strings.
     */
    @SerializedName("brand")
    private String androidBrand = android.os.Build.BRAND;

    @SerializedName("model")
    private String androidModel = android.os.Build.MODEL;

    @SerializedName("network_info")
    private String androidNetWorkinfo = PhoneInfo.getPhoneNetworkType() != null ? PhoneInfo.getPhoneNetworkType() : "";

    /**
     * Converted to text; for example, an SDK_INT of 30 is sent as "30".
     */
    @SerializedName("sdk_version")
    private String androidSdkVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);

    @SerializedName("os_version")
    private String androidOsVersion = android.os.Build.VERSION.RELEASE;

    /**
     * Same two-entry array rule as the IMEI fields, applied to getImsis().
     */
    @SerializedName("android_imsi1")
    private String androidImsi1 = PhoneInfo.getImsis()[0] != null ? PhoneInfo.getImsis()[0] : "";

    @SerializedName("android_imsi2")
    private String androidImsi2 = PhoneInfo.getImsis()[1] != null ? PhoneInfo.getImsis()[1] : "";

    @SerializedName("android_sdsize")
    private String androidSDSize = PhoneInfo.getSDSize() != null ? PhoneInfo.getSDSize() : "";

    @SerializedName("android_romsize")
    private String androidRomSize = PhoneInfo.getRomSize() != null ? PhoneInfo.getRomSize() : "";

    @SerializedName("android_ramsize")
    private String androidRamSize = PhoneInfo.getRamSize() != null ? PhoneInfo.getRamSize() : "";

    @SerializedName("android_cpu")
    private String androidCpu = PhoneInfo.getCPU() != null ? PhoneInfo.getCPU() : "";

    /**
     * Read from a static field of PhoneInfo rather than a method, so it holds whatever was stored
     * there before this object was built.
     */
    @SerializedName("android_mah")
    private String androidMah = PhoneInfo.smAh != null ? PhoneInfo.smAh : "";

    @SerializedName("ua")
    private String androidUa = PhoneInfo.getUA() != null ? PhoneInfo.getUA() : "";

    /**
     * Screen sizes are ints, sent exactly as PhoneInfo returns them with no fallback value.
     */
    @SerializedName("screen_height")
    private int androidScreenHeight = PhoneInfo.getScreenHeight();

    @SerializedName("screen_width")
    private int androidScreenWidth = PhoneInfo.getScreenWidth();

    /**
     * Concatenating with "" turns the number into its string form; for example, 440 becomes "440".
     */
    @SerializedName("android_densitydpi")
    private String androidDensitydpi = PhoneInfo.getScreenDensityDpi() + "";

    /**
     * Same string conversion as the dpi value above, so a fractional density keeps its decimal
     * text.
     */
    @SerializedName("android_density")
    private String androidDensity = PhoneInfo.getScreenDensity() + "";

    @SerializedName("boot_time")
    private String androidBootTime = PhoneInfo.getBootTime() != null ? PhoneInfo.getBootTime() : "";

    /**
     * Primitive int, so it is always present in the output, with no fallback.
     */
    @SerializedName("orientation")
    private int androidOrientation = PhoneInfo.getOrientation();

    @SerializedName("ssid")
    private String androidSsid = PhoneInfo.getSSID() != null ? PhoneInfo.getSSID() : "";

    @SerializedName("bssid")
    private String androidBssid = PhoneInfo.getBSSID() != null ? PhoneInfo.getBSSID() : "";

    /**
     * Left at 0 by default and set in the constructor from PhoneInfo.getVersionCode().
     */
    @SerializedName("android_version_code")
    private int versionCode;

    @SerializedName("android_version_name")
    private String versionName;
    //应用的包名
    @SerializedName("pkg_name")
    private String pkgName;

    @SerializedName("app_name")
    private String appName;

    @SerializedName("language")
    private String language;

    /**
     * Copies the remaining values from PhoneInfo after every field initialiser above has run.
     * Version name, package name and app name fall back to "" on null, and language also falls
     * back when empty, since TextUtils.isEmpty covers both null and "". Role and VIP values are
     * copied as returned, so a null roleId, roleName, currencyBalanceInfo or vipType is omitted
     * from default Gson output, while the int fields are always sent.
     */
    public BaseReq() {
        // Replaces the initial 0 for every instance, through the Integer setter.
        this.setServerId(PhoneInfo.getServerId());
        this.versionCode = PhoneInfo.getVersionCode();
        this.versionName = PhoneInfo.getVersionName() != null ? PhoneInfo.getVersionName() : "";
        this.pkgName = PhoneInfo.getAppPkg() != null ? PhoneInfo.getAppPkg() : "";
        this.appName = PhoneInfo.getAppName() != null ? PhoneInfo.getAppName() : "";
        // Calls getCurrentLauguage twice: once to test for null or empty, and once for the value.
        this.language = TextUtils.isEmpty(PhoneInfo.getCurrentLauguage()) ? "" : PhoneInfo.getCurrentLauguage();
        // These role and VIP values can be overwritten by a subclass constructor; Order replaces
        // roleId, roleLevel and vipLevel with its own arguments.
        this.roleId = PhoneInfo.getRoleId();
        this.roleName = PhoneInfo.getRoleName();
        this.roleCreateTime = PhoneInfo.getRoleCreateTime();
        this.roleLevel = PhoneInfo.getRoleLevel();
        this.vipRemain = PhoneInfo.getVipRemain();
        this.vipLevel = PhoneInfo.getVipLevel();
        this.svipRemain = PhoneInfo.getSvipRemain();
        this.historyRecharge = PhoneInfo.getHistoryRecharge();
        this.currencyBalanceInfo = PhoneInfo.getCurrencyBalanceInfo();
        this.vipType = PhoneInfo.getVipType();

    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * Accepts null, unlike the int-typed setters, and a null then removes server_id from default
     * Gson output.
     */
    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    public Integer getServerId() {
        return serverId;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getEventId() {
        return eventId;
    }

    /**
     * Together with setEventId(Integer) below, a plain int argument selects this overload, while a
     * boxed Integer or a null literal selects the other; both store the same field.
     */
    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getAndroidImei1() {
        return androidImei1;
    }

    public void setAndroidImei1(String androidImei1) {
        this.androidImei1 = androidImei1;
    }

    public String getAndroidImei2() {
        return androidImei2;
    }

    public void setAndroidImei2(String androidImei2) {
        this.androidImei2 = androidImei2;
    }

    public String getAndroidMac() {
        return androidMac;
    }

    public void setAndroidMac(String androidMac) {
        this.androidMac = androidMac;
    }

    public String getAndroidDeviceName() {
        return androidDeviceName;
    }

    public void setAndroidDeviceName(String androidDeviceName) {
        this.androidDeviceName = androidDeviceName;
    }

    public String getAndroidBrand() {
        return androidBrand;
    }

    public void setAndroidBrand(String androidBrand) {
        this.androidBrand = androidBrand;
    }

    public String getAndroidModel() {
        return androidModel;
    }

    public void setAndroidModel(String androidModel) {
        this.androidModel = androidModel;
    }

    public String getAndroidNetWorkinfo() {
        return androidNetWorkinfo;
    }

    public void setAndroidNetWorkinfo(String androidNetWorkinfo) {
        this.androidNetWorkinfo = androidNetWorkinfo;
    }

    public String getAndroidSdkVersion() {
        return androidSdkVersion;
    }

    public void setAndroidSdkVersion(String androidSdkVersion) {
        this.androidSdkVersion = androidSdkVersion;
    }

    public String getAndroidOsVersion() {
        return androidOsVersion;
    }

    public void setAndroidOsVersion(String androidOsVersion) {
        this.androidOsVersion = androidOsVersion;
    }

    public String getAndroidImsi1() {
        return androidImsi1;
    }

    public void setAndroidImsi1(String androidImsi1) {
        this.androidImsi1 = androidImsi1;
    }

    public String getAndroidImsi2() {
        return androidImsi2;
    }

    public void setAndroidImsi2(String androidImsi2) {
        this.androidImsi2 = androidImsi2;
    }

    public String getAndroidSDSize() {
        return androidSDSize;
    }

    public void setAndroidSDSize(String androidSDSize) {
        this.androidSDSize = androidSDSize;
    }

    public String getAndroidRomSize() {
        return androidRomSize;
    }

    public void setAndroidRomSize(String androidRomSize) {
        this.androidRomSize = androidRomSize;
    }

    public String getAndroidRamSize() {
        return androidRamSize;
    }

    public void setAndroidRamSize(String androidRamSize) {
        this.androidRamSize = androidRamSize;
    }

    public String getAndroidCpu() {
        return androidCpu;
    }

    public void setAndroidCpu(String androidCpu) {
        this.androidCpu = androidCpu;
    }

    public String getAndroidMah() {
        return androidMah;
    }

    public void setAndroidMah(String androidMah) {
        this.androidMah = androidMah;
    }

    public String getAndroidUa() {
        return androidUa;
    }

    public void setAndroidUa(String androidUa) {
        this.androidUa = androidUa;
    }

    public int getAndroidScreenHeight() {
        return androidScreenHeight;
    }

    public void setAndroidScreenHeight(int androidScreenHeight) {
        this.androidScreenHeight = androidScreenHeight;
    }

    public int getAndroidScreenWidth() {
        return androidScreenWidth;
    }

    public void setAndroidScreenWidth(int androidScreenWidth) {
        this.androidScreenWidth = androidScreenWidth;
    }

    public String getAndroidDensitydpi() {
        return androidDensitydpi;
    }

    public void setAndroidDensitydpi(String androidDensitydpi) {
        this.androidDensitydpi = androidDensitydpi;
    }

    public String getAndroidDensity() {
        return androidDensity;
    }

    public void setAndroidDensity(String androidDensity) {
        this.androidDensity = androidDensity;
    }

    public String getAndroidBootTime() {
        return androidBootTime;
    }

    public void setAndroidBootTime(String androidBootTime) {
        this.androidBootTime = androidBootTime;
    }

    public int getAndroidOrientation() {
        return androidOrientation;
    }

    public void setAndroidOrientation(int androidOrientation) {
        this.androidOrientation = androidOrientation;
    }

    public String getAndroidSsid() {
        return androidSsid;
    }

    public void setAndroidSsid(String androidSsid) {
        this.androidSsid = androidSsid;
    }

    public String getAndroidBssid() {
        return androidBssid;
    }

    public void setAndroidBssid(String androidBssid) {
        this.androidBssid = androidBssid;
    }

    public int getAndroidOS() {
        return androidOS;
    }

    public void setAndroidOS(int androidOS) {
        this.androidOS = androidOS;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    /**
     * Returns null until setSignature has been called.
     */
    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * Has no initialiser and is not set in the constructor, so it stays null, and is left out of
     * default Gson output, until setAccountName is called.
     */
    @SerializedName("account_name")
    private String accountName;


    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * Public as well as wrapped by accessors, so other code can change it without the setter; the
     * same holds for the role and VIP fields below.
     */
    @SerializedName("role_id")
    public String roleId;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    @SerializedName("role_name")
    public String roleName;

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    /**
     * Primitive, so role_level is sent even when PhoneInfo reports 0.
     */
    @SerializedName("role_level")
    public int roleLevel;

    public int getVipRemain() {
        return vipRemain;
    }

    public void setVipRemain(int vipRemain) {
        this.vipRemain = vipRemain;
    }

    @SerializedName("vip_remain")
    public int vipRemain;

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    @SerializedName("vip_level")
    public int vipLevel;

    public int getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    @SerializedName("role_create_time")
    public int roleCreateTime;

    public int getSvipRemain() {
        return svipRemain;
    }

    public void setSvipRemain(int svipRemain) {
        this.svipRemain = svipRemain;
    }

    @SerializedName("svip_remain")
    public int svipRemain;

    public int getHistoryRecharge() {
        return historyRecharge;
    }

    public void setHistoryRecharge(int historyRecharge) {
        this.historyRecharge = historyRecharge;
    }

    /**
     * Primitive int copied from PhoneInfo, so history_recharge is always present in the output.
     */
    @SerializedName("history_recharge")
    public int historyRecharge;

    public String getCurrencyBalanceInfo() {
        return currencyBalanceInfo;
    }

    public void setCurrencyBalanceInfo(String currencyBalanceInfo) {
        this.currencyBalanceInfo = currencyBalanceInfo;
    }

    /**
     * Copied as returned by PhoneInfo with no "" fallback, so it may be omitted when null.
     */
    @SerializedName("currency_balance_info")
    public String currencyBalanceInfo;

    /**
     * Returns the boxed value as is, so callers must allow for null.
     */
    public Integer getVipType() {
        return vipType;
    }

    public void setVipType(Integer vipType) {
        this.vipType = vipType;
    }

    @SerializedName("vip_type")
    public Integer vipType;
}
