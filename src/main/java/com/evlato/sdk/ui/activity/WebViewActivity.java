/*
 * Shows one web page from the url passed in the intent, in a full-size transparent frame with a
 * centered spinner over the WebView. onCreate builds the view tree and WebView settings, then
 * loads the url only when it passes validation and the network check. Otherwise the WebView is
 * torn down and the activity finishes. The WebView client keeps every navigation inside this
 * WebView and hides the spinner when a page finishes. On a load error it shows the spinner and
 * reloads once. Lifecycle calls are forwarded to the WebView, and back steps through its history
 * before leaving.
 */
package com.evlato.sdk.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.evlato.sdk.EventLogger;
import com.evlato.sdk.base.BaseActivity;
import com.evlato.sdk.http.RequestExecutor;
import com.evlato.sdk.utils.DensityUtils;
import com.evlato.sdk.utils.SpUtils;
import com.evlato.sdk.utils.ValidatorUtils;

public class WebViewActivity extends BaseActivity {

    private WebView mWebView;

    /**
     * Intent extra key holding the url to load; start copies it in from the caller's bundle.
     */
    public static final String KEY_WEB_URL = "webUrl";

    private ProgressBar mPb;

    private boolean isError = false;

    private AlertDialog mDialog;

    private String mWebUrl;

    private Activity mContext;

    private boolean isSuccess = false;

    private boolean isExecuteNewOnReError = false;
    private boolean isExecuteOldOnReError = false;
    /**
     * Shared by both onReceivedError handlers and never cleared, so at most one reload happens
     * over the whole life of the activity, not one per page.
     */
    private boolean hasReloaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Hardware acceleration is set before init() calls setContentView. Any exception from
        // setup is printed and the activity finishes.
        try {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            init();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * initWebView has to run first, because processUrl loads into mWebView.
     */
    private void init(){
        initWebView();
        processUrl();
    }

    private void initWebView(){
        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mWebView = new WebView(mContext);
        // The WebView's width wraps its content while its height fills the frame, centered by
        // gravity.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(mWebView, layoutParams);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(mContext, 30), DensityUtils.dp2px(mContext, 30));
        // Added after the WebView, so the spinner draws on top of it. It starts visible and stays
        // so until onPageFinished hides it.
        mPb = new ProgressBar(mContext);
        params.gravity = Gravity.CENTER;
        frameLayout.addView(mPb, params);

        setContentView(frameLayout);

        mWebView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load, including the reload after an error, fetch from the
        // network.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                // Every console message is consumed by returning true. Errors, warnings and plain
                // logs are all written at error priority under separate tags. Other levels are
                // consumed without any log line.
                if (cm.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    Log.e("JS-Error", cm.sourceId() + "(" + cm.lineNumber() + "):"
                            + cm.message());
                    return true;
                } else if (cm.messageLevel() == ConsoleMessage.MessageLevel.WARNING) {
                    Log.e("JS-Warn", cm.sourceId() + "(" + cm.lineNumber() + "):"
                            + cm.message());
                    return true;
                } else if (cm.messageLevel() == ConsoleMessage.MessageLevel.LOG) {
                    Log.e("JS-Log", cm.sourceId() + "(" + cm.lineNumber() + "):"
                            + cm.message());
                    return true;
                }
                return true;
            }
        });
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page follows is loaded in this same WebView; returning true keeps
                // the system from handing the url to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Also hides the spinner that the error handlers show.
                if (mPb != null) {
                    mPb.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // From Android 6.0 on, the default implementation called here passes main-frame
                // errors on to the older overload below, so both handlers run for such an error.
                // hasReloaded still limits this to one reload. This overload also fires for
                // sub-resources such as images or scripts, so a single failing resource shows the
                // spinner and uses up the reload.
                super.onReceivedError(view, request, error);
                //android 6.0及以上
                isError = true;
                isExecuteNewOnReError = true;
                isSuccess = false;
                if (mPb != null) {
                    mPb.setVisibility(View.VISIBLE);
                }
                // Reloads once only: a lasting error would reload without end.
                if (!hasReloaded) {
                    hasReloaded = true;
                    mWebView.reload();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Sets the same flags as the newer overload, so either path leaves the same state
                // behind.
                super.onReceivedError(view, errorCode, description, failingUrl);
                //android 6.0以下
                isError = true;
                isExecuteOldOnReError = true;
                isSuccess = false;
                if (mPb != null) {
                    mPb.setVisibility(View.VISIBLE);
                }
                // Reloads once only: a lasting error would reload without end.
                if (!hasReloaded) {
                    hasReloaded = true;
                    mWebView.reload();
                }
            }
        });
    }

    private void showDialog() {

        if (mDialog != null && !mDialog.isShowing()) {
            mDialog = new AlertDialog.Builder(mContext).setMessage(
                    "Failed to load, please reload!").setPositiveButton("ok",
                    new DialogInterface.OnClickListener() {

                        // The OK button reloads the stored url only if it still validates, then
                        // shows both the spinner and the WebView. onPageFinished hides the spinner
                        // again.
                        @Override
                        public void onClick(DialogInterface dialogInterface,
                                            int i) {
                            dialogInterface.dismiss();
                            if (ValidatorUtils.isValidUrl(mWebUrl)) {
                                mWebView.loadUrl(mWebUrl);
                            }
                            mPb.setVisibility(View.VISIBLE);
                            mWebView.setVisibility(View.VISIBLE);
                        }
                    }).show();
            mDialog.setCancelable(false);
        }
    }

    private void processUrl() {
        mWebUrl = getIntent().getStringExtra(KEY_WEB_URL);
        // Both checks must pass; an invalid url or no network finishes the activity before
        // anything is loaded.
        if (ValidatorUtils.isValidUrl(mWebUrl) && RequestExecutor.getInstance(mContext).checkNetwork()) {
            mWebView.loadUrl(mWebUrl);
        } else {
            Log.i("LogUtils", "url error");
            if (mWebView != null) {
                mWebView.stopLoading();
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.clearHistory();
                mWebView.clearView();
                mWebView.removeAllViews();
                mWebView.destroy();
                // Setting the field to null makes the teardown in onDestroy skip this WebView, so
                // it is not destroyed twice.
                mWebView = null;
            }
            mContext.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.recordActivity(mContext, mContext.getClass().getSimpleName());
        if (mWebView != null) {
            // Lets the WebView resume its own processing along with the activity; onPause below
            // does the reverse.
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending events are flushed each time the activity leaves the foreground, matching
        // recordActivity in onResume.
        EventLogger.flushEvents();

        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history. Only when no earlier page remains does the
        // default behavior close the activity.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy. Turning off JavaScript
        // first keeps the page from running scripts during teardown.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    public static void start(Context context, Bundle data) {
        // The class to launch is read through SpUtils under key "1". When nothing is stored, this
        // class is launched; otherwise the stored class name is resolved inside the calling app's
        // own package. Either way, data must carry KEY_WEB_URL, or processUrl finishes the new
        // activity at once.
        String webActivity = SpUtils.getString(context, "1");
        if (TextUtils.isEmpty(webActivity)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtras(data);
            context.startActivity(intent);
        } else {
            ComponentName componentName = new ComponentName(context.getPackageName(), webActivity);
            Intent intent = new Intent();
            intent.putExtras(data);
            intent.setComponent(componentName);
            context.startActivity(intent);
        }
    }

}
