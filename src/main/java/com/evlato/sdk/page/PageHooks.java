package com.evlato.sdk.page;

import android.os.Bundle;

public interface PageHooks {

    /**
     * The presenter that drives a page (LoginPresenter).
     */
    interface PagePresenter {
        void onStart();

        void onStop();

        void onAction(int actionId, Bundle bundle);
    }

    interface Placeholder extends PagePresenter {
    }

    /**
     * What the presenter calls on the login dialog (LoginDialog).
     */
    interface PageLifecycle {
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
