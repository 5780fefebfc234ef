package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter SDK's core: one session store, whose active session the last
 * successful sign-in (TwitterAuthClient) set.
 */
public class TwitterCore {
    private static TwitterCore instance;
    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    public static synchronized TwitterCore getInstance() {
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }
}
