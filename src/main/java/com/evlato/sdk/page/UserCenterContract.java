package com.evlato.sdk.page;

import android.os.Bundle;

/**
 * The presenter and the view of the user centre.
 */
public interface UserCenterContract {
    /**
     * The presenter that drives the user centre (LogoutPresenter).
     */
    interface Presenter {
        void onStart();

        void onStop();

        void onAction(int actionId, Bundle bundle);
    }

    /**
     * What the presenter calls on the user centre (UserCenterView).
     */
    interface View {
        void showLoading();

        void setCloseVisibility(int visibility);

        void dismissLoading();

        void setSwitchAccountPageVisibility(int visibility);

        void finishActivity();

        void dismiss();
    }
}
