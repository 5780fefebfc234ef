package com.evlato.sdk.config;

/**
 * Fixed values shared by the SDK.
 */
public class Constants {

    /** SharedPreferences file of the SDK (single, oauth, event and session keys). */
    public static final String SP_NAME = "evlato_sdk";

    /** Every request body is JSON. */
    public static final String DEFAULT_HEADER_NAME = "Content-Type";
    public static final String DEFAULT_HEADER_VALUE = "application/json;charset=UTF-8";

    /** HTTP method of the account requests. */
    public static final String REQUEST_TYPE = "POST";
}
