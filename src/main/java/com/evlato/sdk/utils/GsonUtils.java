/*
 * Hands out one shared Gson, created on the first call under the class lock, which leaves
 * characters such as < and & unescaped in its output.
 */
package com.evlato.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {
    private static Gson gson;

    public static synchronized Gson getGson(){
        if (gson == null)
            gson = new GsonBuilder().disableHtmlEscaping().create();

        return gson;
    }
}
