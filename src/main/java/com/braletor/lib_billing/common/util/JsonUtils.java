/*
 * Builds billing request JSON by chaining puts on one wrapped JSONObject, and converts between
 * objects and JSON by reflection. Each instance method copies fields from a bean, catches any
 * exception so the chain continues, and returns this. toString renders the result with indent 1.
 * The static fromJson and toJson only handle public fields (getFields) that carry Gson's
 * SerializedName, whose value is used as the JSON key.
 */
package com.braletor.lib_billing.common.util;

import android.util.Log;

import com.braletor.lib_billing.common.bean.BaseReq;
import com.braletor.lib_billing.common.bean.Order;
import com.braletor.lib_billing.common.bean.PayVerifyReq;
import com.google.gson.annotations.SerializedName;
import com.braletor.lib_billing.common.bean.UserInfo;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供JsonObject中新增数据的方法
 *      new JsonUtils().toJson("xxx", xxx).toJson("xxx", xxx);
 *      链式加参数
 */
public class JsonUtils {

    /**
     * This is null only when the string constructor fails to parse. toJson recreates it,
     * toPlatformJson and toPayInfoJson log and skip, and the other builders hit a
     * NullPointerException in their try and add nothing.
     */
    private JSONObject mJsonObject;
    public JsonUtils() {
        mJsonObject = new JSONObject();
    }
    public JsonUtils(String jsonStr) {
        try {
            // Invalid text leaves mJsonObject null instead of throwing.
            mJsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // An empty string is returned when there is no object or rendering fails.
        String jsonString = "";

        try
        {
            if (null != mJsonObject)
            {
                // Indent factor 1 pretty-prints with one space per nesting level.
                jsonString = mJsonObject.toString(1);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return jsonString;
    }


    public JsonUtils toJson(String key, Object value) {
        try {
            if (mJsonObject == null) {
                mJsonObject = new JSONObject();
            }
            // A null key or a non-finite number makes put throw, and this call adds nothing. A
            // null value removes the key instead of storing it.
            mJsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonUtils toPlatformJson(UserInfo userInfo) {
        try {
            if (null == mJsonObject) {
                Log.i("LogUtils", "Please initialize toBaseJson");
            }
            else
            {
                // The key defaults to an empty object when there is no user info or extra string.
                // If the extra string is not valid JSON, the parse throws before the put, so the
                // key is left out.
                JSONObject platformInfo = new JSONObject();
                if(userInfo != null && userInfo.getExtraStr() != null){
                    platformInfo = new JSONObject(userInfo.getExtraStr());
                }
                mJsonObject.put("platform_login_info", platformInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonUtils toPayInfoJson(Order product) {
        try {
        if (null == mJsonObject) {
            Log.i("LogUtils", "Please initialize toBaseJson");
        }
        else
        {
            // A null product throws at the first put. Each put runs in order, and a failure keeps
            // only the keys put before it.
            mJsonObject.put("iap_id",product.getIapId());
            mJsonObject.put("cp_order_id",product.getCpOrderId());
            mJsonObject.put("extra_params",product.getExtraParams());
            mJsonObject.put("real_currency_amount",product.getRealCurrencyAmount());
            mJsonObject.put("real_currency_type",product.getRealCurrencyType());
            // server_id is also written by toBaseJson, so whichever builder runs later decides its
            // value.
            mJsonObject.put("server_id",product.getServerId());
            mJsonObject.put("role_id",product.getRoleId());
            mJsonObject.put("cp_open_id",product.getCpOpenId());
            mJsonObject.put("role_name",product.getRoleName());
            mJsonObject.put("role_level",product.getRoleLevel());
            mJsonObject.put("vip_level",product.getVipLevel());
            mJsonObject.put("payment_type",product.getPaymentType());

        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonUtils toBaseJson(BaseReq baseReq) {
        try
        {
            // The puts run in order, and an exception stops the rest. The keys already written
            // stay in the object.
            mJsonObject.put("app_id",baseReq.getAppId());
            mJsonObject.put("platform_id",baseReq.getPlatformId());
            mJsonObject.put("store_name",baseReq.getChannel());
            mJsonObject.put("channel_id",baseReq.getChannelId());
            mJsonObject.put("android_id",baseReq.getAndroidId());
            mJsonObject.put("android_imei1",baseReq.getAndroidImei1());
            mJsonObject.put("android_imei2",baseReq.getAndroidImei2());
            mJsonObject.put("mac",baseReq.getAndroidMac());
            mJsonObject.put("device_name",baseReq.getAndroidDeviceName());
            mJsonObject.put("brand",baseReq.getAndroidBrand());
            mJsonObject.put("model",baseReq.getAndroidModel());
            mJsonObject.put("network_info",baseReq.getAndroidNetWorkinfo());
            mJsonObject.put("sdk_version",baseReq.getAndroidSdkVersion());
            mJsonObject.put("os_version",baseReq.getAndroidOsVersion());
            mJsonObject.put("android_imsi1",baseReq.getAndroidImsi1());
            mJsonObject.put("android_imsi2",baseReq.getAndroidImsi2());
            mJsonObject.put("android_sdsize",baseReq.getAndroidSDSize());
            mJsonObject.put("android_romsize",baseReq.getAndroidRomSize());
            mJsonObject.put("android_ramsize",baseReq.getAndroidRamSize());
            mJsonObject.put("android_cpu",baseReq.getAndroidCpu());
            mJsonObject.put("android_mah",baseReq.getAndroidMah());
            mJsonObject.put("ua",baseReq.getAndroidUa());
            mJsonObject.put("screen_height",baseReq.getAndroidScreenHeight());
            mJsonObject.put("screen_width",baseReq.getAndroidScreenWidth());
            mJsonObject.put("android_densitydpi",baseReq.getAndroidDensitydpi());
            mJsonObject.put("android_density",baseReq.getAndroidDensity());
            mJsonObject.put("boot_time",baseReq.getAndroidBootTime());
            mJsonObject.put("orientation",baseReq.getAndroidOrientation());
            mJsonObject.put("ssid",baseReq.getAndroidSsid());
            mJsonObject.put("bssid",baseReq.getAndroidBssid());
            mJsonObject.put("server_id",baseReq.getServerId());
            mJsonObject.put("android_version_code",baseReq.getVersionCode());
            mJsonObject.put("android_version_name",baseReq.getVersionName());
            mJsonObject.put("pkg_name",baseReq.getPkgName());
            mJsonObject.put("app_name",baseReq.getAppName());
            mJsonObject.put("language",baseReq.getLanguage());
            mJsonObject.put("cpu_clock_speed_min",baseReq.getCpuClockSpeedMin());
            mJsonObject.put("cpu_clock_speed_max",baseReq.getCpuClockSpeedMax());
            mJsonObject.put("mobile_dbm",baseReq.getMobileDbm());
            // os is fixed at 1 for every request built here.
            mJsonObject.put("os", 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonUtils toVerifyJson(PayVerifyReq verifyReq) {
        try
        {
            // order_id, payment_type and the currency keys overlap with other builders, and later
            // calls overwrite earlier ones.
            mJsonObject.put("order_id",verifyReq.getOrderId());
            mJsonObject.put("goods_name",verifyReq.getGoodsName());
            mJsonObject.put("real_currency_type",verifyReq.getRealCurrencyType());
            mJsonObject.put("real_currency_amount",verifyReq.getRealCurrencyAmount());
            mJsonObject.put("payment_type",verifyReq.getPaymentType());
            mJsonObject.put("platform_order_id",verifyReq.getPlatformOrderId());
            mJsonObject.put("trans_status",verifyReq.getTransStatus());
            mJsonObject.put("reserved",verifyReq.getReserved());
            mJsonObject.put("signature",verifyReq.getSignature());
            mJsonObject.put("is_test",verifyReq.getIsTest());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

   public JsonUtils toPayResultJson(String msg, int code, String orderId, String platformOrderId) {
        try
        {
            // These four keys replace any same-named keys added earlier in the chain.
            mJsonObject.put("code",code);
            mJsonObject.put("message",msg);
            mJsonObject.put("platform_order_id",platformOrderId);
            mJsonObject.put("order_id",orderId);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
   }

    /**
     * clazz needs an accessible no-argument constructor. A failure before newInstance returns
     * null. A key missing from the JSON throws in get, which ends the loop and returns the partly
     * filled instance. Nested objects are stored as their JSON text so they fit String fields.
     * Other values are set as they are, so the field type must accept them or set throws.
     */
    public static<T> T fromJson(String jsonStr, Class<T> clazz){
        T instance = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            instance = clazz.newInstance();
            Field[] declaredFields = clazz.getFields();
            for (Field field : declaredFields) {
                SerializedName snAnnotation = field.getAnnotation(SerializedName.class);
                if (snAnnotation != null) {
                    field.setAccessible(true);
                    Object childJson = jsonObject.get(snAnnotation.value().toString());
                    if (childJson instanceof JSONObject) {
                        childJson = childJson.toString();
                    }
                    field.set(instance, childJson);
                }
            }
        } catch (Exception e) {
            Log.d("LogUtils", "JsonUtils--fromJson fail : " + e.getCause());
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * Fields whose value is null are left out. platform_login_info is parsed from its string form
     * so it nests as an object instead of a quoted string, the reverse of fromJson. jsonStr is
     * only assigned at the end, so any exception, including a null object, returns "{}" even if
     * some keys were already built.
     */
    public static String toJson(Object object) {
        String jsonStr = "{}";
        try {
            JSONObject jsonObject = new JSONObject();
            Field[] declaredFields = object.getClass().getFields();
            for (Field field : declaredFields) {
                SerializedName snAnnotation = field.getAnnotation(SerializedName.class);

                if ((snAnnotation != null) && (field.get(object) != null)) {

                    String key = snAnnotation.value().toString();
                    Object value = field.get(object);
                    if ("platform_login_info".equals(key)) {
                        value = new JSONObject(value.toString());
                    }
                    jsonObject.put(key, value);
                }
            }
            jsonStr = jsonObject.toString(1);
        } catch (Exception e) {
            Log.i("LogUtils", "JsonUtils--toJson fail : " + e.getCause());
            e.printStackTrace();
        }
        return jsonStr;
    }
}
