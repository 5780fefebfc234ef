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
     * 请求1
     * @param request
     * @param callback
     */
    public void sendRequestOne(Request request, RequestCallback callback) {
        // All eight send methods are identical: each hands the request and callback to
        // RequestExecutor with the application context, so choosing one over another does not
        // change how a request is sent.
        RequestExecutor.getInstance(appContext).send(request,callback);
    }

    /**
     * 请求2
     * @param request
     * @param callback
     */
    public void sendRequestTwo(Request request, RequestCallback callback) {
        RequestExecutor.getInstance(appContext).send(request,callback);
    }

    /**
     * 请求3
     * @param request
     * @param callback
     */
    public void sendRequestThree(Request request, RequestCallback callback) {
        RequestExecutor.getInstance(appContext).send(request,callback);
    }

    /**
     * 请求4
     * @param request
     * @param callback
     */
    public void sendRequestFour(Request request, RequestCallback callback) {
        RequestExecutor.getInstance(appContext).send(request,callback);
    }

    /**
     * 请求5
     * @param request
     * @param callback
     */
    public void sendRequestFive(Request request, RequestCallback callback) {
        RequestExecutor.getInstance(appContext).send(request,callback);
    }

    /**
     * 请求6
     * @param request
     * @param callback
     */
    public void sendRequestSix(Request request, RequestCallback callback) {
        RequestExecutor.getInstance(appContext).send(request,callback);
    }

    /**
     * 请求7
     * @param request
     * @param callback
     */
    public void sendRequestSeven(Request request, RequestCallback callback) {
        RequestExecutor.getInstance(appContext).send(request,callback);
    }

    /**
     * 请求8
     * @param request
     * @param callback
     */
    public void sendRequestEight(Request request, RequestCallback callback) {
        RequestExecutor.getInstance(appContext).send(request,callback);
    }

}
