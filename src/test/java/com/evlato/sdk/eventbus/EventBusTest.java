/*
 * Checks EventBus dispatch. A post names a method and may carry one argument, and only @Subscribe
 * methods whose name and parameter fit are called. Subscriber records each call as text in a
 * synchronized list. Every test registers it on the default bus and unregisters it, so later tests
 * do not reach it.
 */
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
public class EventBusTest {

    static class Subscriber {
        /**
         * Synchronized because posts are also made from worker threads.
         */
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
            // Records which looper the call ran on, so the test can check that MAIN mode switched
            // threads.
            calls.add("onMain on " + (Looper.myLooper() == Looper.getMainLooper() ? "main" : "worker"));
        }
    }

    @Test
    public void deliversByMethodNameAndParameter() {
        Subscriber s = new Subscriber();
        EventBus.getDefault().register(s);
        // The ping() entry in the expected list shows that a post through getInstance reaches a
        // subscriber registered through getDefault.
        EventBus.getInstance().post("ping");
        EventBus.getDefault().post("a", "ping");
        // The int argument does not fit pong(String), so this post calls nothing.
        EventBus.getDefault().post(7, "pong");
        EventBus.getDefault().postTag("pang");
        EventBus.getDefault().unregister(s);
        assertEquals(Arrays.asList("ping()", "ping(a)"), s.calls);
    }

    @Test
    public void mainModeRunsOnTheMainLooper() throws Exception {
        Subscriber s = new Subscriber();
        EventBus.getDefault().register(s);
        Thread worker = new Thread(() -> EventBus.getDefault().postTag("onMain"));
        worker.start();
        worker.join();
        // The MAIN-mode call is queued on the main looper and runs only when idle drains it.
        assertTrue(s.calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onMain on main"), s.calls);
        EventBus.getDefault().unregister(s);
    }

    @Test
    public void unregisteredSubscriberGetsNothing() throws Exception {
        Subscriber s = new Subscriber();
        EventBus.getDefault().register(s);
        Thread worker = new Thread(() -> EventBus.getDefault().postTag("onMain"));
        worker.start();
        worker.join();
        // Unregistering before draining means the queued call must not reach s.
        EventBus.getDefault().unregister(s);
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().post("ping");
        assertTrue(s.calls.isEmpty());
    }
}
