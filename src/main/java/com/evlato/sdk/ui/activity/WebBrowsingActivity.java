/*
 * Hosts either the login page or the user center page in one activity, chosen by an integer extra
 * that is read once in onCreate. The activity registers itself on the event bus, so the pages can
 * show or hide a centered loading spinner and close the activity by posting messages. It
 * unregisters in onDestroy. Activity results go on to the login page, and both pages are released
 * when the activity is destroyed.
 */
package com.evlato.sdk.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.evlato.sdk.EventLogger;
import com.evlato.sdk.base.BaseActivity;
import com.evlato.sdk.eventbus.EventBus;
import com.evlato.sdk.eventbus.Subscribe;
import com.evlato.sdk.eventbus.ThreadMode;
import com.evlato.sdk.ui.dialog.page.LoginDialog;
import com.evlato.sdk.ui.usercenter.UserCenterView;
import com.evlato.sdk.utils.DensityUtils;
import com.evlato.sdk.utils.SystemUiUtils;

/**
 * 登录及用户中心界面
 */
public class WebBrowsingActivity extends BaseActivity {

    private LoginDialog mLoginView;

    private UserCenterView mUserCenterView;

    /**
     * Intent extra key for the page to show. 0 opens the login page and 1 opens the user center.
     * Any other value, or a missing extra (read as -1), leaves the activity with no page.
     */
    public static final String DIALOG_ID = "dialog_id";

    private Activity mContext;

    private ProgressBar mPb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();

        // Registration happens before initView builds a page, so posts sent while that page is
        // being built already reach this activity.
        EventBus.getInstance().register(this);

        // Immersive mode is applied only when a navigation bar exists; showLoading applies it
        // again each time it runs.
        if (SystemUiUtils.hasNavigationBar()) {
            SystemUiUtils.setImmersiveMode(mContext.getWindow());
        }
        initView();
    }

    private void initView() {
        int dialogId = getIntent().getIntExtra(DIALOG_ID, -1);
        showView(dialogId);
    }

    private void showView(int dialogId) {
        if (dialogId == -1) {
            return;
        }
        switch (dialogId) {
            case 0:
                showLoginDialog();
                break;
            case 1:
                showUserCenterDialog();
                break;
            default:
                break;
        }
    }

    public void showLoginDialog() {
        // The page is built at most once per activity; later calls find the field set and do
        // nothing.
        if (mLoginView == null) {
            mLoginView = new LoginDialog(mContext);
        }
    }

    public void showUserCenterDialog() {
        if (mUserCenterView == null) {
            mUserCenterView = new UserCenterView(mContext);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLoading() {
        if (SystemUiUtils.hasNavigationBar()) {
            SystemUiUtils.setImmersiveMode(getWindow());
        }

        // On the first call the spinner is created and added over the existing content, 30 dp
        // square and centered. Later calls only make it visible again, so repeated showLoading
        // posts never stack spinners.
        if (mPb == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    DensityUtils.dp2px(this, 30), DensityUtils.dp2px(this, 30));
            layoutParams.gravity = Gravity.CENTER;
            mPb = new ProgressBar(this);
            getWindow().addContentView(mPb, layoutParams);
        } else {
            mPb.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissLoading() {
        // Does nothing if showLoading has never run, because the spinner is only created there.
        if (mPb != null) {
            mPb.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity() {
        finish();
    }

    /**
     * Every extra in data is copied into the intent, so callers put DIALOG_ID in that bundle to
     * pick the page.
     */
    public static void start(Context context, Bundle data) {
        String authActivity = "";
        if (TextUtils.isEmpty(authActivity)) {
            Intent intent = new Intent(context, WebBrowsingActivity.class);
            intent.putExtras(data);
            context.startActivity(intent);
        } else {
            ComponentName componentName = new ComponentName(context.getPackageName(), authActivity);
            Intent intent = new Intent();
            intent.putExtras(data);
            intent.setComponent(componentName);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login page receives activity results; the user center page gets none.
        if (mLoginView != null) {
            mLoginView.forwardActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key only writes a log line and leaves the
        // activity open. It closes through the finishActivity post instead.
        Log.i("LogUtils", "onBackPressed");
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.recordActivity(mContext, mContext.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventLogger.flushEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoginView != null) {
            mLoginView.release();
        }
        if (mUserCenterView != null) {
            // Stops the user center's presenter before the activity leaves the event bus.
            mUserCenterView.destroy();
        }
        EventBus.getInstance().unregister(this);
    }
}
