/*
 * Builds an HMAC-SHA1 signature over a flat JSON object. sign parses the object into a key-sorted
 * TreeMap, joins the kept pairs as key=value with &, and passes that string to hmacSHA1, which
 * returns the Base64 digest. No DES cipher is used in this code.
 */
package com.braletor.lib_billing.common.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class DesUtils {

    public static final String DES_KEY = "YOUR_DES_KEY";

    public static String sign(String content, String sign_key) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Keys are ordered by String.compareTo, so uppercase letters sort before lowercase and
        // "amount" sorts before "app_id".
        TreeMap<String, String> treeMap = sortParams(content);
        Log.i("LogUtils", "sing before : "+treeMap.toString());
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            // Skips the three signature keys and empty values. For example,
            // {"b":"2","a":"1","sign":"x","c":""} becomes a=1&b=2.
            if (entry.getKey().equals("sign") || entry.getKey().equals("sign_type") || entry.getKey().equals("signature") || TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // Drops the trailing &. At least one pair must pass the filter; otherwise the builder is
        // empty and substring throws.
        String signstr = sb.substring(0, sb.length() - 1);
        Log.i("LogUtils", "sing after : "+signstr);
        String str = hmacSHA1(sign_key, signstr);
        return str;
    }

    public static String hmacSHA1(String DESeKey, String str) {
        String result = null;
        String type = "HmacSHA1"; //可选择的Hash加密算法还有：HmacMD5、HmacSHA1、HmacSHA256、HmacSHA512等
        // Key and message bytes use the default charset, which is UTF-8 on Android.
        SecretKeySpec secret = new SecretKeySpec(DESeKey.getBytes(), type);
        try {
            Mac mac = Mac.getInstance(type);
            mac.init(secret);
            byte[] digest = mac.doFinal(str.getBytes());
            // Base64.DEFAULT ends the 28-character output with a newline, which trim removes. On
            // any exception the method returns null instead of throwing.
            result = Base64.encodeToString(digest, Base64.DEFAULT).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static TreeMap<String, String> sortParams(String content) throws Exception {
        Iterator it;
        JSONObject contentJson = new JSONObject(content);
        it = contentJson.keys();
        String key;
        String value;
        TreeMap<String, String> treeMap = new TreeMap<>();
        while (it.hasNext()) {
            // 获得key
            key = (String) it.next();
            // getString turns non-string values into text, so numbers are signed in their decimal
            // form.
            value = contentJson.getString(key);
            treeMap.put(key, value);

        }
        return treeMap;
    }
}
