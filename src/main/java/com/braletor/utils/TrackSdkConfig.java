/*
 * Loads key/value pairs from the TrackSdkConfig.properties asset into a process-wide map on the
 * first init call, and mirrors them as one JSON string in private SharedPreferences. init must run
 * before get or getConfigKeys return real values; until then they return null and "".
 */
package com.braletor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackSdkConfig {
	private static TrackSdkConfig instance;
	/**
	 * Static and created before the asset is read, so once set it marks loading as done even if
	 * reading failed and left it empty.
	 */
	private static Map configMap;
	private Context context;
	private SharedPreferences pref;

	public static final String CHANNEL_ID = "channel_id";
	public static final String DISTRIBUTOR_ID = "distributor_id";
	public static final String PLATFORM_ID = "platform_id";
	public static final String STORE_NAME = "store_name";
	public static final String EXIT_WINDOW = "exit_window";
	public static final String APP_ID = "app_id";
	public static final String APP_KEY = "app_key";
	public static final String SINGLE = "single";
	
	private static final String CONFIG_KEYS = "config_keys";

	private TrackSdkConfig() {}

	public static TrackSdkConfig getInstance() {
		if (instance == null) {
			instance = new TrackSdkConfig();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// A later init only swaps the context and keeps the first load.
		if (configMap != null) {
			return;
		}
		configMap = new HashMap();
		pref = context.getSharedPreferences("config", Context
				.MODE_PRIVATE);
		try (InputStream is = context.getAssets().open(
					"TrackSdkConfig.properties")) {
			Properties p = new Properties();
			p.load(is);
			Iterator<?> it = p.entrySet().iterator();
			JSONObject keyJson = new JSONObject();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				configMap.put(entry.getKey(), entry.getValue());
				// Each entry goes into both the map and the JSON, e.g. app_id=42 becomes
				// {"app_id":"42"}.
				keyJson.put((String) entry.getKey(),entry.getValue());
			}
			saveConfigKeys(keyJson.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String get(String key) {
		if (configMap != null) {
			return (String) configMap.get(key);
		}
		return null;
	}
	
	public void saveConfigKeys(String configKeys){
		// Relies on init having set pref; commit writes synchronously.
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(CONFIG_KEYS, configKeys);
		edit.commit();
	}

        public String getConfigKeys(){
            if(pref != null){
	    	return pref.getString(CONFIG_KEYS, "");
            }
            return "";
        }
}
