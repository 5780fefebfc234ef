/*
 * Gets device, app and role data from a class reached through the application's class loader and
 * copies it into PhoneInfo's static fields. The first call looks up that class, runs its static
 * getObject(Context), and caches its static loader, track class and track object; later calls
 * reuse the cached class and object and only call getAllData again. Any failure is logged and
 * leaves the map empty, so PhoneInfo keeps its earlier values. setOuterPhoneInfo turns the map's
 * string entries into typed fields.
 */
package com.braletor.lib_billing.common.util;

import android.app.Application;
import android.content.Context;

import com.braletor.engine_common.utils.LogUtils;

import dalvik.system.DexClassLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 能获取联运版本信息的类
 */
public class GetPhoneInfoUtil {
    /**
     * Once set, this field marks the first lookup as done. While it is null, every call repeats
     * the whole lookup, for example after a ClassNotFoundException.
     */
    private static DexClassLoader dexClassLoader;
    /**
     * This field is read together with mTrackObject on later calls, and getAllData is only called
     * again when both are non-null.
     */
    private static Class mTrackClass;
    private static Object mTrackObject;

    // 这个方法不是只获取phoneinfo，还会原来的联运版本的其他信息也获取
    public static void getPhoneInfoByReflect(Application application){
        // The map starts empty, so every failure path ends with an empty map and the copy into
        // PhoneInfo is skipped.
        Map dataMap = new HashMap();
        if (dexClassLoader == null){
            try{
                Class LoadClass = application.getClassLoader().loadClass("com.quanorix.LoadClass");
                // The next call passes Context.class explicitly because getDeclaredMethod matches
                // exact parameter types, and the application's runtime class is a subclass of
                // Context.
                LogUtils.d("反射拿到了，类名: " + LoadClass.getName());
                // 获取静态方法 getObject 并执行
                ReflectUtil.invoke(LoadClass, null, "getObject", new Class[]{Context.class}, application);
                // 获取静态字段 dexClassLoader
                dexClassLoader = (DexClassLoader) ReflectUtil.getField(LoadClass, null, "dexClassLoader");
                LogUtils.d("拿到了ClassLoader: " + dexClassLoader);
                // 拿到TrackSDK类
                mTrackClass = (Class) ReflectUtil.getField(LoadClass, null, "mTrackClass");
                // If mTrackClass is null, getName throws here and the generic catch handles it.
                // dexClassLoader is already set by then, so later calls skip the lookup and never
                // call getAllData.
                LogUtils.d("拿到了TrackSDK类: " + mTrackClass.getName());
                // 拿到TrackSDK对象
                mTrackObject = ReflectUtil.getField(LoadClass, null, "mTrackObject");
                LogUtils.d("拿到了TrackSDK对象: " + mTrackObject);
                // 获取手机数据
                dataMap = (Map) ReflectUtil.invoke(mTrackClass, mTrackObject, "getAllData");

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                LogUtils.d("找不到LoadClass类，这个应该是国外版：" + e.getCause());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d("首次反射出现异常：" + e.getCause());
            }
        }else {
            LogUtils.d("dexClassLoader不是空，已经反射过了");
            try {
                // 获取手机数据
                if (mTrackClass != null && mTrackObject != null) {
                    // This uses the varargs overload with no arguments, so a no-argument method is
                    // found. If getAllData throws, that overload returns a String, the Map cast
                    // fails, and the catch leaves the map empty.
                    dataMap = (Map) ReflectUtil.invoke(mTrackClass, mTrackObject, "getAllData");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d("反射出现异常：" + e.getCause());
            }
        }
        // An empty map (the reflection failed or found nothing) leaves PhoneInfo as it was.
        if (!dataMap.isEmpty()) {
            setOuterPhoneInfo(dataMap);
        }
    }

    /**
     * A missing string key sets its field to null, while numeric fields change only when their key
     * is present. A present value that is not a number throws NumberFormatException, which escapes
     * to the caller because the call above is outside any try.
     */
    private static void setOuterPhoneInfo(Map<String, String> dataMap) {
        /*手机相关数据*/
        PhoneInfo.sAppKey = dataMap.get("sAppKey");
        if (dataMap.get("sAppId") != null) {
            PhoneInfo.sAppId = Integer.valueOf(dataMap.get("sAppId"));
        }
        PhoneInfo.sAndroidID = dataMap.get("sAndroidID");
        PhoneInfo.sMacAddress = dataMap.get("sMacAddress");
        /* IMEI */
        String[] IMEIs = new String[2];
        // The value holds up to two IDs joined by ';'. "a;b" gives a and b. "a;" gives a and null,
        // because split drops trailing empty parts. A value with no ';', such as "a", is not used
        // at all, so both slots stay null.
        String IMEI = dataMap.get("sIMEI");
        if (IMEI != null && IMEI.contains(";")) {
            String[] split = IMEI.split(";");
            if (split != null && split.length > 0) {
                IMEIs[0] = split[0];
                LogUtils.d("imei: " +split[0]);
            }
            if (split != null && split.length > 1) {
                IMEIs[1] = split[1];
                LogUtils.d("imei: " +split[1]);
            }
        }
        /* IMSI */
        String[] IMSIs = new String[2];
        // The IMSI pair uses the key "sImsis" and the same ';' rules as IMEI.
        String IMSI = dataMap.get("sImsis");
        if (IMSI != null && IMSI.contains(";")) {
            String[] split = IMSI.split(";");
            if (split != null && split.length > 0) {
                IMSIs[0] = split[0];
                LogUtils.d("imsi: " +split[0]);
            }
            if (split != null && split.length > 1) {
                IMSIs[1] = split[1];
                LogUtils.d("imsi: " +split[1]);
            }
        }

        // Both arrays are always replaced, so a missing key resets the stored IDs to two nulls.
        PhoneInfo.sIMEI = IMEIs;
        PhoneInfo.sImsis = IMSIs;
        if (dataMap.get("sVersionCode") != null) {
            PhoneInfo.sVersionCode = Integer.valueOf((dataMap.get("sVersionCode")));
        }
        PhoneInfo.sVersionName = dataMap.get("sVersionName");
        if (dataMap.get("sScreenWidth") != null) {
            PhoneInfo.sScreenWidth = Integer.valueOf(dataMap.get("sScreenWidth"));
        }
        if (dataMap.get("sScreenHeight") != null) {
            PhoneInfo.sScreenHeight = Integer.valueOf(dataMap.get("sScreenHeight"));
        }
        if (dataMap.get("sScreenDensity") != null) {
            PhoneInfo.sScreenDensity = Float.valueOf(dataMap.get("sScreenDensity"));
        }
        if (dataMap.get("sScreenDensityDpi") != null) {
            PhoneInfo.sScreenDensityDpi = Float.valueOf(dataMap.get("sScreenDensityDpi"));
        }
        PhoneInfo.sChannel = dataMap.get("sChannel");
        PhoneInfo.sAppName = dataMap.get("sAppName");
        PhoneInfo.sAppPkg = dataMap.get("sAppPkg");
        PhoneInfo.sNetworkType = dataMap.get("sNetworkType");
        PhoneInfo.sBootTime = dataMap.get("sBootTime");
        PhoneInfo.smAh = dataMap.get("smAh");
        PhoneInfo.sSDSize = dataMap.get("sSDSize");
        PhoneInfo.sRomSize = dataMap.get("sRomSize");
        PhoneInfo.sRamSize = dataMap.get("sRamSize");
        PhoneInfo.sCPU = dataMap.get("sCPU");
        PhoneInfo.sUa = dataMap.get("sUa");
        PhoneInfo.sSSID = dataMap.get("sSSID");
        PhoneInfo.sBSSID = dataMap.get("sBSSID");
        if (dataMap.get("sWalleChannel") != null) {
            PhoneInfo.sWalleChannel = Integer.valueOf(dataMap.get("sWalleChannel"));
        }
        if (dataMap.get("serverId") != null) {
            PhoneInfo.mServerId = Integer.valueOf(dataMap.get("serverId"));
        }
        if (dataMap.get("mPlamformID") != null) {
            PhoneInfo.mPlamformID = Integer.valueOf(dataMap.get("mPlamformID"));
        }
        if (dataMap.get("mOrientation") != null) {
            PhoneInfo.mOrientation = Integer.valueOf(dataMap.get("mOrientation"));
        }
        PhoneInfo.mCurrentLanguage = dataMap.get("mCurrentLanguage");

        /*用户相关数据*/
        PhoneInfo.setRoleId(dataMap.get("roleId"));
        PhoneInfo.setRoleName(dataMap.get("roleName"));
        // roleId and roleName are passed as they are, possibly null. The numeric role fields are
        // only set when present.
        if (dataMap.get("roleCreateTime") != null) {
            PhoneInfo.setRoleCreateTime(Integer.valueOf(dataMap.get("roleCreateTime")));
        }
        if (dataMap.get("roleLevel") != null) {
            PhoneInfo.setRoleLevel(Integer.valueOf(dataMap.get("roleLevel")));
        }
        if (dataMap.get("vipRemain") != null) {
            PhoneInfo.setVipRemain(Integer.valueOf(dataMap.get("vipRemain")));
        }
        if (dataMap.get("vipLevel") != null) {
            PhoneInfo.setVipLevel(Integer.valueOf(dataMap.get("vipLevel")));
        }
        if (dataMap.get("svipRemain") != null) {
            PhoneInfo.setSvipRemain(Integer.valueOf(dataMap.get("svipRemain")));
        }
        if (dataMap.get("historyRecharge") != null) {
            PhoneInfo.setHistoryRecharge(Integer.valueOf(dataMap.get("historyRecharge")));
        }
        if (dataMap.get("vipType") != null) {
            PhoneInfo.setVipType(Integer.valueOf(dataMap.get("vipType")));
        }
        PhoneInfo.setCurrencyBalanceInfo(dataMap.get("currencyBalanceInfo"));

    }

}
