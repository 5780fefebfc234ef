package com.braletor.engine_common.listener;

/**
 * Outcome of a share.
 */
public interface IShareListener {
    void onSuccess();

    void onCancel();

    void onError();
}
