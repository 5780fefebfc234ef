package com.evlato.sdk.page;

public interface PageHooks {

    interface Placeholder {
    }

    /**
     * Each lifecycle callback comes in a plain form and in a form scoped to one stream id.
     */
    interface PageLifecycle {
        void onStart();

        void onStart(int streamId);

        void onStop();

        void onStop(int streamId);

        void onPause();

        void onPause(int streamId);

        void onResume();

        void onResume(int streamId);

        void onRelease();

        void onRelease(int streamId);
    }
}
