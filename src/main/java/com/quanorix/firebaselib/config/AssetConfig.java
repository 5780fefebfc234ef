/*
 * Reads the asset FirebaseConfig.json whole, parses it as one JSON object and copies the values of
 * each platform's sub-object into that platform's static map. init must run before the loginers
 * read the maps. A missing asset or bad JSON throws, and a missing platform object leaves its map
 * unchanged.
 */
package com.quanorix.firebaselib.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Sign-in settings from the asset FirebaseConfig.json: one object per platform ("Google",
 * "Facebook", "Twitter") whose values fill the map of that platform, e.g. Google "ClientID",
 * Facebook "AppID", Twitter "ConsumerKey" and "ConsumerSecret".
 */
public class AssetConfig {
    public static final String FILE_NAME = "FirebaseConfig.json";
    /**
     * The maps are shared across the library, and init adds to them without clearing, so a second
     * call overwrites keys but keeps any key no longer in the file.
     */
    public static Map googleConfigMap = new HashMap();
    public static Map facebookConfigMap = new HashMap();
    public static Map twitterConfigMap = new HashMap();

    public static void init(Context context) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies the asset in 4096-byte chunks, and try-with-resources closes it even when reading
        // fails.
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        // Decoding happens once at the end, so a multi-byte UTF-8 character split across two
        // chunks stays whole.
        JSONObject config = new JSONObject(out.toString("UTF-8"));
        fill(config.optJSONObject("Google"), googleConfigMap);
        fill(config.optJSONObject("Facebook"), facebookConfigMap);
        fill(config.optJSONObject("Twitter"), twitterConfigMap);
    }

    private static void fill(JSONObject platform, Map map) {
        if (platform == null) {
            return;
        }
        Iterator<String> keys = platform.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString stores every value as text, for example the number 123 becomes "123".
            map.put(key, platform.optString(key));
        }
    }
}
