/*
 * Loads the key/value pairs of the asset TrackSdkConfig.properties into a static map, once,
 * through init, and serves them by key through the singleton's get. The instance holds no state of
 * its own; every lookup reads the shared static map. get returns null before init has run, and for
 * any key the asset did not supply.
 */
package com.braletor.lib_billing.common.config;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class PlatformConfig {
    private static PlatformConfig instance;

    private PlatformConfig() {
    }


    private static Map configMap;

    public static PlatformConfig getInstance() {
        if (null == instance) {
            instance = new PlatformConfig();
        }
        return instance;
    }

    public static void init(Context context) {
        // Returns early once the map exists. The map is created before the asset is read, so if
        // loading fails, a later call does not retry and the map stays empty.
        if (configMap != null) {
            return;
        }
        configMap = new HashMap();
        //获取资源文件管理器
        AssetManager assetManager = context.getAssets();
        //用输入输出流来读取到资源文件
        try (InputStream inputStream = assetManager.open("TrackSdkConfig.properties")) {
            //新建空白的配置文件对象
            Properties properties = new Properties();
            //把资源文件的内容加载到资源配置文件中去
            properties.load(inputStream);
            //获取所有的键
            Set<Object> objects = properties.keySet();
            for (Object object : objects) {
                configMap.put(object, properties.get(object));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    public String get(String key) {
        if (null != configMap) {
            // The cast holds for loaded entries because Properties.load stores keys and values as
            // Strings.
            return (String) configMap.get(key);
        }
        return null;

    }

}
