package com.facebook.login;

/**
 * Stand-in for the Facebook SDK's choice of sign-in screen; the stand-in sign-in ignores it.
 */
public enum LoginBehavior {
    NATIVE_ONLY
}
