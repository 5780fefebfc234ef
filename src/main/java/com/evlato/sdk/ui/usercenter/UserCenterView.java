package com.evlato.sdk.ui.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evlato.sdk.base.PageCall;
import com.evlato.sdk.eventbus.EventBus;
import com.evlato.sdk.login.LogoutPresenter;
import com.evlato.sdk.page.PlaybackHooks.PlaybackControl;
import com.evlato.sdk.page.PlaybackHooks.Sentinel;
import com.evlato.sdk.ui.dialog.AbstractDialogPage;

/**
 * 用户中心
 */
public class UserCenterView extends AbstractDialogPage implements PageCall, PlaybackControl {
    private LogoutPresenter controller;
    private AccountSwitchView loginView;

    public UserCenterView(Context context) {
        attachContext(context);
        // The controller is set before showDialog so the close button's listener always finds it.
        // onStart then runs once the dialog is shown.
        setController(new LogoutPresenter(context, this));
        showDialog();
        controller.onStart();
    }

    @Override
    protected void setupFooter() {
        header.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controller.onAction(10, null);
            }
        });

    }

    @Override
    public void dismiss() {
        hideDialog();
    }

    @Override
    public void onStart() {
        // These event names match the showLoading and dismissLoading subscribers in
        // WebBrowsingActivity.
        EventBus.getInstance().post("showLoading");
    }

    @Override
    public void onStop() {
        EventBus.getInstance().post("dismissLoading");
    }

    @Override
    public void open(int type) {
        header.setCloseVisibility(type);
    }

    /**
     * Builds the switch-account page on the first call only. Later calls just apply type, which
     * must be a View visibility value.
     */
    @Override
    public void close(int type) {
        if (loginView == null) {
            loginView = new AccountSwitchView(context);
            loginView.show();
            loginView.setPageCall(this);
            container.addView(loginView);
        }
        loginView.setVisibility(type);
    }

    @Override
    public void reset() {
        EventBus.getInstance().post("finishActivity");
    }

    @Override
    public void onAction(int type, Bundle bundle) {
        controller.onAction(type, bundle);
    }

    public void setController(Sentinel sentinel) {
        // Throws ClassCastException unless the argument is a LogoutPresenter.
        this.controller = (LogoutPresenter) sentinel;
    }

    public void destroy() {
        controller.onStop();
    }

    @Override
    protected void setupHeader() {}
}
