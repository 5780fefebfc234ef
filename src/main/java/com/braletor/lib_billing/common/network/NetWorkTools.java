/*
 * Sends JSON HTTP requests on a three-thread pool and posts each outcome back to the main thread
 * through a Callback. enqueue opens the connection, writes the body, reads the reply and treats it
 * as a success when the reply's JSON code is 0. Other codes and thrown exceptions go to onFail.
 * getSingleCase creates the process-wide instance, which keeps the application context for the
 * connectivity checks.
 */
package com.braletor.lib_billing.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.braletor.lib_billing.common.bean.BaseResponse;
import com.braletor.lib_billing.common.util.Constant;
import com.braletor.lib_billing.common.util.StreamUtils;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class NetWorkTools {

    private static NetWorkTools mNetWorkTools;
    private ExecutorService mExecutorService;
    /**
     * This field is static, but the constructor fills it with the application context, so it does
     * not hold on to an Activity.
     */
    private static Context mContext;
    private Handler mainHandler;

    /**
     * Only the first call's context is used. Later arguments are ignored.
     */
    public static NetWorkTools getSingleCase(Context context) {
        if (mNetWorkTools == null) {
            synchronized (NetWorkTools.class) {
                if (mNetWorkTools == null) {
                    mNetWorkTools = new NetWorkTools(context);
                }
            }
        }
        return mNetWorkTools;
    }

    private NetWorkTools(Context context) {
        mContext = context.getApplicationContext();
        // Caps concurrent requests at three. Further tasks wait in the pool's queue.
        mExecutorService = Executors.newFixedThreadPool(3);
        // Bound to the main looper, so callbacks run on the UI thread whichever pool thread
        // finished the request.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 检测网络是否可用
     */
    public boolean isNetworkConnected() {
        if (mContext != null) {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Null when there is no active network, which counts as disconnected.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }

        }
        return false;
    }

    /**
     * 判断是否有网络
     */
    public boolean isNetWorK() {
        // With a null mContext this returns true and shows nothing. Otherwise it shows a short
        // toast and returns false when no network is available.
        if (mContext != null) {
            if (!isNetworkConnected()) {
                Toast.makeText(mContext, "没有网络", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }



    /**
     * Returns at once. The request runs on a pool thread, and its outcome is posted to the
     * callback on the main thread.
     */
    public void enqueue(final Request request, final Callback callback) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                String resultMsg = null;
                // Stays 0 if an exception is thrown before the status line is read.
                int responseCode = 0;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) request.url().openConnection();
                    conn.setDoInput(true); //允许输入流，即允许下载
                    conn.setDoOutput(true); //允许输出流，即允许上传
                    conn.setRequestMethod(request.method()); //设置请求方式
                    conn.setUseCaches(false);   //设置缓存
                    // Connecting waits up to 50 s and each read up to 10 s. A timeout throws and
                    // ends in onFail with code -1.
                    conn.setConnectTimeout(50 * 1000);  //设置连接超时
                    conn.setReadTimeout(10 * 1000);  //本次连接读取超时
                    //自定义字段
                    conn.setRequestProperty(Constant.Content_Type, Constant.application_json);
                    //header头部字段
                    if (request.headers() != null) {
                        for (Map.Entry header : (Set<Map.Entry>) request.headers().entrySet()) {
                            conn.setRequestProperty((String) header.getKey(), (String) header.getValue());
                        }
                    }
                    //连接
                    conn.connect();
                    // A null body still sends an empty payload, since output is enabled for every
                    // method. The text is encoded with the default charset, which is UTF-8 on
                    // Android.
                    conn.getOutputStream().write(request.body() != null ? request.body().getBytes() : new byte[0]);
                    conn.getOutputStream().flush();
                    conn.getOutputStream().close();

                    // Only status 200 reads the normal stream. Any other status reads the error
                    // stream.
                    responseCode = conn.getResponseCode();
                    Log.i("LogUtils", "ResponseCode = " + responseCode);
                    if (responseCode == 200) {
                        resultMsg = StreamUtils.readStream(conn.getInputStream());
                    } else {
                        resultMsg = StreamUtils.readStream(conn.getErrorStream());
                    }
                    //解析响应体内容
                    BaseResponse response = new BaseResponse();
                    try {
                        // A reply that is not JSON, or lacks a field, is logged and keeps the
                        // values set so far. For example, {"code":0} sets code 0, then
                        // getString("message") throws, and the call still reaches onSuccess.
                        JSONObject jsonObject = new JSONObject(resultMsg);
                        response.setCode(jsonObject.getInt("code"));
                        response.setMessage(jsonObject.getString("message"));
                    } catch (Exception e) {
                        Log.i("LogUtils", "onFail : "+e.getMessage());
                    }
                    if(response != null){
                        // Success depends on the JSON code, not the HTTP status. A 500 whose body
                        // is {"code":0,"message":""} reaches onSuccess, while a 200 with code 7
                        // reaches onFail with code 7.
                        if(response.getCode() == 0){
                            onSuccess(callback,resultMsg);
                        }else{
                            Log.i("LogUtils", "onFail : "+resultMsg);
                            onFail(callback,response.getMessage(),response.getCode());
                        }
                    }else{
                        Log.i("LogUtils", "onFail : "+resultMsg);
                        onFail(callback,resultMsg,responseCode);
                    }
                } catch (Exception e) {
                    // Connection, I/O and timeout errors report the exception message with code
                    // -1.
                    onFail(callback,e.getMessage(),-1);
                    Log.i("LogUtils", "onFail : "+e.getMessage());
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        // Runs on every path, after the result has been posted.
                        conn.disconnect();
                    }
                }
            }
        };
        mExecutorService.execute(task);
    }

    private void onSuccess(final Callback callback, final String msg){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(msg);
            }
        });
    }
    private void onFail(final Callback callback, final String msg, final int code){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(msg,code);
            }
        });
    }
}
