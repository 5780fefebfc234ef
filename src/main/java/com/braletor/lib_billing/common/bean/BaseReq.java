/*
 * Builds the shared body of request payloads, which Gson turns into JSON using the @SerializedName
 * keys. Most fields are filled by their initializers when an instance is created, reading device,
 * network, app and role details from PhoneInfo at that moment, so a request reflects state at
 * construction rather than at sending. Order, PayVerifyInfo and LocalThirdLoginReq inherit these
 * fields, and their constructors run after the initializers and may overwrite them. The accessors
 * only read or replace fields, apart from two getters that unbox nullable Integers.
 */
package com.braletor.lib_billing.common.bean;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.braletor.lib_billing.common.util.PhoneInfo;

/**
 * All fields are public and Gson reads the fields directly, so the getters and setters play no
 * part in the JSON, and any field can also be changed without them.
 */
public class BaseReq {
    /**
     * Fixed at 1 for every instance; nothing here derives it.
     */
    @SerializedName("os")
    public int androidOS = 1;
    @SerializedName("app_id")
    public int appId = PhoneInfo.getAppId();
    @SerializedName("platform_id")
    public int platformId = PhoneInfo.getPlatformId();
    /**
     * A null from PhoneInfo becomes an empty string, so store_name is still written as "" because
     * Gson skips null fields by default. The getter is called twice, once to test and once for the
     * value. The PhoneInfo strings below follow the same pattern.
     */
    @SerializedName("store_name")
    public String channel = PhoneInfo.getChannel() != null ? PhoneInfo.getChannel() : "";
    @SerializedName("channel_id")
    public int channelId = PhoneInfo.getWalleChannel();

    @SerializedName("android_id")
    public String androidId = PhoneInfo.getAndroidID() != null ? PhoneInfo.getAndroidID() : "";
    /**
     * getIMEI() is indexed at 0 and 1 with no length check, so it must return an array of at least
     * two entries; a null or shorter array throws while this object, or any subclass, is being
     * constructed. Each null slot becomes an empty string.
     */
    @SerializedName("android_imei1")
    public String androidImei1 = PhoneInfo.getIMEI()[0] != null ? PhoneInfo.getIMEI()[0] : "";
    @SerializedName("android_imei2")
    public String androidImei2 = PhoneInfo.getIMEI()[1] != null ? PhoneInfo.getIMEI()[1] : "";
    @SerializedName("mac")
    public String androidMac = PhoneInfo.getMacAddress() != null ? PhoneInfo.getMacAddress() : "";
    @SerializedName("device_name")
    public String androidDeviceName = PhoneInfo.getPhoneName() != null ? PhoneInfo.getPhoneName() : "";
    /**
     * Platform constants from Build, copied without the empty-string fallback used for PhoneInfo
     * values.
     */
    @SerializedName("brand")
    public String androidBrand = Build.BRAND;
    @SerializedName("model")
    public String androidModel = Build.MODEL;
    @SerializedName("network_info")
    public String androidNetWorkinfo = PhoneInfo.getPhoneNetworkType() != null ? PhoneInfo.getPhoneNetworkType() : "";
    /**
     * Literal string, not read from the build, so every new instance starts with it.
     */
    @SerializedName("sdk_version")
    public String androidSdkVersion = "4.7.0";
    @SerializedName("os_version")
    public String androidOsVersion = Build.VERSION.RELEASE;
    /**
     * Same precondition as the IMEI pair: getImsis() must return at least two entries, and it is
     * called up to four times across these two fields.
     */
    @SerializedName("android_imsi1")
    public String androidImsi1 = PhoneInfo.getImsis()[0] != null ? PhoneInfo.getImsis()[0] : "";
    @SerializedName("android_imsi2")
    public String androidImsi2 = PhoneInfo.getImsis()[1] != null ? PhoneInfo.getImsis()[1] : "";
    @SerializedName("android_sdsize")
    public String androidSDSize = PhoneInfo.getSDSize() != null ? PhoneInfo.getSDSize() : "";
    @SerializedName("android_romsize")
    public String androidRomSize = PhoneInfo.getRomSize() != null ? PhoneInfo.getRomSize() : "";
    @SerializedName("android_ramsize")
    public String androidRamSize = PhoneInfo.getRamSize() != null ? PhoneInfo.getRamSize() : "";
    @SerializedName("android_cpu")
    public String androidCpu = PhoneInfo.getCPU() != null ? PhoneInfo.getCPU() : "";
    /**
     * Reads the static field PhoneInfo.smAh directly rather than through a getter, so it takes
     * whatever that field holds when this object is built.
     */
    @SerializedName("android_mah")
    public String androidMah = PhoneInfo.smAh != null ? PhoneInfo.smAh : "";
    @SerializedName("ua")
    public String androidUa = PhoneInfo.getUA() != null ? PhoneInfo.getUA() : "";
    @SerializedName("screen_height")
    public int androidScreenHeight = PhoneInfo.getScreenHeight();
    @SerializedName("screen_width")
    public int androidScreenWidth = PhoneInfo.getScreenWidth();
    /**
     * String concatenation turns the density results into text, so these two keys go out as JSON
     * strings while screen_height and screen_width go out as numbers.
     */
    @SerializedName("android_densitydpi")
    public String androidDensitydpi = "" + PhoneInfo.getScreenDensityDpi();
    @SerializedName("android_density")
    public String androidDensity = "" + PhoneInfo.getScreenDensity();
    @SerializedName("boot_time")
    public String androidBootTime = PhoneInfo.getBootTime() != null ? PhoneInfo.getBootTime() : "";
    @SerializedName("orientation")
    public int androidOrientation = PhoneInfo.getOrientation();
    @SerializedName("ssid")
    public String androidSsid = PhoneInfo.getSSID() != null ? PhoneInfo.getSSID() : "";
    @SerializedName("bssid")
    public String androidBssid = PhoneInfo.getBSSID() != null ? PhoneInfo.getBSSID() : "";
    /**
     * Boxed Integer, so a null from PhoneInfo stays null and server_id is then omitted; Order's
     * long constructor replaces it through setServerId.
     */
    @SerializedName("server_id")
    public Integer serverId = PhoneInfo.getServerId();
    @SerializedName("android_version_code")
    public int versionCode = PhoneInfo.getVersionCode();
    @SerializedName("android_version_name")
    public String versionName = PhoneInfo.getVersionName() != null ? PhoneInfo.getVersionName() : "";
    @SerializedName("pkg_name")
    public String pkgName = PhoneInfo.getAppPkg() != null ? PhoneInfo.getAppPkg() : "";
    @SerializedName("app_name")
    public String appName = PhoneInfo.getAppName() != null ? PhoneInfo.getAppName() : "";
    /**
     * TextUtils.isEmpty treats both null and an empty string as empty, so language is never null
     * after construction.
     */
    @SerializedName("language")
    public String language = TextUtils.isEmpty(PhoneInfo.getCurrentLauguage()) ? "" : PhoneInfo.getCurrentLauguage();

    /**
     * The CPU frequencies are stored as PhoneInfo returns them; no unit conversion happens here.
     */
    @SerializedName("cpu_clock_speed_min")
    public int cpuClockSpeedMin = PhoneInfo.getCpuMinFrequency();
    @SerializedName("cpu_clock_speed_max")
    public int cpuClockSpeedMax = PhoneInfo.getCpuMaxFrequency();

    @SerializedName("mobile_Dbm")
    public int mobileDbm = PhoneInfo.getDbm();

    /**
     * No initializer: eventId, eventName, signature, accountType, accountName and accountPwd start
     * null and are left out of the JSON until set, while eventTime starts at 0 and is always
     * written.
     */
    @SerializedName("event_id")
    public Integer eventId;

    @SerializedName("event_name")
    public String eventName;

    @SerializedName("event_time_client")
    public long eventTime;

    @SerializedName("signature")
    public String signature;

    /**
     * Role fields come from PhoneInfo at construction. roleId and roleName, like
     * currencyBalanceInfo below, get no empty-string fallback, so a null result drops the key.
     * Order's long constructor overwrites roleId, roleName, roleLevel and vipLevel with its
     * arguments.
     */
    @SerializedName("role_id")
    public String roleId = PhoneInfo.getRoleId();

    @SerializedName("account_type")
    public Integer accountType;

    @SerializedName("account_name")
    public String accountName;

    /**
     * accountPwd has no getter or setter; it is set only by writing the public field.
     */
    @SerializedName("account_password")
    public String accountPwd;

    @SerializedName("role_name")
    public String roleName = PhoneInfo.getRoleName();

    @SerializedName("role_create_time")
    public int roleCreateTime = PhoneInfo.getRoleCreateTime();

    @SerializedName("role_level")
    public int roleLevel = PhoneInfo.getRoleLevel();

    @SerializedName("vip_remain")
    public int vipRemain = PhoneInfo.getVipRemain();

    @SerializedName("vip_level")
    public int vipLevel = PhoneInfo.getVipLevel();

    @SerializedName("svip_remain")
    public int svipRemain = PhoneInfo.getSvipRemain();

    @SerializedName("history_recharge")
    public int historyRecharge = PhoneInfo.getHistoryRecharge();

    @SerializedName("currency_balance_info")
    public String currencyBalanceInfo = PhoneInfo.getCurrencyBalanceInfo();

    /**
     * Kept as a boxed Integer, so a null from PhoneInfo leaves vip_type out of the JSON.
     */
    @SerializedName("vip_type")
    public Integer vipType = PhoneInfo.getVipType();

    //getter and setter methods
    public String getLanguage() {
        return language;
    }

    /**
     * Stores the argument as given, bypassing the initializer's empty-string fallback, so passing
     * null removes the language key.
     */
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
     * Accepts null, which drops server_id from the JSON.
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

    /**
     * eventTime has no initializer, so event_time_client is sent as 0 until this is called; the
     * value is stored without any unit conversion.
     */
    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Unboxes the Integer field, so it throws NullPointerException if no non-null event id has
     * been stored yet.
     */
    public int getEventId() {
        return eventId;
    }

    /**
     * An int argument picks this overload and is boxed; only the Integer overload further down can
     * store null.
     */
    public void setEventId(int eventId) {
        this.eventId = eventId;
    }


    /**
     * Unboxes accountType, which starts null, so this throws NullPointerException until
     * setAccountType or a direct field write gives it a value.
     */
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

    /**
     * Replaces the literal sdk_version for this instance only.
     */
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

    /**
     * Overrides the fixed os value of 1 for this instance only.
     */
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

    /**
     * Unlike the initializer, stores null as given, which drops store_name from the JSON.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Nothing in this class computes the signature; it stays null, and out of the JSON, until a
     * caller sets it.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * A null argument resolves to this overload because null cannot convert to int; it clears
     * event_id, after which getEventId throws.
     */
    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getCpuClockSpeedMin() {
        return cpuClockSpeedMin;
    }

    public void setCpuClockSpeedMin(int cpuClockSpeedMin) {
        this.cpuClockSpeedMin = cpuClockSpeedMin;
    }

    public int getCpuClockSpeedMax() {
        return cpuClockSpeedMax;
    }

    public void setCpuClockSpeedMax(int cpuClockSpeedMax) {
        this.cpuClockSpeedMax = cpuClockSpeedMax;
    }

    public int getMobileDbm() {
        return mobileDbm;
    }

    public void setMobileDbm(int mobileDbm) {
        this.mobileDbm = mobileDbm;
    }


    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getVipRemain() {
        return vipRemain;
    }

    public void setVipRemain(int vipRemain) {
        this.vipRemain = vipRemain;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }


    public int getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public int getSvipRemain() {
        return svipRemain;
    }

    public void setSvipRemain(int svipRemain) {
        this.svipRemain = svipRemain;
    }

    public int getHistoryRecharge() {
        return historyRecharge;
    }

    public void setHistoryRecharge(int historyRecharge) {
        this.historyRecharge = historyRecharge;
    }

    public String getCurrencyBalanceInfo() {
        return currencyBalanceInfo;
    }

    public void setCurrencyBalanceInfo(String currencyBalanceInfo) {
        this.currencyBalanceInfo = currencyBalanceInfo;
    }

    /**
     * Returns the boxed value as it is, so unlike getEventId it never throws and may return null.
     */
    public Integer getVipType() {
        return vipType;
    }

    public void setVipType(Integer vipType) {
        this.vipType = vipType;
    }
}
