package com.evlato.sdk.page;

public interface PlaybackHooks {
    interface Sentinel {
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

        void flush();
    }
}
