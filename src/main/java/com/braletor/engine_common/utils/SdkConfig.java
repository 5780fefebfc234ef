/*
 * Reads the SdkConfig.properties asset once into a static map and answers string lookups through a
 * lazily created singleton; lookups made before init return null.
 */
package com.braletor.engine_common.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 读取SDKConfig.properties配置
 *
 */
public class SdkConfig {

    /**
     * Key name callers can pass to getKey; it is not read inside this class.
     */
    public static final String USER_CENTER_SDK = "UserCenterSdk";

    private static Map configMap;
    private static SdkConfig instance;

    public static SdkConfig getInstance() {
        if(instance == null){
            instance = new SdkConfig();
        }
        return instance;
    }
    
    /**
     * 初始化
     * @param context
     */
    public static void init(Context context){
        if (configMap != null) {
            return;
        }
        // The map exists before loading, so an IOException leaves it empty and later init calls
        // will not retry.
        configMap = new HashMap();
        try (InputStream in = context.getAssets().open("SdkConfig.properties")) {
            Properties p = new Properties();
            p.load(in);
            for (Map.Entry<Object, Object> entry : p.entrySet()) {
                configMap.put(entry.getKey(), entry.getValue());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getKey(String key){
        if (configMap != null) {
            return (String) configMap.get(key);
        }
        return null;
    }
}
