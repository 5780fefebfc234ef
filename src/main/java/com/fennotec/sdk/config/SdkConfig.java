/*
 * Loads key-value settings from the TrackSdkConfig.properties asset into a static map once per
 * process, copies selected ones into SharedPreferences, and serves them by key through the
 * singleton's get. init must run before get returns anything. The save step reads its values back
 * through get, so it runs only after the map is filled.
 */
package com.fennotec.sdk.config;

import android.content.Context;

import com.braletor.lib_billing.common.util.SharedPreferencesUtils;
import com.fennotec.sdk.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class SdkConfig {

    public static final String APP_ID = "app_id";
    public static final String APP_KEY = "app_key";
    public static final String SINGLE = "single";
    public static final String STORE_NAME = "store_name";
    public static final String PLATFORM_ID = "platform_id";
    public static final String CHANNEL_ID = "channel_id";

    private static SdkConfig instance;
    /**
     * Shared by init's early-return check and by get. It stays null before init and after a failed
     * read, which makes get return null.
     */
    private static Map values;
    /**
     * Used both as the property key read from the asset and as the SharedPreferences key the value
     * is stored under.
     */
    private static String PUBLIC_KEY = "public_key";

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }

        return instance;

    }

    /**
     * 从 assets 中的 TrackSdkConfig.properties 读取配置（只读取一次）并保存到 SharedPreferences
     *
     * @param context 用于读取 assets 和 SharedPreferences
     */
    public static void init(Context context) {
        //如果values已经初始化 直接返回
        if (null != values) {
            return;
        }
        values = new HashMap();
        try (InputStream is = context.getAssets().open("TrackSdkConfig.properties")) {
            Properties properties = new Properties();
            properties.load(is);
            Set<Map.Entry<Object, Object>> entries = properties.entrySet();
            for (Map.Entry<Object, Object> entry : entries) {
                // Properties loaded from a stream hold String keys and values, which is why get
                // can cast its result to String.
                values.put(entry.getKey(), entry.getValue());
            }
            // Runs after the loop because every write below looks up its value through get on this
            // map.
            saveSdkConfigToSp(context);


        } catch (IOException e) {
            e.printStackTrace();
            // Nothing was read: the next init reads the asset again.
            values = null;
        }
    }

    public String get(String key) {
        if (values != null) {
            return (String) values.get(key);
        }
        return null;
    }

    /**
     * A missing or non-numeric id is not stored (putSpId); the writes after it still run.
     */
    private static void saveSdkConfigToSp(Context context) {
        // Any exception from a write stops the remaining writes and is swallowed, so init still
        // completes.
        try {
            //保存配置信息
            SharedPreferencesUtils.putSpString(context, SINGLE, getInstance().get(SINGLE));
            SharedPreferencesUtils.putSpString(context, StringUtils.Share_Appkey, getInstance().get(APP_KEY));
            putSpId(context, StringUtils.Share_AppId, getInstance().get(APP_ID));
            SharedPreferencesUtils.putSpString(context, StringUtils.Channel, getInstance().get(STORE_NAME));
            putSpId(context, StringUtils.Share_PlatformId, getInstance().get(PLATFORM_ID));
            putSpId(context, StringUtils.Channel_ID, getInstance().get(CHANNEL_ID));
            SharedPreferencesUtils.putSpString(context, PUBLIC_KEY, getInstance().get(PUBLIC_KEY));
        } catch (Exception e) {
        }
    }

    private static void putSpId(Context context, String key, String value) {
        try {
            // For example "42" is stored as the int 42. "4a" or null makes parseInt throw, and the
            // key keeps its previous value.
            SharedPreferencesUtils.putSpInt(context, key, Integer.parseInt(value));
        } catch (NumberFormatException e) {
        }
    }
}
