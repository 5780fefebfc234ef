/*
 * Maps a configured store name to a purchase class name and instantiates it by reflection, and
 * separately tells whether a store name belongs to the jinke group. BillStartUp calls both with
 * the same store name during initPurchase.
 */
package com.braletor.lib_billing.common;

import com.braletor.engine_common.utils.LogUtils;
import com.braletor.lib_billing.common.util.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

public class CommonPurchaseFactory {

    // 渠道名 -> 支付实现类名
    private static Map mClassMap = new HashMap() {{
        // Each entry maps to COMMON plus a class name, e.g. google becomes
        // com.braletor.bill.GooglePurchaseManager; jinke, taptap and haoyoukuaibao share one
        // class. The constants below are compile-time String constants, so their inlined values
        // are used even though they are declared after this map.
        put(CHANNEL_JINKE, COMMON + "BlackPurchaseManager");
        put(CHANNEL_TAPTAP, COMMON + "BlackPurchaseManager");
        put(CHANNEL_HAOYOUKUAIBAO, COMMON + "BlackPurchaseManager");
        put(CHANNEL_4399, COMMON + "M4399PurchaseManager");
        put(CHANNEL_TENCENT, COMMON + "TencentPurchaseManager");
        put(CHANNEL_HUAWEI, COMMON + "HuaweiPurchaseManager");
        put(CHANNEL_GOOGLE, COMMON + "GooglePurchaseManager");
        put(CHANNEL_TANCHENG, COMMON + "TanchengPurchaseManager");
        put(CHANNEL_OPPO, COMMON + "OppoPurchaseManager");
        put(CHANNEL_VIVO, COMMON + "VivoPurchaseManager");
        put(CHANNEL_XIAOMI, COMMON + "XiaomiPurchaseManager");
        put(CHANNEL_360, COMMON + "SDK360PurchaseManager");
        put(CHANNEL_LENOVO, COMMON + "LenovoPurchaseManager");
        put(CHANNEL_MEIZU, COMMON + "MeizuOnlinePurchaseManager");
        put(CHANNEL_UC9YOU, COMMON + "UcOnlinePurchaseManager");
    }};
    private final static String COMMON = "com.braletor.bill.";

    // 常用
    private static final String CHANNEL_JINKE = "jinke";
    private static final String CHANNEL_TAPTAP = "taptap";
    private static final String CHANNEL_HAOYOUKUAIBAO = "haoyoukuaibao";
    private static final String CHANNEL_4399 = "4399";
    private static final String CHANNEL_TENCENT = "tencent";
    private static final String CHANNEL_HUAWEI = "huawei";
    private static final String CHANNEL_GOOGLE = "google";

    private static final String CHANNEL_TANCHENG = "tancheng";
    private static final String CHANNEL_OPPO = "oppo";
    private static final String CHANNEL_VIVO = "vivo";
    private static final String CHANNEL_XIAOMI = "xiaomi";
    private static final String CHANNEL_360 = "360";
    private static final String CHANNEL_LENOVO = "lenovo";
    private static final String CHANNEL_MEIZU = "meizu";
    private static final String CHANNEL_UC9YOU = "uc";


    /**
     * 创建对象
     * @param storeName
     * @return
     */
    public static CommonPurchase createCommonPurchase(String storeName) {
        LogUtils.d("CommonPurchaseFactory--createCommonPurchase");

        CommonPurchase commonPurchase = null;
        try {
            // An unknown or null store name makes get return null, so toString throws and the
            // catch returns null.
            String className = mClassMap.get(storeName).toString();
            if (!EmptyUtils.checkText(className)) {
                // A class that is missing, lacks a public no-argument constructor or does not
                // extend CommonPurchase throws here, and the result stays null.
                commonPurchase = (CommonPurchase) Class.forName(className).newInstance();
            }
        } catch (Exception e) {
            LogUtils.d("CommonPurchaseFactory--createCommonPurchase error : " + e.getCause());
            e.printStackTrace();
        }
        return commonPurchase;
    }

    public static boolean isJinke(String mStoreName){
        LogUtils.d("CommonPurchaseFactory--isJinke");

        boolean result;
        // Matching uses String equals, so case must match exactly; google returns true although it
        // maps to its own class rather than the shared one.
        switch (mStoreName) {
            case CHANNEL_JINKE:
            case CHANNEL_TAPTAP:
            case CHANNEL_HAOYOUKUAIBAO:
            case CHANNEL_GOOGLE:
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
}
