package com.quanorix.firebaselib.listener;

/**
 * Receives the outcome of a share.
 */
public interface ShareListener {
    void onSuccess();

    void onCancel();

    void onError();
}
