package com.evlato.sdk.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBus2Test {

    static class Subscriber {
        final List<String> calls = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void ping() {
            calls.add("ping()");
        }

        @Subscribe
        public void ping(String s) {
            calls.add("ping(" + s + ")");
        }

        @Subscribe
        public void pong(String s) {
            calls.add("pong(" + s + ")");
        }

        public void pang() {
            calls.add("pang()");
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMain() {
            calls.add("onMain on " + (Looper.myLooper() == Looper.getMainLooper() ? "main" : "worker"));
        }
    }

    @Test
    public void deliversByMethodNameAndParameter() {
        Subscriber s = new Subscriber();
        EventBus2.getDefault().register(s);
        EventBus2.getInstance().post("ping");
        EventBus2.getDefault().post("a", "ping");
        EventBus2.getDefault().post(7, "pong");
        EventBus2.getDefault().postTag("pang");
        EventBus2.getDefault().unregister(s);
        assertEquals(Arrays.asList("ping()", "ping(a)"), s.calls);
    }

    @Test
    public void mainModeRunsOnTheMainLooper() throws Exception {
        Subscriber s = new Subscriber();
        EventBus2.getDefault().register(s);
        Thread worker = new Thread(() -> EventBus2.getDefault().postTag("onMain"));
        worker.start();
        worker.join();
        assertTrue(s.calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onMain on main"), s.calls);
        EventBus2.getDefault().unregister(s);
    }

    @Test
    public void unregisteredSubscriberGetsNothing() throws Exception {
        Subscriber s = new Subscriber();
        EventBus2.getDefault().register(s);
        Thread worker = new Thread(() -> EventBus2.getDefault().postTag("onMain"));
        worker.start();
        worker.join();
        EventBus2.getDefault().unregister(s);
        shadowOf(Looper.getMainLooper()).idle();
        EventBus2.getDefault().post("ping");
        assertTrue(s.calls.isEmpty());
    }
}
