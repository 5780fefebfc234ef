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
     * Only open and close take a stream id; the other calls act without one.
     */
    interface PlaybackControl {
        void onStart();

        void open(int streamId);

        void onStop();

        void close(int streamId);

        void reset();

        void dismiss();

        /** Hides the dialog; the same call as dismiss. */
        default void flush() { dismiss(); }
    }
}
