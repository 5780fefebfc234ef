package com.evlato.sdk.eventbus;

/**
 * Thread on which a subscriber method is called.
 */
public enum ThreadMode {
    /** On the posting thread. */
    POSTING,
    /** On the main looper: at once when posted from it, otherwise queued to it. */
    MAIN
}
