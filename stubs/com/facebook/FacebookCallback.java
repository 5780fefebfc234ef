package com.facebook;

/**
 * Stand-in for the Facebook SDK's result callback of a sign-in or a share.
 */
public interface FacebookCallback<R> {
    void onSuccess(R result);

    void onCancel();

    void onError(FacebookException error);
}
