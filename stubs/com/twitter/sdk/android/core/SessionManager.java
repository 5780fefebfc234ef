package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter SDK's session store: the active session (null before a sign-in).
 */
public class SessionManager<T> {
    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }
}
