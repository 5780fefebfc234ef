/*
 * Gathers, once per init, the config asset values and a snapshot of hardware, telephony, storage,
 * display and package data into static fields, then serves them through plain getters and packs
 * them into a string map or JSON. init must run first: it sets sContext, which getNetworkType,
 * readWifi and updateOrientation need, and it sets isInit only after every read has finished. Most
 * readers catch their own failures and fall back to null, an empty string, "0", -1 or a platform
 * value, so one missing permission or API does not stop the rest. Network type, orientation and
 * language are read at each call, while battery level and signal strength are pushed in by a
 * receiver and a telephony listener.
 */
package com.evlato.sdk.utils;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebSettings;

import com.evlato.sdk.f.account.RoleInfo;
import com.evlato.sdk.game.GameDataManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Static provider of the app config (asset TrackSdkConfig.properties) and of the device and app
 * values that every report carries. init computes and caches them; before init every getter
 * returns its default (-1, null or an array of two nulls) and never throws.
 */
public class DeviceInfo {

    private static final String TAG = "LogUtils";

    /**
     * Application context kept from init; null until then, which getNetworkType and
     * updateOrientation check for.
     */
    private static Context sContext;
    /**
     * Volatile, so a thread that sees true also sees the values init wrote before setting it.
     */
    private static volatile boolean isInit = false;

    /**
     * -1 marks an app_id, platform_id or distributor_id the config did not give as a number.
     */
    private static int sAppId = -1;
    private static String sAppKey;
    private static int sPlatformId = -1;
    private static int sDistributorId = -1;
    /**
     * Starts at 1, and loadConfig keeps it at 1 or more.
     */
    private static int sWalleChannel = 1;
    private static String sChannel;

    private static String sAndroidId;
    /**
     * Two slots, index 0 and 1; both arrays start with two nulls so join and callers can index
     * them before init.
     */
    private static String[] sImeis = new String[2];
    private static String[] sImsis = new String[2];
    private static String sMac;
    private static String sBluetoothName;
    private static String sSdSize;
    private static String sRomSize;
    private static String sRamSize;
    private static String sCpuInfo;
    private static String sUserAgent;
    private static int sScreenHeight = -1;
    private static int sScreenWidth = -1;
    private static int sScreenDensityDpi = -1;
    private static float sScreenDensity = -1.0F;
    private static String sBootTime;
    private static String sSsid;
    private static String sBssid;
    private static int sVersionCode = -1;
    private static String sVersionName;
    private static String sAppPkg;
    private static String sAppName;
    private static int sCpuMinFrequency = -1;
    private static int sCpuMaxFrequency = -1;
    /**
     * Written by the telephony listener's callback and read by getSignalDbm, possibly on another
     * thread, hence volatile.
     */
    private static volatile int sDbm;
    /**
     * Not set by init; stays null until setServerId is called.
     */
    private static volatile Integer sServerId;

    /** Battery level such as "57%", set by the battery receiver. */
    public static volatile String batteryLevel;

    private static final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky intent's level extra with a percent sign appended; a missing extra gives
            // "0%".
            batteryLevel = intent.getIntExtra("level", 0) + "%";
            // The battery intent is sticky, so one delivery gives the current level.
            unregisterReceiver(context);
        }
    };

    public static void init(Context context) {
        // getApplicationContext can be null, so the given context is used instead; keeping the
        // application context means the static field does not hold on to an Activity.
        Context ctx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Set before the readers below because readWifi asks getNetworkType, which returns null
        // while sContext is null and would make both Wi-Fi values empty.
        sContext = ctx;
        // Runs before the device readers; failing to open the asset is only logged and leaves
        // every config value at its default.
        loadConfig(ctx);
        try {
            // A refused registration is only printed and init goes on; when registered, the
            // receiver fills batteryLevel from the sticky intent.
            ctx.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {
            e.printStackTrace();
        }
        initDbm(ctx);
        sAndroidId = readAndroidId(ctx);
        sImeis = readImeis(ctx);
        sImsis = readImsis(ctx);
        sMac = readMac();
        sBluetoothName = readBluetoothName();
        // Screen values are taken once from the application context's metrics at init and are not
        // refreshed later.
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        sScreenHeight = dm.heightPixels;
        sScreenWidth = dm.widthPixels;
        sScreenDensityDpi = dm.densityDpi;
        sScreenDensity = dm.density;
        readPackage(ctx);
        sSdSize = readSdSize();
        sRomSize = readRomSize();
        sRamSize = readRamSize(ctx);
        sCpuInfo = readCpuInfo();
        sUserAgent = readUserAgent(ctx);
        sBootTime = readBootTime();
        // Both Wi-Fi reads return empty strings unless the active network is Wi-Fi at this moment.
        sSsid = readWifi(ctx, false);
        sBssid = readWifi(ctx, true);
        sCpuMinFrequency = readCpuFrequency("cpuinfo_min_freq");
        sCpuMaxFrequency = readCpuFrequency("cpuinfo_max_freq");
        // Set last, so isInitialized turns true only after every value above has been written.
        isInit = true;
    }

    /**
     * Reads the asset and also stores its "single" value in the SDK preferences, where TrackSDK
     * and AuthManager look for it.
     */
    private static void loadConfig(Context ctx) {
        // Left empty when the asset is missing, so every getProperty below returns null and each
        // value takes its default.
        Properties config = new Properties();
        try {
            InputStream is = ctx.getAssets().open("TrackSdkConfig.properties");
            config.load(is);
            is.close();
        } catch (Exception e) {
            Log.e(TAG, "TrackSdkConfig.properties not read: " + e.getMessage());
        }
        // Example: app_id=1001 gives 1001; a missing key or text such as "abc" gives -1.
        sAppId = parseInt(config.getProperty("app_id"), -1);
        sAppKey = config.getProperty("app_key");
        sPlatformId = parseInt(config.getProperty("platform_id"), -1);
        sDistributorId = parseInt(config.getProperty("distributor_id"), -1);
        // Clamped to at least 1: "0" or "-5" becomes 1, a missing key gives 1, and "7" stays 7.
        sWalleChannel = Math.max(1, parseInt(config.getProperty("channel_id"), 1));
        sChannel = config.getProperty("store_name");
        // Stored as text, "0" when the key is absent or the asset was not read, so readers of the
        // preference always find a value.
        SpUtils.putString(ctx, "single", config.getProperty("single", "0"));
    }

    private static int parseInt(String value, int def) {
        try {
            // trim lets " 12 " parse as 12; a null value makes trim throw, which the catch turns
            // into def like any unparseable text.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static boolean isInitialized() {
        return isInit;
    }

    public static void unregisterReceiver(Context context) {
        try {
            // The receiver removes itself after its first delivery, so this may find it gone.
            context.unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            Log.i(TAG, "unregisterReceiver : " + e.getMessage());
        }
    }

    /** URL suffix of every server call, "/<app_id>/<platform_id>". */
    public static String getCommonParams() {
        // Example: app_id 1001 and platform_id 2 give "/1001/2"; before init or with a bad config
        // it is "/-1/-1".
        return "/" + getAppId() + "/" + getPlatformId();
    }

    public static int getAppId() {
        return sAppId;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static int getPlatformId() {
        return sPlatformId;
    }

    public static int getDistributorId() {
        return sDistributorId;
    }

    public static int getWalleChannel() {
        return sWalleChannel;
    }

    /** The store name of the config. */
    public static String getChannel() {
        return sChannel;
    }

    public static void setServerId(Integer serverId) {
        sServerId = serverId;
    }

    public static Integer getServerId() {
        return sServerId;
    }

    public static String getAndroidId() {
        return sAndroidId;
    }

    public static String[] getImeis() {
        return sImeis;
    }

    public static String[] getImsis() {
        return sImsis;
    }

    public static String getMacAddress() {
        return sMac;
    }

    public static String getBluetoothName() {
        return sBluetoothName;
    }

    /** Read at each call, since the network changes while the app runs. */
    public static String getNetworkType() {
        // Before init there is no context, so the answer is null rather than the "" used for no
        // connection.
        if (sContext == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active or no connected network gives "", not null.
            if (info == null || !info.isConnected()) {
                return "";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            // Only mobile networks are split by generation; any other non-Wi-Fi type gives ""
            // here.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return "";
            }
            // Mobile subtypes map to generation labels, e.g. HSPAP gives "3G" and LTE gives "4G".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                default:
                    // Any other subtype falls back to the system's subtype name, so values outside
                    // 2G, 3G, 4G and WIFI can appear.
                    return info.getSubtypeName();
            }
        } catch (Exception e) {
            // A missing permission or service makes the lookup throw; that is reported as no
            // connection.
            return "";
        }
    }

    public static String getSdSize() {
        return sSdSize;
    }

    public static String getRomSize() {
        return sRomSize;
    }

    public static String getRamSize() {
        return sRamSize;
    }

    public static String getCpuInfo() {
        return sCpuInfo;
    }

    public static String getUserAgent() {
        return sUserAgent;
    }

    public static int getScreenHeight() {
        return sScreenHeight;
    }

    public static int getScreenWidth() {
        return sScreenWidth;
    }

    public static int getScreenDensityDpi() {
        return sScreenDensityDpi;
    }

    public static float getScreenDensity() {
        return sScreenDensity;
    }

    public static String getBootTime() {
        return sBootTime;
    }

    /** The current Configuration orientation, 0 before init. */
    public static int updateOrientation() {
        if (sContext == null) {
            return 0;
        }
        // Read fresh at each call: 1 for portrait, 2 for landscape.
        return sContext.getResources().getConfiguration().orientation;
    }

    public static String getSsid() {
        return sSsid;
    }

    public static String getBssid() {
        return sBssid;
    }

    public static int getVersionCode() {
        return sVersionCode;
    }

    public static String getVersionName() {
        return sVersionName;
    }

    public static String getAppPkg() {
        return sAppPkg;
    }

    public static String getAppName() {
        return sAppName;
    }

    public static String getCurrentLanguage() {
        // Read at each call from the default locale, e.g. "en", and never cached.
        return Locale.getDefault().getLanguage();
    }

    public static int getCpuMinFrequency() {
        return sCpuMinFrequency;
    }

    public static int getCpuMaxFrequency() {
        return sCpuMaxFrequency;
    }

    /** The latest mobile signal strength in dBm that the listener reported, 0 before any. */
    public static int getSignalDbm() {
        return sDbm;
    }

    /**
     * Device, app and role values under the keys that lib_billing's GetPhoneInfoUtil reads. All
     * values are text; two-slot values are joined with ";".
     */
    public static Map<String, String> toMap() {
        // Every value goes in as a String; ints are converted with String.valueOf, so an unset int
        // shows as "-1".
        Map<String, String> map = new HashMap<>();
        map.put("sAppKey", getAppKey());
        map.put("sAppId", String.valueOf(getAppId()));
        map.put("sAndroidID", getAndroidId());
        map.put("sMacAddress", getMacAddress());
        // Two-slot values are flattened with join, e.g. {"123", null} becomes "123;".
        map.put("sIMEI", join(getImeis()));
        map.put("sImsis", join(getImsis()));
        map.put("sVersionCode", String.valueOf(getVersionCode()));
        map.put("sVersionName", getVersionName());
        map.put("sScreenWidth", String.valueOf(getScreenWidth()));
        map.put("sScreenHeight", String.valueOf(getScreenHeight()));
        map.put("sScreenDensity", String.valueOf(getScreenDensity()));
        map.put("sScreenDensityDpi", String.valueOf(getScreenDensityDpi()));
        map.put("sChannel", getChannel());
        map.put("sAppName", getAppName());
        map.put("sAppPkg", getAppPkg());
        // Read live, so two calls can differ; before init it is null.
        map.put("sNetworkType", getNetworkType());
        map.put("sBootTime", getBootTime());
        // Null until the battery receiver has fired.
        map.put("smAh", batteryLevel);
        map.put("sSDSize", getSdSize());
        map.put("sRomSize", getRomSize());
        map.put("sRamSize", getRamSize());
        map.put("sCPU", getCpuInfo());
        map.put("sUa", getUserAgent());
        map.put("sSSID", getSsid());
        map.put("sBSSID", getBssid());
        map.put("sWalleChannel", String.valueOf(getWalleChannel()));
        Integer serverId = getServerId();
        // An unset server id is stored as a real null instead of String.valueOf's "null" text.
        map.put("serverId", serverId != null ? String.valueOf(serverId) : null);
        map.put("mPlamformID", String.valueOf(getPlatformId()));
        map.put("mOrientation", String.valueOf(updateOrientation()));
        map.put("mCurrentLanguage", getCurrentLanguage());
        // Role values come from the game data singleton at the time of the call, not from init, so
        // they follow the current role.
        RoleInfo role = GameDataManager.getInstance().getRoleData();
        map.put("roleId", role.getRoleId());
        map.put("roleName", role.getRoleName());
        map.put("roleCreateTime", String.valueOf(role.getRoleCreateTime()));
        map.put("roleLevel", String.valueOf(role.getRoleLevel()));
        map.put("vipRemain", String.valueOf(role.getVipRemain()));
        map.put("vipLevel", String.valueOf(role.getVipLevel()));
        map.put("svipRemain", String.valueOf(role.getSvipRemain()));
        map.put("historyRecharge", String.valueOf(role.getHistoryRecharge()));
        map.put("vipType", String.valueOf(role.getVipType()));
        map.put("currencyBalanceInfo", role.getCurrencyBalanceInfo());
        return map;
    }

    /** The toMap values as one JSON object, for the game. */
    public static String toJson() {
        // Builds a fresh map on each call, so the JSON carries the live network, orientation,
        // language and role values.
        return GsonUtils.getGson().toJson(toMap());
    }

    private static String join(String[] values) {
        // Reads exactly two slots; a null slot becomes empty text, so {null, null} gives ";".
        return (values[0] != null ? values[0] : "") + ";" + (values[1] != null ? values[1] : "");
    }

    private static String readAndroidId(Context ctx) {
        try {
            // A lookup failure gives null, which toMap passes on as is.
            return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    /** IMEI per SIM slot; a slot stays null when the device or the permissions do not give it. */
    private static String[] readImeis(Context ctx) {
        String[] imeis = new String[2];
        for (int slot = 0; slot < 2; slot++) {
            // getDeviceId(int) is looked up reflectively; a missing method, a refused permission
            // or a null result all leave that slot null.
            imeis[slot] = invokeBySlot(ctx, "getDeviceId", slot);
        }
        return imeis;
    }

    private static String[] readImsis(Context ctx) {
        String[] imsis = new String[2];
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // Slot 0 uses the standard getSubscriberId; any exception, such as a refused
            // permission, leaves it null.
            imsis[0] = tm.getSubscriberId();
        } catch (Exception e) {
            imsis[0] = null;
        }
        // Slot 1 is tried only through the reflective getSubscriberIdGemini(1), which gives null
        // where the device lacks that method.
        imsis[1] = invokeBySlot(ctx, "getSubscriberIdGemini", 1);
        return imsis;
    }

    /** Calls methodName(int) on the TelephonyManager; null when it is missing or refused. */
    private static String invokeBySlot(Context ctx, String methodName, int slot) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // getMethod finds only public methods taking one int; any other signature counts as
            // missing.
            Method method = tm.getClass().getMethod(methodName, int.class);
            Object value = method.invoke(tm, slot);
            return value != null ? value.toString() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The wlan0 hardware address, or the placeholder Android gives apps when it is hidden. */
    private static String readMac() {
        try {
            // Only the wlan0 interface is used; every other interface is skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] bytes = nif.getHardwareAddress();
                if (bytes == null) {
                    // wlan0 exists but has no address: empty text, unlike the placeholder returned
                    // when wlan0 is absent or the listing throws.
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) sb.append(':');
                    // %02X prints each byte as two uppercase hex digits, and a negative byte is
                    // shown unsigned, so bytes -1 and 10 give "FF:0A".
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    private static String readBluetoothName() {
        try {
            // getDefaultAdapter gives null on devices without Bluetooth, so getName throws and the
            // device model is used instead; a refused permission falls back the same way.
            return BluetoothAdapter.getDefaultAdapter().getName();
        } catch (Exception e) {
            return Build.MODEL;
        }
    }

    private static void readPackage(Context ctx) {
        // Taken outside the try, so the package name is set even when the version lookup below
        // fails.
        sAppPkg = ctx.getPackageName();
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            // A failed lookup leaves the version code at -1 and the version name and app label
            // null.
            sVersionCode = pi.versionCode;
            sVersionName = pi.versionName;
            sAppName = ctx.getApplicationInfo().loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Total bytes of the external storage, "0" when it is not mounted. */
    private static String readSdSize() {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
                // Block size times block count in long arithmetic, e.g. 4096 * 1,000,000 =
                // 4,096,000,000 bytes, beyond int range without overflow.
                return String.valueOf(sf.getBlockSizeLong() * sf.getBlockCountLong());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /** Total bytes of the internal data partition. */
    private static String readRomSize() {
        try {
            StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
            return String.valueOf(sf.getBlockSizeLong() * sf.getBlockCountLong());
        } catch (Exception e) {
            return "0";
        }
    }

    /** Total RAM in bytes. */
    private static String readRamSize(Context ctx) {
        try {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // totalMem is in bytes; any failure gives "0".
            return String.valueOf(mi.totalMem);
        } catch (Exception e) {
            return "0";
        }
    }

    /** The processor name from the first line of /proc/cpuinfo, or the ABI when it is unreadable. */
    private static String readCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"), 8192)) {
            String line = reader.readLine();
            // When the first line has no colon, indexOf gives -1 and substring(0) keeps the whole
            // line; an empty file gives a null line, which throws and selects the ABI fallback.
            int colon = line.indexOf(':');
            return line.substring(colon + 1).trim();
        } catch (Exception e) {
            // Uses the first supported ABI, or "" if the list is empty.
            return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        }
    }

    private static String readUserAgent(Context ctx) {
        try {
            return WebSettings.getDefaultUserAgent(ctx);
        } catch (Exception e) {
            // If the WebView call fails, the JVM's http.agent property is used, which may be null.
            return System.getProperty("http.agent");
        }
    }

    /** Seconds since boot, at least 1. */
    private static String readBootTime() {
        // Whole seconds, truncated: 999 ms of uptime gives 0, which is raised to 1 below.
        long up = SystemClock.elapsedRealtime() / 1000;
        return String.valueOf(up == 0 ? 1 : up);
    }

    private static String readWifi(Context ctx, boolean bssid) {
        if (!"WIFI".equals(getNetworkType())) {
            return "";
        }
        try {
            WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            String value = bssid ? info.getBSSID() : info.getSSID();
            // A null SSID or BSSID is turned into "" so callers need no null check.
            return value != null ? value : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** cpu0 frequency in Hz from sysfs (kHz there), -1 when unreadable. */
    private static int readCpuFrequency(String file) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/" + file))) {
            // sysfs gives kHz, so the value is multiplied by 1000: "1800000" becomes 1,800,000,000
            // Hz; a missing file or bad text gives -1.
            return (int) (Double.parseDouble(reader.readLine().trim()) * 1000);
        } catch (Exception e) {
            return -1;
        }
    }

    private static void initDbm(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // The listener keeps updating sDbm while it stays registered; before its first
            // callback the value is 0, and a failed registration is only printed.
            tm.listen(new PhoneStateListener() {
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    super.onSignalStrengthsChanged(signalStrength);
                    sDbm = toDbm(signalStrength);
                }
            }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** GSM strength comes as ASU 0-31 (-113 dBm + 2 per step); otherwise the CDMA/EVDO reading. */
    private static int toDbm(SignalStrength sig) {
        // 99 is GSM's unknown value and skips the formula; e.g. ASU 20 gives -113 + 40 = -73 dBm.
        if (sig.isGsm() && sig.getGsmSignalStrength() != 99) {
            return -113 + 2 * sig.getGsmSignalStrength();
        }
        int cdma = sig.getCdmaDbm();
        int evdo = sig.getEvdoDbm();
        // -120 is treated as no reading: with no EVDO reading the CDMA value is returned as is.
        if (evdo == -120) {
            return cdma;
        }
        // Otherwise the lower value wins unless CDMA has no reading: cdma -95 and evdo -80 give
        // -95, while cdma -120 and evdo -80 give -80.
        return (cdma != -120 && cdma < evdo) ? cdma : evdo;
    }
}
