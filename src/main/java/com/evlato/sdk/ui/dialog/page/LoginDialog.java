/*
 * View side of the login flow: the dialog hosts the login pages and a LoginPresenter decides which
 * are shown. The constructor shows the dialog first, which builds container and header, and only
 * then creates and starts the presenter, whose calls to the page visibility methods add pages into
 * that container. Page clicks arrive through onAction and go to the presenter unchanged, as does
 * the header's back button as action 3; loading and finish requests leave as string events on
 * EventBus.
 */
package com.evlato.sdk.ui.dialog.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evlato.sdk.base.PageCall;
import com.evlato.sdk.eventbus.EventBus;
import com.evlato.sdk.login.LoginPresenter;
import com.evlato.sdk.page.LoginContract;
import com.evlato.sdk.ui.dialog.AbstractDialogPage;

/**
 * 登录对话框：由 presenter 控制各个登录页面的显示
 */
public class LoginDialog extends AbstractDialogPage implements PageCall, LoginContract.View {

    private LoginPresenter loginPresenter;
    private SocialLoginPage socialPage;
    private EmailLoginPage emailPage;

    private RegisterView registerPage;

    public LoginDialog(Context context) {
        attachContext(context);
        showDialog();
        // setPresenter casts to LoginPresenter, so a different Presenter implementation would
        // throw ClassCastException.
        setPresenter(new LoginPresenter(context, this));
        loginPresenter.onStart();
    }

    @Override
    protected void setupHeader() {
        header.setOnBackClickListener(new View.OnClickListener() {
            // Hides the soft keyboard opened by the email fields before leaving the page, using
            // the clicked view's window token.
            @Override
            public void onClick(View view) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                //回到上一层
                loginPresenter.onAction(3, null);
            }
        });
    }

    @Override
    protected void setupFooter() {

    }

    @Override
    public void showPage() {
        showDialog();
    }

    @Override
    public void hidePage() {
        hideDialog();
    }

    @Override
    public void showLoading() {
        //loading 效果
        EventBus.getInstance().post("showLoading");
    }

    @Override
    public void dismissLoading() {
        //取消loading 效果
        EventBus.getInstance().post("dismissLoading");
    }

    @Override
    public void setHeaderBackVisibility(int visibility) {
        header.setBackVisibility(visibility);
    }

    @Override
    public void setHeaderTitleVisibility(int visibility) {
        header.setTitleVisibility(visibility);
    }


    @Override
    public void finishActivity() {
        EventBus.getInstance().post("finishActivity");
    }

    /**
     * 显示或隐藏第三方登录页，首次调用时创建
     */
    @Override
    public void setSocialPageVisibility(int visibility) {
        // Each page is created, shown and wired to this dialog only once, then appended to
        // container below the header; later calls only change visibility, so pages left VISIBLE
        // stack in one column.
        if (null == socialPage) {
            socialPage = new SocialLoginPage(context);
            socialPage.show();
            socialPage.setPageCall(this);
            container.addView(socialPage);
        }
        socialPage.setVisibility(visibility);
    }

    @Override
    public void setEmailPageVisibility(int visibility) {
        if (null == emailPage) {
            emailPage = new EmailLoginPage(context);
            emailPage.show();
            emailPage.setPageCall(this);
            container.addView(emailPage);
        }
        emailPage.setVisibility(visibility);
    }

    @Override
    public void setRegisterPageVisibility(int visibility) {
        if (null == registerPage) {
            registerPage = new RegisterView(context);
            registerPage.show();
            registerPage.setPageCall(this);
            container.addView(registerPage);
        }
        registerPage.setVisibility(visibility);
    }

    public void setPresenter(LoginContract.Presenter presenter) {
        loginPresenter = (LoginPresenter) presenter;
    }

    @Override
    public void onAction(int action, Bundle bundle) {
        // 转发对应的动作
        loginPresenter.onAction(action, bundle);
    }

    /**
     * 转发结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the owner pass activity results on to the presenter, since this dialog is not an
        // activity and receives none itself.
        loginPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 释放
     */
    public void release() {
        // Only stops the presenter; the dialog itself is not dismissed here.
        loginPresenter.onStop();
    }
}
