/*
 * Loads the LogConfig.properties asset once into a static map and serves string lookups from it
 * through a lazily created singleton; init must run before getKey can return anything.
 */
package com.braletor.engine_common.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * log 配置
 */
public class LogConfig {

    private static Map logMap;
    private static LogConfig instance;

    public static LogConfig getInstance() {
        if(instance == null){
            instance = new LogConfig();
        }
        return instance;
    }

    /**
     * 初始化
     * @param context
     */
    public static void init(Context context){
        // Any later call returns here, even when the first load failed, because the map is created
        // before the asset is read.
        if (logMap != null) {
            return;
        }
        logMap = new HashMap();
        try (InputStream in = context.getAssets().open("LogConfig.properties")) {
            Properties p = new Properties();
            p.load(in);
            for (Map.Entry<Object, Object> entry : p.entrySet()) {
                logMap.put(entry.getKey(), entry.getValue());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null before init and for any key not in the file.
     */
    public String getKey(String key){
        if (logMap != null) {
            return (String) logMap.get(key);
        }
        return null;
    }
}
