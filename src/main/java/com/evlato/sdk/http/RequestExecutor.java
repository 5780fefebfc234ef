/*
 * Sends Request objects over HttpURLConnection on a three-thread pool and reports each result to a
 * RequestCallback on the main thread. getInstance lazily builds one shared executor, which keeps
 * only the application context. send queues a task that writes the body, reads the response or
 * error stream, and parses the text as ApiResponse with Gson. An ApiResponse code of 0 means
 * success. Otherwise onFailure gets the parsed message and code, or the raw text and HTTP status
 * when nothing was parsed. Callbacks are only invoked through notifySuccess and notifyFailure,
 * which post to mainHandler.
 */
package com.evlato.sdk.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evlato.sdk.config.Constants;
import com.evlato.sdk.report.payload.ApiResponse;
import com.google.gson.Gson;
import com.evlato.sdk.utils.StreamUtils;
import com.evlato.sdk.utils.ToastUtils;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestExecutor {
    private static RequestExecutor instance;
    private static Context appContext;
    private ExecutorService executor;
    private Handler mainHandler;

    /**
     * The first caller's context fixes appContext; later calls ignore their argument and return
     * the same instance.
     */
    public static RequestExecutor getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestExecutor.class) {
                if (instance == null) {
                    instance = new RequestExecutor(context);
                }
            }
        }
        return instance;
    }

    private RequestExecutor(Context context) {
        appContext = context.getApplicationContext();
        // At most three requests run at once; further send calls wait in the pool's unbounded
        // queue.
        executor = Executors.newFixedThreadPool(3);
        // Bound to the main looper so both notify methods deliver callbacks on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the active network's isAvailable flag, or false when there is no context or no
     * active network.
     */
    public boolean isNetworkAvailable() {
        if (appContext != null) {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null) return activeNetInfo.isAvailable();
        }
        return false;
    }


    /**
     * Unlike isNetworkAvailable, this returns true when appContext is null; it shows a toast
     * through showToastOnce before returning false.
     */
    public boolean checkNetwork() {
        if (appContext != null) {
            if (!isNetworkAvailable()) {
                ToastUtils.showToastOnce(appContext, "当前网络状况不佳");
                return false;
            }
        }
        return true;
    }

    public void send(final Request request, final RequestCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = request.getUrl();
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    // Output is enabled because every request writes a body stream below, possibly
                    // of zero bytes.
                    connection.setDoOutput(true);
                    connection.setRequestMethod(request.getMethod());
                    connection.setUseCaches(false);

                    // Connecting may take up to 50 seconds and each read up to 10 seconds; either
                    // timeout lands in the SocketTimeoutException branch.
                    connection.setConnectTimeout(50000);
                    connection.setReadTimeout(10000);
                    // The default header is set before the request's own headers, so a request
                    // header with the same name replaces it.
                    connection.setRequestProperty(Constants.DEFAULT_HEADER_NAME, Constants.DEFAULT_HEADER_VALUE);

                    if (request.getHeaders() != null) {
                        // The raw TreeMap is cast to String entries; the Builder only stores
                        // String names and values, so builder-made headers match the cast.
                        for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) request.getHeaders().entrySet())) {
                            connection.setRequestProperty(entry.getKey(), entry.getValue());
                        }
                    }

                    connection.connect();
                    // The body is encoded with the platform default charset, and a null body sends
                    // zero bytes.
                    byte[] body = request.getBody() != null ? request.getBody().getBytes() : new byte[0];
                    connection.getOutputStream().write(body);
                    connection.getOutputStream().flush();
                    connection.getOutputStream().close();

                    // Blocks until the status line arrives. A timeout or I/O error here goes to
                    // the outer catch.
                    int responseCode = connection.getResponseCode();
                    Log.i("LogUtils", "ResponseCode = " + responseCode);

                    Gson gson = new Gson();
                    String response;
                    // Only status 200 reads the input stream; any other code, including other 2xx
                    // codes, reads the error stream.
                    if (responseCode == 200) {
                        response = StreamUtils.readStreamToString(connection.getInputStream());
                    } else {
                        response = StreamUtils.readStreamToString(connection.getErrorStream());
                    }

                    ApiResponse resp;
                    try {
                        // Gson yields null for empty text, and a parse exception is also turned
                        // into null, so both cases take the raw-response branch below.
                        resp = gson.fromJson(response, ApiResponse.class);
                    } catch (Exception e) {
                        resp = null;
                    }

                    if (resp != null) {
                        // Example: a parsed code of 1102 gives onFailure(message, 1102) even when
                        // the HTTP status was 200, while code 0 hands the unparsed text to
                        // onSuccess.
                        if (resp.getCode() == 0) {
                            notifySuccess(callback, response);
                        } else {
                            Log.i("LogUtils", "onFail : " + response);
                            notifyFailure(callback, resp.getMessage(), resp.getCode());
                        }
                    } else {
                        Log.i("LogUtils", "onFail : " + response);
                        // The HTTP status is passed as the code here, e.g. 500 with an HTML body
                        // gives onFailure(html, 500).
                        notifyFailure(callback, response, responseCode);
                    }
                } catch (Exception e) {
                    // A timeout maps to code 2018 with a fixed message; any other exception passes
                    // its own message, which may be null, with code -1.
                    if (e instanceof SocketTimeoutException) {
                        notifyFailure(callback, "当前网络状况不佳", 2018);
                    } else {
                        notifyFailure(callback, e.getMessage(), -1);
                    }

                    Log.i("LogUtils", "onFail : " + e.getMessage());
                    e.printStackTrace();
                } finally {
                    // Also after a failed send or read, so the socket is not left open.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        };

        // Returns at once; the callback fires later on the main thread.
        executor.execute(runnable);
    }

    /**
     * The callback runs inside the posted Runnable, so a null callback throws NullPointerException
     * on the main thread, not in send.
     */
    private void notifySuccess(final RequestCallback callback, final String response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Same main-thread hand-off as notifySuccess, carrying the message and code unchanged.
     */
    private void notifyFailure(final RequestCallback callback, final String response, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(response, code);
            }
        });
    }
}
