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
     * Each lifecycle callback comes in a plain form and in a form scoped to one stream id. They
     * are the names the presenter calls for what the view (LoginDialog) declares below.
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

        default void onStart() { showLoading(); }

        default void onStart(int streamId) { setHeaderBackVisibility(streamId); }

        default void onStop() { dismissLoading(); }

        default void onStop(int streamId) { setHeaderTitleVisibility(streamId); }

        default void onPause() { finishActivity(); }

        default void onPause(int streamId) { setSocialPageVisibility(streamId); }

        default void onResume() { showPage(); }

        default void onResume(int streamId) { setEmailPageVisibility(streamId); }

        default void onRelease() { hidePage(); }

        default void onRelease(int streamId) { setRegisterPageVisibility(streamId); }
    }
}
