package com.quanorix.firebaselib.util;

/**
 * Preference names and JSON keys of the library.
 */
public class Constant {
    /** Name of the library's preferences file. */
    public static final String SP_NAME = "firebaselib";
    /** Preference key of the last platform login type (6 after a Facebook login). */
    public static final String LOGIN_TYPE = "login_type";
    /** Key of a friend's id in the Graph friends response. */
    public static final String ID = "id";
}
