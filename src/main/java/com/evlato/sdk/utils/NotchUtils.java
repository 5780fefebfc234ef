/*
 * Describes the screen and any notch as a JSON string, using vendor checks chosen by the build
 * brand. getNotchInfoJson builds a DeviceInfo with the screen size and asks the brand's has…Notch
 * and get…NotchSize helpers about the notch. It then serializes the result with the shared Gson
 * and keeps it in a static cache, so later calls return the first answer without probing again.
 * Most probes reach hidden platform or vendor APIs through reflection, system properties or
 * feature flags, and fall back to false or zero sizes when those are absent. Size arrays put width
 * at index 0 and height at index 1.
 */
package com.evlato.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.evlato.sdk.f.device.DeviceInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotchUtils {
    /**
     * Stays empty until the first build; nothing in this class clears it afterwards.
     */
    private static String notchJsonCache = "";

    /**
     * 获取刘海屏参数JSON字符串
     * @param context
     * @return
     */
    public static String getNotchInfoJson(Context context) {
        DeviceInfo notchInfo = null;
        // Only the first call probes. Once the cache is filled, notchInfo stays null,
        // serialization is skipped and the cached JSON is returned.
        if (TextUtils.isEmpty(notchJsonCache)) {
            notchInfo = createNotchInfo(context);

            // Build.BRAND is matched case-sensitively against these exact strings. A lower-case
            // "huawei", for example, falls to the default branch and gets only the screen size and
            // brand.
            switch (getBrand()) {
                case "Xiaomi": { // 小米系列
                    notchInfo.setBrand("Xiaomi");
                    if (hasXiaomiNotch(context)) {
                        int[] size = getXiaomiNotchSize(context); // result[0]:"肩宽", result[1]:"刘海高度"
                        notchInfo.setNotchScreen(true);
                        notchInfo.setNotchWidth(size[0]);
                        notchInfo.setNotchHeight(size[1]);
                    } else {
                        notchInfo.setNotchScreen(false);
                    }
                    break;
                }
                case "HUAWEI":   // 华为系列
                case "HONOR": {  // 荣耀系列
                    // getBrand() records whichever of the two spellings matched.
                    notchInfo.setBrand(getBrand());
                    if (hasHuaweiNotch(context)) {
                        int[] size = getHuaweiNotchSize(context);  // result[0]:"肩宽", result[1]:"刘海高度"
                        notchInfo.setNotchScreen(true);
                        notchInfo.setNotchWidth(size[0]);
                        notchInfo.setNotchHeight(size[1]);
                    } else {
                        notchInfo.setNotchScreen(false);
                    }
                    break;
                }
                case "OPPO": {  // OPPO
                    notchInfo.setBrand("OPPO");
                    if (hasOppoNotch(context)) {
                        int[] size = getOppoNotchSize();  // result[0]:"肩宽", result[1]:"刘海高度"
                        notchInfo.setNotchScreen(true);
                        notchInfo.setNotchWidth(size[0]);
                        notchInfo.setNotchHeight(size[1]);
                    } else {
                        notchInfo.setNotchScreen(false);
                    }
                    break;
                }
                case "vivo": // vivo
                    notchInfo.setBrand("vivo");
                    if (isVivoNotchSupported(context))
                    {
                        notchInfo.setNotchScreen(true);
                        // Fixed sizes of 100 dp by 27 dp are converted to pixels for the current
                        // density.
                        notchInfo.setNotchWidth(DensityUtils.dp2px(context, 100f));
                        notchInfo.setNotchHeight(DensityUtils.dp2px(context, 27f));
                    } else {
                        notchInfo.setNotchScreen(false);
                    }
                    hasVivoNotch(context);
                    break;
                default: {
                    notchInfo.setBrand(getBrand());
                    Log.i("LogUtils", "此手机版本暂无法返回刘海屏参数...");
                    break;
                }
            }
        }

        if (notchInfo != null) {
            notchJsonCache = GsonUtils.getGson().toJson(notchInfo, DeviceInfo.class);
        }

        return notchJsonCache;
    }

    /**
     * 构造刘海屏数据对象
     * @param context
     * @return
     */
    public static DeviceInfo createNotchInfo(Context context) {
        DeviceInfo notchInfo = new DeviceInfo();

        // Width comes from the given context's display metrics and height from the application
        // context's, both in pixels.
        notchInfo.setScreenWidth(context.getResources().getDisplayMetrics().widthPixels);
        notchInfo.setScreenHeight(context.getApplicationContext().getResources().getDisplayMetrics().heightPixels);

        return notchInfo;
    }

    /**
     * 是否有刘海屏
     * @param context
     * @return 有返回true, 否则false
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getApplicationContext().getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Any failure, such as the vendor class being absent on other devices, is printed and
            // leaves ret false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取刘海尺寸：width、height<br>
     * int[0]值为刘海宽度, int[1]值为刘海高度。
     * @param context
     * @return
     */
    public static int[] getHuaweiNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getApplicationContext().getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("LogUtils", "getHwNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("LogUtils", "getHwNotchSize NoSuchMethodException");
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("LogUtils", "getHwNotchSize Exception");
            e.printStackTrace();
        } finally {
            // Returning from finally hands back ret whatever happened, so any failure yields the
            // {0, 0} default.
            return ret;
        }
    }

    /**
     * OPPO是否有刘海屏
     * @param context
     * @return
     */
    public static boolean hasOppoNotch(Context context) {
        // Answered from the package manager's feature list, so no reflection or exception handling
        // is involved.
        return context.getApplicationContext().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * OPPO刘海屏尺寸
     * @return
     */
    public static int[] getOppoNotchSize() {
        String[] ret = null;
        int[] p = {0, 0};
        int[] ab = new int[4];

        ret = getSystemProperty("ro.oppo.screen.heteromorphism").split(",|:");

        int i = 0;
        for (String xy : ret)
            {
            // Empty pieces, such as the single "" that comes from an empty property, are skipped.
            // A missing property therefore leaves ab all zero and the size at {0, 0}.
            if (!xy.equalsIgnoreCase(""))
                {
                ab[i] = Integer.parseInt(xy);
                i++;
            }
        }

        // For a property "100,0:400,80", the split gives ab = {100, 0, 400, 80}, so width is 400 -
        // 100 = 300 and height is 80 - 0 = 80.
        p[0] = ab[2] - ab[0];
        p[1] = ab[3] - ab[1];

        return p;
    }

    /**
     * Reads a system property through the hidden SystemProperties class by reflection; each listed
     * reflection failure is logged and leaves the empty-string result.
     */
    public static String getSystemProperty(String prop) {
        String ret = "";
        try
            {
            Class cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", new Class<?>[] { String.class });
            Object obj = cls.newInstance();
            ret = (String)get.invoke(obj, prop);
        } catch (ClassNotFoundException e) {
            Log.e("LogUtils", "OppoProperties.get Exception:" + e);
        } catch (NoSuchMethodException e) {
            Log.e("LogUtils", "OppoProperties.get Exception:" + e);
        } catch (InstantiationException e) {
            Log.e("LogUtils", "OppoProperties.get Exception:" + e);
        } catch (IllegalAccessException e) {
            Log.e("LogUtils", "OppoProperties.get Exception:" + e);
        } catch (IllegalArgumentException e) {
            Log.e("LogUtils", "OppoProperties.get Exception:" + e);
        } catch (InvocationTargetException e) {
            Log.e("LogUtils", "OppoProperties.get Exception:" + e);
        }
        return ret;
    }

    /**
     * vivo是否有刘海屏
     * @param context
     * @return
     */
    public static boolean hasVivoNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getApplicationContext().getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);

            int VIVO_FILLET = 0x00000008;

            // Passes the VIVO_FILLET flag to FtFeature.isFeatureSupport. The return in finally
            // yields false after any failure.
            ret = (boolean) get.invoke(FtFeature, VIVO_FILLET);
        } catch (ClassNotFoundException e) {
            Log.e("LogUtils", "isVivoHasNotch ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("LogUtils", "isVivoHasNotch NoSuchMethodException");
        } catch (Exception e) {
            Log.e("LogUtils", "isVivoHasNotch Exception");
        } finally {
            return ret;
        }
    }

    /**
     * vivo是否有刘海屏
     * @return
     */
    public static boolean isVivoNotchSupported(Context context) {
        // Returns false unconditionally, so getNotchInfoJson reports vivo devices as having no
        // notch.
        return false;
    }

    /**
     * 是否有刘海屏
     * @return 有返回true, 否则false
     */
    public static boolean hasXiaomiNotch(Context context) {
        // Only API 26 and 27 query the property; earlier and later levels, and any reflection
        // failure, give false.
        if (Build.VERSION.SDK_INT < 26) {// 8.0
            return false;
        } else if (Build.VERSION.SDK_INT <= 27) { // 8.1
            try {
                Class<?> classObj = Class.forName("android.os.SystemProperties");
                // getInt is invoked with a null target and a default of 0 for an unset property;
                // only the value 1 counts as a notch.
                Object notch = ReflectUtils.invokeMethod(classObj, null,"getInt", new Class[]{String.class, int.class}, "ro.miui.notch", 0);
                return ((Integer) notch).intValue() == 1;
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("LogUtils", "isXiaomiHasNotch fail: " + e);
            }
        } else { // 9.0
            return false;
        }

        return false;
    }

    /**
     * 获取刘海尺寸：width、height<br>
     * int[0]值为刘海宽度 ; int[1]值为刘海高度。
     * @param context
     * @return
     */
    public static int[] getXiaomiNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        if (Build.VERSION.SDK_INT < 26) {// 8.0
            return ret;
        } else if (Build.VERSION.SDK_INT <= 27) { // 8.1
            // 获取高度
            int resourceHeight = context.getResources().getIdentifier("notch_height", "dimen", "android");
            // getIdentifier returns 0 when the platform lacks this dimen, and then the model table
            // is the fallback.
            if(resourceHeight > 0){
                ret[1] = context.getResources().getDimensionPixelSize(resourceHeight);
            } else {
                ret[1] = getXiaomiNotchHeight();
            }

            // 获取宽度
            int resourceWidth = context.getResources().getIdentifier("notch_width", "dimen", "android");
            if(resourceWidth > 0){
                ret[0] = context.getResources().getDimensionPixelSize(resourceWidth);
            } else {
                ret[0] = getXiaomiNotchWidth();
            }
        } else { // 9.0
            // 查表获取
            ret[0] = getXiaomiNotchWidth();
            ret[1] = getXiaomiNotchHeight();
        }

        return ret;
    }

    /**
     * 查表获取刘海高度, 单位px
     * @return
     */
    static int getXiaomiNotchHeight() {
        // Build.MODEL must match exactly; any other model returns 0.
        switch (Build.MODEL) {
            case "MI 8":
                return 89;
            case "MI 8 SE":
                return 85;
            case "MI8 Explorer Edition":
                return 89;
            case "Redmi 6 Pro":
                return 89;
        }
        return 0;
    }

    /**
     * 查表获取刘海宽度，单位px
     * @return
     */
    static int getXiaomiNotchWidth() {

        // Uses the same model keys as getXiaomiNotchHeight, and unlisted models get 0.
        switch (Build.MODEL) {
            case "MI 8":
                return 560;
            case "MI 8 SE":
                return 540;
            case "MI8 Explorer Edition":
                return 560;
            case "Redmi 6 Pro":
                return 352;
        }
        return 0;
    }

    public static String getBrand() {
        return Build.BRAND;
    }
}
