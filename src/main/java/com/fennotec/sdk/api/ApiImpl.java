/*
 * Lazily built singleton that hands the pay requests to the shared NetWorkTools queue. Both calls
 * enqueue the same way, so what each one does rests only on the Request it is given.
 */
package com.fennotec.sdk.api;

import android.content.Context;

import com.braletor.lib_billing.common.network.Callback;
import com.braletor.lib_billing.common.network.NetWorkTools;
import com.braletor.lib_billing.common.network.Request;

/**
 * Sends the pay requests through NetWorkTools; the callbacks arrive on the main thread.
 */
public class ApiImpl {
    private static ApiImpl mApiImpl;
    private final NetWorkTools mNetWorkTools;

    private ApiImpl(Context context) {
        mNetWorkTools = NetWorkTools.getSingleCase(context);
    }

    /**
     * Synchronized so that concurrent first calls build one instance. Only the first call's
     * context reaches NetWorkTools, and later contexts are ignored.
     */
    public static synchronized ApiImpl getInstance(Context context) {
        if (mApiImpl == null) {
            mApiImpl = new ApiImpl(context);
        }
        return mApiImpl;
    }

    public void createOrder(Request request, Callback callback) {
        mNetWorkTools.enqueue(request, callback);
    }

    public void googlePayVerify(Request request, Callback callback) {
        mNetWorkTools.enqueue(request, callback);
    }
}
