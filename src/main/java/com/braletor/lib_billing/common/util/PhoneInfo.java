/*
 * Collects device, app, network and hardware facts into static fields in one `init` pass, and
 * later getters return those cached values rather than querying again. `init` stores the context
 * that several helpers read through `sContext`. Its steps run in a fixed order: `initDbm` needs
 * that context, the screen fields need `getScreenInfo` to have run, and the Wi-Fi SSID and BSSID
 * lookups compare against `sNetworkType`. A one-shot battery receiver and a signal-strength
 * listener keep writing `smAh` and `sDbm` after `init` returns. Role and VIP fields are not filled
 * by `init`; callers set them through the setters.
 */
package com.braletor.lib_billing.common.util;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;

import com.braletor.lib_billing.common.config.PlatformConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class PhoneInfo {

    /**
     * Holds the context passed to `init`. `getScreenInfo`, `getsSSID`, `getsBSSID`, `getImei`,
     * `getUa` and `initDbm` read it, so they can only run after `init` has set it.
     */
    private static Context sContext;
    /**
     * Becomes true only when every step of `init` has finished; an exception partway through
     * leaves it false.
     */
    private static boolean isInit = false;
    /**
     * Set by `initDbm` and read by `getWifiRssi`.
     */
    private static WifiManager sWifiManager;

    public static String sAndroidID;
    public static String sMacAddress;

    /**
     * Two entries, indexed by SIM slot 0 and 1. `init` replaces this array with the one `getImei`
     * builds, and either entry may be null.
     */
    public static String[] sIMEI = new String[2];
    public static String sChannel;
    public static String[] sImsis = new String[2];

    private static DisplayMetrics sScreenInfo;
    /**
     * The -1 values mean "not yet read" until `init` copies the display metrics in.
     */
    public static int sScreenHeight = -1;
    public static int sScreenWidth = -1;
    public static float sScreenDensity = -1.0F;
    public static float sScreenDensityDpi = -1.0F;

    public static String sAppName;
    public static String sAppPkg;
    public static String sAppKey;
    public static int sVersionCode = -1;
    public static String sVersionName;
    public static int sAppId = -1;

    public static String sCPU;
    public static String sRamSize;
    public static String sRomSize;
    public static String sSDSize;

    /**
     * The default of 1 also marks "not yet resolved", so `getWalleChannel` repeats its config
     * lookup on every call while the value is still 1.
     */
    public static int sWalleChannel = 1;

    public static int mOrientation;
    public static int mPlamformID = -1;
    public static Integer mServerId;
    public static int mCpuMaxFrequency = -1;
    public static int mCpuMinFrequency = -1;
    public static String mCurrentLanguage;

    public static String sSSID;
    public static String sBSSID;
    public static String sNetworkType;
    public static String sBootTime;

    public static String sUa;
    public static int sDbm;

    private static int mMobileDbm = -9999;
    /**
     * Null until the battery receiver's first broadcast arrives; it is written while holding the
     * `PhoneInfo.class` lock.
     */
    public static String smAh;

    /**
     * Filled only through the setters below; `init` never touches these.
     */
    public static String sRoleId;
    public static String sRoleName;
    public static int sRoleLevel;
    public static int sRoleCreateTime;
    public static int sVipRemain;
    public static int sSvipRemain;
    public static int sVipLevel;
    public static int sVipType;
    public static int sHistoryRecharge;
    public static String sCurrencyBalanceInfo;

    /**
     * Reads the battery level, defaulting to 0 when the extra is missing, and stores it as text
     * followed by `Constant.PhoneInfo_baifenhao`. For example, a level of 57 becomes "57" plus
     * that suffix. Battery-changed is a sticky broadcast, so registering the receiver in `init`
     * delivers the current value straight away.
     */
    private static BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(Constant.PhoneInfo_level, 0);
            synchronized (PhoneInfo.class) {
                PhoneInfo.smAh = level + Constant.PhoneInfo_baifenhao;
            }
            // The receiver removes itself after one reading, so `smAh` is not refreshed later. A
            // later call to `unregisterReceiver(Context)` then throws, and that method catches and
            // logs the exception.
            context.unregisterReceiver(this);
        }
    };

    /**
     * Each step stores one fact. The order matters: `initDbm` runs first because it reads
     * `sContext`, and `getNetworkType` must come before `getsSSID` and `getsBSSID`, which return
     * "" unless the stored type equals `Constant.PhoneInfo_WIFI`. `getUa` constructs a `WebView`,
     * so `init` has to be called where creating one is allowed.
     */
    public static void init(Context c) {
        PhoneInfo.sContext = c;
        initDbm();
        PhoneInfo.sContext.registerReceiver(batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        PhoneInfo.sAndroidID = getAndroidId(c);
        PhoneInfo.sMacAddress = getMacAddress(c);
        PhoneInfo.sIMEI = getImei(c);
        PhoneInfo.sImsis = getImsis(c);
        PhoneInfo.sVersionCode = getVersionCode(c);
        PhoneInfo.sVersionName = getVersionName(c);

        // Fills `sScreenInfo` lazily; the four reads below would fail if it were still null.
        PhoneInfo.getScreenInfo();
        PhoneInfo.sScreenHeight = sScreenInfo.heightPixels;
        PhoneInfo.sScreenWidth = sScreenInfo.widthPixels;
        PhoneInfo.sScreenDensity = sScreenInfo.density;
        PhoneInfo.sScreenDensityDpi = sScreenInfo.densityDpi;
        PhoneInfo.sAppKey = getAppKey(c);
        PhoneInfo.sAppId = getAppId(c);
        PhoneInfo.mPlamformID = getPlatformId(c);

        PhoneInfo.sChannel = getChannel(c);
        PhoneInfo.sAppName = getAppName(c);
        PhoneInfo.sAppPkg = c.getPackageName();
        PhoneInfo.sNetworkType = getNetworkType(c);
        PhoneInfo.sCPU = getCpuInfo();
        PhoneInfo.sRamSize = String.valueOf(getTotalMemory(c));

        PhoneInfo.sRomSize = String.valueOf(getRomMemroy());
        PhoneInfo.sSDSize = String.valueOf(getSDCardMemory());

        PhoneInfo.sBootTime = getBootTimes();
        PhoneInfo.sUa = getUa();
        PhoneInfo.sSSID = getsSSID();
        PhoneInfo.sBSSID = getsBSSID();

        // Set last, so it is true only when every lookup above returned without throwing.
        isInit = true;
    }

    public static boolean isInit() {
        return isInit;
    }

    public static String getAndroidID() {
        return sAndroidID;
    }

    public static String getMacAddress() {
        return sMacAddress;
    }

    public static String[] getIMEI() {
        return sIMEI;
    }

    public static String[] getImsis() {
        return sImsis;
    }

    /**
     * Caches the metrics on first use. It reads `sContext`, so a call before `init` has no context
     * to query.
     */
    public static DisplayMetrics getScreenInfo() {
        if (sScreenInfo == null) {
            sScreenInfo = getScreenInfo(sContext);
        }
        return sScreenInfo;
    }

    public static int getScreenHeight() {
        return sScreenHeight;
    }

    public static int getScreenWidth() {
        return sScreenWidth;
    }

    public static float getScreenDensity() {
        return sScreenDensity;
    }

    public static float getScreenDensityDpi() {
        return sScreenDensityDpi;
    }

    public static String getChannel() {
        return sChannel;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static int getAppId() {
        return sAppId;
    }

    public static String getAppName() {
        return sAppName;
    }

    /**
     * Replaces the package name `init` recorded; a later `init` call overwrites it again.
     */
    public static void setAppPkg(String pkg) {
        sAppPkg = pkg;
    }

    public static String getAppPkg() {
        return sAppPkg;
    }

    public static int getPlatformId() {
        return mPlamformID;
    }

    public static String getVersionName() {
        return sVersionName;
    }

    public static int getVersionCode() {
        return sVersionCode;
    }

    public static String getPhoneNetworkType() {
        return sNetworkType;
    }

    public static String getCPU() {
        return sCPU;
    }

    public static String getRamSize() {
        return sRamSize;
    }

    public static String getRomSize() {
        return sRomSize;
    }

    public static String getSDSize() {
        return sSDSize;
    }

    public static String getBootTime() {
        return sBootTime;
    }

    public static String getUA() {
        return sUa;
    }

    public static String getSSID() {
        return sSSID;
    }

    public static String getBSSID() {
        return sBSSID;
    }

    /**
     * On API 23 and above the address comes from `getMac`, which tries a shell read, a file and
     * the interface list in turn. Below API 23 it comes from the Wi-Fi connection info. A null
     * result from `getMac` becomes `Constant.PhoneInfo_Mac`.
     */
    private static String getMacAddress(Context context) {
        String mac = Constant.PhoneInfo_Mac;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mac = getMac();
            if (mac == null) {
                return Constant.PhoneInfo_Mac;
            }
        } else {
            try {
                mac = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
                        .getConnectionInfo().getMacAddress();
                // Returns Constant.PhoneInfo_Mac when Wi-Fi reports no address, and also when the
                // service lookup throws.
                if (mac == null) {
                    return Constant.PhoneInfo_Mac;
                }
            } catch (Exception e) {
                mac = Constant.PhoneInfo_Mac;
            }
        }
        return mac;
    }

    public static String getMAC(Context context) {
        return getMac();
    }

    /**
     * Tries three sources in order and returns the first that yields text. The first is the first
     * line printed by `cat` on the wlan0 address file, trimmed. Next is the eth0 address file,
     * upper-cased and cut to 17 characters. Last is `getAndroid7MAC`, used when the eth0 read
     * throws.
     */
    public static String getMac() {
        String line = "";
        String macSerial = "";
        try {
            Process process = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // `line` starts as "" so the loop body runs at least once. It stops at the first
            // non-null line, or when `readLine` returns null at end of output.
            for (; null != line; ) {
                line = input.readLine();
                if (line != null) {
                    macSerial = line.trim();
                    break;
                }
            }
            input.close();
            process.destroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The eth0 file is tried only when the wlan0 read printed nothing or threw before
        // assigning `macSerial`.
        if (macSerial == null || "".equals(macSerial)) {
            try {
                // 17 characters is six two-digit groups plus five colons. For example,
                // "aa:bb:cc:dd:ee:ff\n" becomes "AA:BB:CC:DD:EE:FF". A shorter file makes
                // `substring` throw, which falls through to `getAndroid7MAC`.
                return loadFileAsString("/sys/class/net/eth0/address")
                        .toUpperCase().substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();
                return getAndroid7MAC();
            }
        }
        return macSerial;
    }

    /**
     * Looks for the interface named wlan0, ignoring case. It returns "" when that interface has no
     * hardware address, and "02:00:00:00:00:00" when no wlan0 exists or enumeration throws.
     */
    public static String getAndroid7MAC() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // `%02X` on a negative byte prints its unsigned value. For example, bytes
                    // {0x02, (byte)0xAB} build "02:AB:", and the step below trims that to "02:AB".
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
        }
        return "02:00:00:00:00:00";
    }

    /**
     * The reader is closed only when reading succeeds; an exception propagates to the caller.
     */
    public static String loadFileAsString(String fileName) throws Exception {
        FileReader reader = new FileReader(fileName);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    /**
     * Reads in 4096-character chunks until `read` returns -1, appending only the count actually
     * read in each pass.
     */
    public static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }

    /**
     * Returns "" unless the stored network type is Wi-Fi. Otherwise it returns the SSID exactly as
     * `WifiInfo` reports it, with no quote stripping, and turns null or any exception into "".
     */
    private static String getsSSID() {
        String ssid = "";
        // `getPhoneNetworkType` returns `sNetworkType`, which `init` must already have set; this
        // comparison sits outside the try block.
        if (!getPhoneNetworkType().equals(Constant.PhoneInfo_WIFI)) {
            return "";
        }
        try {
            WifiManager wifiMgr = (WifiManager) sContext
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            ssid = wifiInfo.getSSID();
            if (ssid == null) {
                ssid = "";
            }
        } catch (Exception e) {
            return "";
        }
        return ssid;

    }

    /**
     * Same gate and fallbacks as `getsSSID`, but returns the access point's BSSID.
     */
    private static String getsBSSID() {
        String bssid = "";
        if (!getPhoneNetworkType().equals(Constant.PhoneInfo_WIFI)) {
            return "";
        }
        try {
            WifiManager wifiMgr = (WifiManager) sContext
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            bssid = wifiInfo.getBSSID();
            if (bssid == null) {
                bssid = "";
            }

        } catch (Exception e) {
            return "";
        }

        return bssid;
    }

    /**
     * Uses the Bluetooth adapter's name. When there is no adapter, `getDefaultAdapter` yields
     * null, the call throws, and `Build.MODEL` is returned instead.
     */
    public static String getPhoneName() {
        try {
            return BluetoothAdapter.getDefaultAdapter().getName();
        } catch (Exception e) {
            return android.os.Build.MODEL;
        }
    }

    /**
     * `Constant.PhoneInfo_AndroidId` survives only if the settings lookup throws; a null from
     * `Settings` is returned as null.
     */
    private static String getAndroidId(Context context) {
        String androidId = Constant.PhoneInfo_AndroidId;
        try {
            androidId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return androidId;
    }

    /**
     * For each slot, the first attempt is the reflective `getDeviceIdGemini(int)`. Any slot still
     * empty then tries `getDeviceId(int)`. A value containing a letter is replaced by
     * `getMeid_HuaweiTAGAL00`: "A1000012345678" would be swapped, while an all-digit value is
     * kept. It reads `sContext`, not the `context` argument.
     */
    private static String[] getImei(Context context) {
        String[] imeis = new String[2];

        try {
            imeis[0] = getOperatorBySlot(sContext, "getDeviceIdGemini", 0);
            imeis[1] = getOperatorBySlot(sContext, "getDeviceIdGemini", 1);
        } catch (Exception e) {
        }
        try {
            if (TextUtils.isEmpty(imeis[0])) {
                imeis[0] = getOperatorBySlot(sContext, "getDeviceId", 0);
            }
            if (TextUtils.isEmpty(imeis[1])) {
                imeis[1] = getOperatorBySlot(sContext, "getDeviceId", 1);
            }

            Pattern pattern = Pattern.compile(".*[a-zA-Z]+.*");
            // If slot 0 is still null here, the matcher throws. The catch below then skips the
            // slot-1 check and returns the array as it stands.
            if (pattern.matcher(imeis[0]).matches()) {
                imeis[0] = getMeid_HuaweiTAGAL00();
            }

            if (pattern.matcher(imeis[1]).matches()) {
                imeis[1] = getMeid_HuaweiTAGAL00();
            }

        } catch (Exception e) {

        }
        return imeis;
    }

    /**
     * Looks for the first declared method named `getString` on `android.os.Build` and invokes it
     * statically with the key "gsm.imei1". It returns `Constant.PhoneInfo_Imsi` if no such method
     * is found or the call throws.
     */
    private static String getMeid_HuaweiTAGAL00() {
        try {
            Class<?> cls = Class.forName("android.os.Build");
            Method methodList[] = cls.getDeclaredMethods();
            for (int i = 0; i < methodList.length; i++) {
                Method m = methodList[i];
                if (m.getName().equals("getString")) {
                    m.setAccessible(true);
                    return (String) m.invoke(cls, "gsm.imei1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Constant.PhoneInfo_Imsi;
    }

    /**
     * Resolves `methodName(int)` on the runtime class of the telephony service and calls it with
     * the slot index. It returns the result's text, or null when the method is missing, fails, or
     * returns null; reflection errors are caught here.
     */
    private static String getOperatorBySlot(Context context, String methodName, int slotId) throws Exception {
        String deviceId = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Class<?> telephonyClass;
        try {
            telephonyClass = Class.forName(telephonyManager.getClass().getName());
            Method getSimID = telephonyClass.getMethod(methodName, int.class);
            Object ob_phone = getSimID.invoke(telephonyManager, slotId);
            if (ob_phone != null) {
                deviceId = ob_phone.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * Slot 0 comes from `getSubscriberId`. Slot 1 tries three reflective routes in turn, each only
     * while the slot is still empty. A `SecurityException` from any unguarded call is caught at
     * the end, and the array is returned with whatever was filled so far.
     */
    private static String[] getImsis(Context context) {
        String[] imsis = new String[2];

        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Constant.PhoneInfo_phone);

            imsis[0] = tm.getSubscriberId();

            try {
                Method method = tm.getClass().getDeclaredMethod(
                        Constant.PhoneInfo_Gemini, new Class[]{int.class});
                method.setAccessible(true);
                imsis[1] = (String) method.invoke(tm, 1);
            } catch (java.lang.NoSuchMethodException e) {
                imsis[1] = null;
            } catch (java.lang.Exception e) {
                imsis[1] = null;
            }

            if (TextUtils.isEmpty(imsis[1])) {
                try {
                    Class<?> cmClass = Class.forName(Constant.PhoneInfo_Manager);
                    Object msim = context.getSystemService(Constant.PhoneInfo_msim);
                    Method method = cmClass.getMethod(Constant.PhoneInfo_SubscriberId, new Class[]{int.class});
                    method.setAccessible(true);
                    imsis[1] = (String) method.invoke(msim, 1);
                } catch (Exception e) {
                    imsis[1] = null;
                }
            }

            if (TextUtils.isEmpty(imsis[1])) {
                try {
                    Class<?> PhoneFactoryClass = Class
                            .forName(Constant.PhoneInfo_PhoneFactory);
                    Method getSer = PhoneFactoryClass.getMethod(
                            Constant.PhoneInfo_ServiceName, new Class[]{String.class,
                                    int.class});
                    // Asks the reflected factory method for the slot-1 service name of "phone",
                    // then reads that service's subscriber ID.
                    TelephonyManager teleM = (TelephonyManager) context
                            .getSystemService((String) getSer.invoke(
                                    PhoneFactoryClass, "phone", 1));
                    imsis[1] = teleM.getSubscriberId();
                } catch (Exception e) {
                    imsis[1] = null;
                }
            }

        } catch (SecurityException e) {
        }

        return imsis;
    }

    /**
     * Returns -1 if the package lookup fails.
     */
    private static int getVersionCode(Context context) {
        int version = -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = pi.versionCode;

        } catch (Exception e) {
        }

        return version;
    }

    /**
     * Returns "" if the package lookup fails; a null `versionName` is passed through.
     */
    private static String getVersionName(Context context) {
        String version = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = pi.versionName;
        } catch (Exception e) {
        }

        return version;
    }

    private static DisplayMetrics getScreenInfo(Context context) {

        Resources resources = context.getResources();
        return resources.getDisplayMetrics();
    }

    /**
     * Checks sources in priority order: a non-empty `PlatformConfig` value wins, then the manifest
     * meta-data string, then the meta-data int as text. For example, an integer meta-data value of
     * 1001 gives `getString` null, then "1001". An absent key reads as int 0 and gives "0".
     */
    private static String getChannel(Context context) {
        String ret = "";
        try {

            ret = PlatformConfig.getInstance().get(Constant.Channel);
            if (!TextUtils.isEmpty(ret)) {
                return ret;
            }

            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) {
                return ret;
            }

            String channel = appInfo.metaData.getString(Constant.PhoneInfo_CHANNEL);
            if (channel == null) {
                channel = appInfo.metaData.getInt(Constant.PhoneInfo_CHANNEL) + "";
            }
            ret = channel;
            return channel;
        } catch (Exception e) {

        }

        return ret;
    }

    /**
     * Uses the same priority as `getChannel`, with the "app_key" config entry first, then the
     * `Constant.PhoneInfo_APP_KEY` meta-data as a string or int.
     */
    private static String getAppKey(Context context) {
        String ret = "";
        try {

            ret = PlatformConfig.getInstance().get("app_key");
            if (!TextUtils.isEmpty(ret)) {
                return ret;
            }

            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) {
                return ret;
            }

            String appkey = appInfo.metaData.getString(Constant.PhoneInfo_APP_KEY);
            if (appkey == null) {
                appkey = appInfo.metaData.getInt(Constant.PhoneInfo_APP_KEY) + "";
            }
            ret = appkey;
            return appkey;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Parses the config value once it resolves above 1. For example, "5" is cached as 5. "0", a
     * negative number, a missing value or non-numeric text all leave 1, so the lookup runs again
     * on the next call.
     */
    public static int getWalleChannel() {
        if (sWalleChannel == 1) {
            try {
                String channel = PlatformConfig.getInstance().get(Constant.Channel_ID);
                sWalleChannel = Integer.parseInt(channel);
                if (sWalleChannel < 1) {
                    sWalleChannel = 1;
                }
            } catch (Exception e) {
                sWalleChannel = 1;
            }
        }
        return sWalleChannel;
    }

    /**
     * A positive "app_id" config value is returned directly; otherwise the manifest int is used,
     * or -1 when there is no meta-data. A missing or non-numeric config value makes `parseInt`
     * throw, so the method ends at -1 without reading the manifest.
     */
    private static int getAppId(Context context) {
        int ret = -1;
        try {
            String id = PlatformConfig.getInstance().get("app_id");
            int appid = Integer.parseInt(id);
            if (appid > 0) {
                return appid;
            }
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) {
                return ret;
            }
            ret = appInfo.metaData.getInt(Constant.PhoneInfo_APP_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Follows the same rules as `getAppId`, using the "platform_id" config entry and the
     * `Constant.PhoneInfo_PLATFORM_ID` meta-data.
     */
    private static int getPlatformId(Context context) {
        int ret = -1;
        try {
            String id = PlatformConfig.getInstance().get("platform_id");
            int appid = Integer.parseInt(id);
            if (appid > 0) {
                return appid;
            }
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) {
                return ret;
            }
            ret = appInfo.metaData.getInt(Constant.PhoneInfo_PLATFORM_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns the label the package manager resolves for this package, or
     * `Constant.PhoneInfo_Unknown` if the lookup throws.
     */
    private static String getAppName(Context context) {

        String appName = Constant.PhoneInfo_Unknown;
        try {
            PackageManager localPackageManager = context.getPackageManager();
            ApplicationInfo localApplicationInfo = localPackageManager
                    .getApplicationInfo(context.getPackageName(), 0);
            appName = localApplicationInfo
                    .loadLabel(localPackageManager).toString();

        } catch (Exception localException) {

        }

        return appName;

    }

    /**
     * Returns "" when there is no connected active network, and also for connection types other
     * than Wi-Fi or mobile. Mobile subtypes are bucketed into 2G, 3G or 4G constants. For example,
     * an LTE subtype gives `Constant.PhoneInfo_4G`, while an unlisted subtype whose name matches
     * one of the three 3G names below also becomes 3G.
     */
    public static String getNetworkType(Context context) {
        String type = "";
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return type;
        }
        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            type = Constant.PhoneInfo_WIFI;
        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            type = activeNetwork.getSubtypeName();
            switch (activeNetwork.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    type = Constant.PhoneInfo_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    type = Constant.PhoneInfo_4G;
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    type = Constant.PhoneInfo_2G;
                    break;

                default:
                    // otherwise the subtype name is kept as reported
                    if (type.equalsIgnoreCase(Constant.PhoneInfo_TD_SCDMA)
                            || type.equalsIgnoreCase(Constant.PhoneInfo_WCDMA)
                            || type.equalsIgnoreCase(Constant.PhoneInfo_CDMA2000)) {
                        type = Constant.PhoneInfo_3G;
                    }
                    break;
            }
        }
        return type;
    }

    /**
     * Returns the total memory in bytes that `ActivityManager` reports.
     */
    public static long getTotalMemory(Context ctx) {
        ActivityManager am = (ActivityManager) ctx
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.totalMem;
    }

    /**
     * Counts whole seconds since boot, including deep sleep, and never returns "0". For example,
     * 999 ms truncates to 0 and is raised to "1", while 125,400 ms gives "125".
     */
    private static String getBootTimes() {
        long ut = SystemClock.elapsedRealtime() / 1000;
        if (ut == 0) {
            ut = 1;
        }
        return String.valueOf(ut);
    }

    /**
     * Creates a new `WebView` on every call just to read the default user-agent string.
     */
    private static String getUa() {
        return new WebView(sContext).getSettings().getUserAgentString();
    }

    /**
     * Catches the exception thrown when the receiver has already removed itself after its first
     * broadcast, or was never registered.
     */
    public static void unregisterReceiver(Context ctx) {
        try {
            ctx.unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            Log.i("LogUtils", "unregisterReceiver : " + e.getCause());
            e.printStackTrace();
        }

    }

    /**
     * Returns the total size in bytes of external storage, block size times block count. It
     * returns 0 when storage is not mounted, since the array stays zero, or when the query throws.
     */
    public static long getSDCardMemory() {
        try {
            long[] sdCardInfo = new long[2];
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdcardDir.getPath());
                long bSize = sf.getBlockSize();
                long bCount = sf.getBlockCount();
                long availBlocks = sf.getAvailableBlocks();

                // For example, 4096-byte blocks × 1,000,000 blocks = 4,096,000,000 bytes; both
                // factors are long, so the product does not overflow int.
                sdCardInfo[0] = bSize * bCount;
                sdCardInfo[1] = bSize * availBlocks;
            }
            return sdCardInfo[0];
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the data partition's total size, taken from `getTotalInternalMemorySize`.
     */
    public static long getRomMemroy() {
        long[] romInfo = new long[2];
        romInfo[0] = getTotalInternalMemorySize();
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        romInfo[1] = blockSize * availableBlocks;

        return romInfo[0];
    }

    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * Splits the first line of `Constant.PhoneInfo_cpuinfo` on whitespace and joins the tokens
     * from the third one onward, each followed by a space. For example, "Processor : ARMv7 rev 1"
     * gives "ARMv7 rev 1 ". An `IOException` returns "".
     */
    public static String getCpuInfo() {

        String path = Constant.PhoneInfo_cpuinfo;
        String line = "";
        String[] cpuInfo = {"", ""};
        String[] arrayOfString;
        try {
            FileReader fr = new FileReader(path);
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
            line = localBufferedReader.readLine();
            arrayOfString = line.split("\\s+");
            for (int i = 2; i < arrayOfString.length; i++) {
                cpuInfo[0] = cpuInfo[0] + arrayOfString[i] + " ";
            }
            line = localBufferedReader.readLine();
            arrayOfString = line.split("\\s+");
            cpuInfo[1] += arrayOfString[2];
            localBufferedReader.close();

        } catch (IOException e) {
        }

        return cpuInfo[0];
    }

    public static int getOrientation() {
        return mOrientation;
    }

    /**
     * Compares the language code only, so a Chinese locale of any region returns true.
     */
    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    /**
     * Reads the JVM default locale on every call, not the app's resource configuration, and caches
     * its language code.
     */
    public static String getCurrentLauguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        mCurrentLanguage = language;
        return mCurrentLanguage;
    }

    public static void setServerId(Integer id) {
        mServerId = id;
    }

    public static Integer getServerId() {
        return mServerId;
    }

    /**
     * Resolves the value once, while it is still -1. For example, text "1800000" becomes
     * 1,800,000,000, and a reading above 2,147,483 is clamped to `Integer.MAX_VALUE` by the
     * double-to-int cast. "N/A" or "" fails to parse, is logged, and leaves -1, so the next call
     * retries.
     */
    public static int getCpuMaxFrequency() {
        try {
            if (mCpuMaxFrequency == -1 && getMaxCpuFreq() != null) {
                mCpuMaxFrequency = (int) (Double
                        .parseDouble(getMaxCpuFreq()) * 1000);
            }
        } catch (Exception e) {
            Log.i("LogUtils", "getCpuMaxFrequency error");
            e.printStackTrace();
        }

        return mCpuMaxFrequency;
    }

    /**
     * Follows the same rules as `getCpuMaxFrequency`, applied to the cpu0 minimum-frequency file.
     */
    public static int getCpuMinFrequency() {
        try {
            if (mCpuMinFrequency == -1 && getMinCpuFreq() != null) {
                mCpuMinFrequency = (int) (Double
                        .parseDouble(getMinCpuFreq()) * 1000);
            }
        } catch (Exception e) {
            Log.i("LogUtils", "getCpuMinFrequency error");
            e.printStackTrace();
        }

        return mCpuMinFrequency;
    }

    /**
     * Runs `cat` on cpu0's maximum-frequency file and reads its output in 24-byte chunks. `trim`
     * removes the newline and the zero bytes left in the unfilled part of the buffer. It returns
     * "N/A" if starting the process or reading fails.
     */
    private static String getMaxCpuFreq() {
        String result = "";
        ProcessBuilder cmd;

        try {
            String[] args = {"/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];

            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        }

        return result.trim();
    }

    private static String getMinCpuFreq() {
        String result = "";
        ProcessBuilder cmd;

        try {
            String[] args = {"/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];

            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        }

        return result.trim();
    }

    /**
     * Registers a listener whose signal-strength callbacks keep overwriting `sDbm`. If `listen`
     * throws, the exception is logged and `sDbm` stays at 0. The Wi-Fi manager is cached here for
     * `getWifiRssi`.
     */
    private static void initDbm() {
        TelephonyManager telephonyManager = (TelephonyManager) sContext
                .getApplicationContext().getSystemService(
                        Context.TELEPHONY_SERVICE);

        sWifiManager = (WifiManager) sContext.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        PhoneStateListener psl = new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                super.onSignalStrengthsChanged(signalStrength);
                PhoneInfo.sDbm = getDbm(signalStrength);
            }
        };
        try {
            telephonyManager.listen(psl,
                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * GSM readings are converted as -113 + 2 × value, skipped when the value is 99. For example,
     * 10 gives -93. Otherwise the lower of the CDMA and EVDO values is chosen. For example, CDMA
     * -85 and EVDO -95 give -95, and EVDO -120 gives the CDMA value.
     */
    private static int getDbm(SignalStrength sig) {
        if (sig.isGsm() && sig.getGsmSignalStrength() != 99) {
            int asu = sig.getGsmSignalStrength();
            return -113 + 2 * asu;
        }
        // -120 marks an unavailable CDMA/EVDO reading
        int cdmaDbm = sig.getCdmaDbm();
        int evdoDbm = sig.getEvdoDbm();
        if (evdoDbm == -120) {
            return cdmaDbm;
        }
        if (cdmaDbm != -120 && cdmaDbm < evdoDbm) {
            return cdmaDbm;
        }
        return evdoDbm;
    }

    /**
     * Returns the current Wi-Fi RSSI, or -1 when there is no connection info or the query throws.
     */
    private static int getWifiRssi() {
        try {
            WifiInfo info = sWifiManager.getConnectionInfo();
            if (info == null) {
                return -1;
            }
            return info.getRssi();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static int getDbm() {
        return sDbm;
    }

    public static String getRoleId() {
        return sRoleId;
    }

    public static void setRoleId(String roleId) {
        PhoneInfo.sRoleId = roleId;
    }

    public static String getRoleName() {
        return sRoleName;
    }

    public static void setRoleName(String roleName) {
        PhoneInfo.sRoleName = roleName;
    }

    public static int getRoleLevel() {
        return sRoleLevel;
    }

    public static void setRoleLevel(int roleLevel) {
        PhoneInfo.sRoleLevel = roleLevel;
    }

    public static int getVipRemain() {
        return sVipRemain;
    }

    public static void setVipRemain(int vipRemain) {
        PhoneInfo.sVipRemain = vipRemain;
    }

    public static int getVipLevel() {
        return sVipLevel;
    }

    public static void setVipLevel(int vipLevel) {
        PhoneInfo.sVipLevel = vipLevel;
    }

    public static int getRoleCreateTime() {
        return sRoleCreateTime;
    }

    public static void setRoleCreateTime(int roleCreateTime) {
        PhoneInfo.sRoleCreateTime = roleCreateTime;
    }

    public static int getSvipRemain() {
        return sSvipRemain;
    }

    public static void setSvipRemain(int svipRemain) {
        PhoneInfo.sSvipRemain = svipRemain;
    }

    public static int getHistoryRecharge() {
        return sHistoryRecharge;
    }

    public static void setHistoryRecharge(int historyRecharge) {
        PhoneInfo.sHistoryRecharge = historyRecharge;
    }

    public static String getCurrencyBalanceInfo() {
        return sCurrencyBalanceInfo;
    }

    public static void setCurrencyBalanceInfo(String currencyBalanceInfo) {
        PhoneInfo.sCurrencyBalanceInfo = currencyBalanceInfo;
    }

    public static int getVipType() {
        return sVipType;
    }

    public static void setVipType(int vipType) {
        PhoneInfo.sVipType = vipType;
    }

    /**
     * Builds a path from the cached IDs. For example, app id 12 and platform id 3 give "/12/3";
     * before `init` runs, it gives "/-1/-1".
     */
    public static String spliceUrl() {
        return "/" + getAppId() + "/" + getPlatformId();
    }
}
