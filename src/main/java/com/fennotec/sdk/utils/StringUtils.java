package com.fennotec.sdk.utils;

/**
 * Fixed strings of the pay SDK: request values and the SharedPreferences keys that SdkConfig
 * writes and GetPhoneInfoUtil reads.
 */
public class StringUtils {
    public static final String GOOGLE_PAY = "google_pay";
    public static final String POST = "POST";
    public static final String GOOGLE_PLAY_SERVICE_PACKEGE_NAME = "com.google.android.gms";

    public static final String Share_Appkey = "app_key";
    public static final String Share_AppId = "app_id";
    public static final String Channel = "store_name";
    public static final String Share_PlatformId = "platform_id";
    public static final String Channel_ID = "channel_id";
}
