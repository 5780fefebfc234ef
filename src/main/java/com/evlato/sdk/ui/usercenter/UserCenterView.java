/*
 * Displays the user center as a dialog page driven by a LogoutPresenter, which calls back through
 * this view's methods. Loading and closing requests are posted on the event bus as strings that
 * match the subscriber method names in WebBrowsingActivity. Actions reported by child pages go
 * straight on to the presenter.
 */
package com.evlato.sdk.ui.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evlato.sdk.base.PageCall;
import com.evlato.sdk.eventbus.EventBus;
import com.evlato.sdk.login.LogoutPresenter;
import com.evlato.sdk.page.UserCenterContract;
import com.evlato.sdk.ui.dialog.AbstractDialogPage;

/**
 * 用户中心
 */
public class UserCenterView extends AbstractDialogPage implements PageCall, UserCenterContract.View {
    private LogoutPresenter controller;
    private AccountSwitchView accountSwitchView;

    public UserCenterView(Context context) {
        // The context is attached before the presenter is created with it, and the dialog is shown
        // before controller.onStart runs.
        attachContext(context);
        setController(new LogoutPresenter(context, this));
        showDialog();
        controller.onStart();
    }

    @Override
    protected void setupFooter() {
        header.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button sends action 10 to the presenter rather than hiding the dialog
                // directly.
                controller.onAction(10, null);
            }
        });

    }

    @Override
    public void dismiss() {
        hideDialog();
    }

    @Override
    public void showLoading() {
        EventBus.getInstance().post("showLoading");
    }

    @Override
    public void dismissLoading() {
        EventBus.getInstance().post("dismissLoading");
    }

    @Override
    public void setCloseVisibility(int visibility) {
        header.setCloseVisibility(visibility);
    }

    /**
     * Builds the switch-account page on the first call only. Later calls just apply visibility.
     */
    @Override
    public void setSwitchAccountPageVisibility(int visibility) {
        if (accountSwitchView == null) {
            accountSwitchView = new AccountSwitchView(context);
            accountSwitchView.show();
            // The receiver is set right after show, so taps on the page reach onAction below.
            accountSwitchView.setPageCall(this);
            container.addView(accountSwitchView);
        }
        accountSwitchView.setVisibility(visibility);
    }

    @Override
    public void finishActivity() {
        EventBus.getInstance().post("finishActivity");
    }

    @Override
    public void onAction(int type, Bundle bundle) {
        controller.onAction(type, bundle);
    }

    public void setController(UserCenterContract.Presenter presenter) {
        // Any presenter that is not a LogoutPresenter throws a ClassCastException here.
        this.controller = (LogoutPresenter) presenter;
    }

    public void destroy() {
        // Called from WebBrowsingActivity.onDestroy. It only stops the presenter and does not hide
        // the dialog.
        controller.onStop();
    }

    @Override
    protected void setupHeader() {}
}
