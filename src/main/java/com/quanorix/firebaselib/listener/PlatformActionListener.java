/*
 * Callback through which a loginer reports how a sign-in ended: completion, cancel or error, each
 * given the Platform concerned.
 */
package com.quanorix.firebaselib.listener;

import com.quanorix.firebaselib.data.bean.Platform;
import com.quanorix.firebaselib.exception.LoginException;

/**
 * Receives the outcome of a platform sign-in.
 */
public interface PlatformActionListener {
    void OnComplete(Platform platform);

    void onCancel(Platform platform);

    void onError(Platform platform, LoginException error);
}
