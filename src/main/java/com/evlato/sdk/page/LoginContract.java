package com.evlato.sdk.page;

import android.os.Bundle;

/**
 * The presenter and the view of the login dialog.
 */
public interface LoginContract {

    /**
     * The presenter that drives the login dialog (LoginPresenter).
     */
    interface Presenter {
        void onStart();

        void onStop();

        void onAction(int actionId, Bundle bundle);
    }

    /**
     * What the presenter calls on the login dialog (LoginDialog).
     */
    interface View {
        void showLoading();

        void dismissLoading();

        void finishActivity();

        void showPage();

        void hidePage();

        void setHeaderBackVisibility(int visibility);

        void setHeaderTitleVisibility(int visibility);

        void setSocialPageVisibility(int visibility);

        void setEmailPageVisibility(int visibility);

        void setRegisterPageVisibility(int visibility);
    }
}
