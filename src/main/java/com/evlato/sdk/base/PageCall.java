package com.evlato.sdk.base;

import android.os.Bundle;

/**
 * Callback from a page to the dialog that hosts it.
 */
public interface PageCall {
    void onAction(int action, Bundle bundle);
}
