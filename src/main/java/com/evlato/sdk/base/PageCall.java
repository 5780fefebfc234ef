package com.evlato.sdk.base;

import android.os.Bundle;

/**
 * Callback from a page to the dialog that hosts it. onPageAction is the same call as onAction.
 */
public interface PageCall {
    void onAction(int action, Bundle bundle);

    default void onPageAction(int action, Bundle bundle) {
        onAction(action, bundle);
    }
}
