package com.evlato.sdk.utils;

import com.evlato.sdk.gson.Gson;
import com.evlato.sdk.gson.GsonBuilder;

public class GsonUtils {
    private static Gson gson;

    public static synchronized Gson getGson(){
        if (gson == null)
            gson = new GsonBuilder().disableHtmlEscaping().create();

        return gson;
    }
}
