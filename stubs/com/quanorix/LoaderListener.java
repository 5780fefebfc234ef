package com.quanorix;

/**
 * Stand-in for the local user-center SDK's loader callback: whether the SDK has loaded.
 */
public interface LoaderListener {
    void onLoadFail();

    void onLoadSuccess();
}
