package com.evlato.sdk.page;

import android.os.Bundle;

public interface PlaybackHooks {
    /**
     * The presenter that drives the user centre (LogoutPresenter).
     */
    interface Sentinel {
        void onStart();

        void onStop();

        void onAction(int actionId, Bundle bundle);
    }

    /**
     * What the presenter calls on the user centre (UserCenterView).
     */
    interface PlaybackControl {
        void showLoading();

        void setCloseVisibility(int visibility);

        void dismissLoading();

        void setSwitchAccountPageVisibility(int visibility);

        void finishActivity();

        void dismiss();
    }
}
