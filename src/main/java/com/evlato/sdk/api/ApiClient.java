package com.evlato.sdk.api;

import android.content.Context;

import com.evlato.sdk.http.Request;
import com.evlato.sdk.http.RequestCallback;
import com.evlato.sdk.http.RequestExecutor;

/**
 * 描述:API客户端
 */
public class ApiClient implements ApiUrls {


    /**
     * Created on first call; the first context passed is kept as its application context and later
     * ones are ignored.
     */
    private static ApiClient instance;
    private Context appContext;

    public static ApiClient getInstance(Context context) {
        if (null == instance) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    private ApiClient(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Sends the app-init and device-activation requests.
     * @param request
     * @param callback
     */
    public void sendAppRequest(Request request, RequestCallback callback) {
        // All eight send methods are identical: each hands the request and callback to
        // RequestExecutor with the application context, so choosing one over another does not
        // change how a request is sent.
        RequestExecutor.getInstance(appContext).send(request,callback);
    }

    /**
     * Sends the account register request.
     * @param request
     * @param callback
     */
    public void sendRegisterRequest(Request request, RequestCallback callback) {
        RequestExecutor.getInstance(appContext).send(request,callback);
    }

    /**
     * Sends the account login request.
     * @param request
     * @param callback
     */
    public void sendLoginRequest(Request request, RequestCallback callback) {
        RequestExecutor.getInstance(appContext).send(request,callback);
    }

    /**
     * Sends the guest register request.
     * @param request
     * @param callback
     */
    public void sendGuestRegisterRequest(Request request, RequestCallback callback) {
        RequestExecutor.getInstance(appContext).send(request,callback);
    }

    /**
     * Sends the guest login request.
     * @param request
     * @param callback
     */
    public void sendGuestLoginRequest(Request request, RequestCallback callback) {
        RequestExecutor.getInstance(appContext).send(request,callback);
    }

    /**
     * Sends the token refresh request.
     * @param request
     * @param callback
     */
    public void sendRefreshTokenRequest(Request request, RequestCallback callback) {
        RequestExecutor.getInstance(appContext).send(request,callback);
    }

    /**
     * Sends the logout request.
     * @param request
     * @param callback
     */
    public void sendLogoutRequest(Request request, RequestCallback callback) {
        RequestExecutor.getInstance(appContext).send(request,callback);
    }

    /**
     * Sends the third-party login request.
     * @param request
     * @param callback
     */
    public void sendThirdLoginRequest(Request request, RequestCallback callback) {
        RequestExecutor.getInstance(appContext).send(request,callback);
    }

}
