/*
 * Registers one listener on each event bus id from -13 to -1. It then drives the game activity
 * through launch, pause, stop-restart-resume, a new intent, an activity result, and finally
 * pause-stop-destroy, checking the order of ids fired and the payloads of the new-intent and
 * result events. In between it logs in a role and then logs in as guest twice. The test checks
 * that the time played before the first pause reaches the server as event 126 only at the second
 * guest login.
 */
package com.braletor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.braletor.GameHost;
import com.braletor.engine_common.event.ActivityResult;
import com.braletor.engine_common.event.EventBus;
import com.evlato.sdk.TrackSDK;
import com.evlato.sdk.ui.activity.WebBrowsingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LifecycleTest {

    @Test
    public void lifecycleFiresTheBusIdsAndSessionTimeReachesAnalytics() throws Exception {
        List<Integer> fired = new ArrayList<>();
        Map<Integer, Object> data = new HashMap<>();
        // Thirteen ids, -13 through -1. Each listener records its id and the latest payload for
        // it, so a repeated id overwrites its entry in data.
        for (int id = -13; id <= -1; id++) {
            EventBus.getInstance().addListener(id, (type, d) -> {
                fired.add(type);
                data.put(type, d);
            });
        }
        // Taken before launch, so played is an upper bound on any session time the app can have
        // measured.
        long start = System.currentTimeMillis();
        GameHost host = new GameHost().launch();
        host.unity.roleLogin(7, "r1", "hero", 10, 2, 0, 0, 0, 1700000000, 0, "{}", 1);
        // Guarantees at least one second of play before the pause, which is the lower bound the
        // duration check uses.
        Thread.sleep(1000);
        host.main.pause();
        // Measured right after the pause. For example, launch at 0 ms and pause at 1040 ms give
        // played = 1040, which accepts a duration from 1000 to 1040.
        long played = System.currentTimeMillis() - start;
        host.main.stop().restart().resume();
        Intent intent = new Intent("game.NEW");
        host.main.newIntent(intent);
        Intent pick = new Intent("game.PICK");
        host.activity.startActivityForResult(pick, 7);
        shadowOf(host.activity).receiveResult(pick, Activity.RESULT_OK, null);

        // The pair -3, -1 that follows launch also follows -12 after the restart, and -13 and -9
        // come last, from the new intent and the result.
        assertEquals(Arrays.asList(-5, -3, -1, -2, -7, -4, -12, -3, -1, -13, -9), fired);
        assertEquals(intent, data.get(-13));
        assertEquals(7, ((ActivityResult) data.get(-9)).getRequestCode());
        assertEquals(Activity.RESULT_OK, ((ActivityResult) data.get(-9)).getResultCode());
        // One purchase-module log line per fired id, so that module receives every bus event fired
        // here.
        assertEquals(fired.size(), ShadowLog.getLogsForTag("LogUtils").stream()
                .filter(l -> l.msg.equals("CommonPurchase--onEvent")).count());

        // The time played before the pause is reported (126) at the login after the first one.
        host.unity.setLoginListener();
        // The count is cumulative: this call waits for the first loginSuccess, and the later call
        // with 2 waits for the second.
        guestLogin(host, 1);
        host.unity.logout();
        host.awaitUnity("logoutSuccess", 1);
        // After one login and a logout, no session-time event has been sent yet.
        assertTrue(host.server.events(126).isEmpty());
        guestLogin(host, 2);
        host.await(() -> host.server.events(126).size() == 1);
        JsonObject report = host.server.events(126).get(0).body;
        int duration = report.get("duration").getAsInt();
        assertTrue(duration >= 1000 && duration <= played);
        assertEquals("r1", report.get("role_id").getAsString());
        assertEquals("client_session_time", report.get("event_name").getAsString());

        host.main.pause().stop().destroy();
        // The last four ids come from the final pause, stop and destroy, in that order.
        assertEquals(Arrays.asList(-2, -7, -4, -6), fired.subList(fired.size() - 4, fired.size()));
        assertNull(TrackSDK.sCurrentActivity);
        host.server.stop();
    }

    /**
     * Opens the login screen, checks that it started the web browsing activity, clicks the guest
     * button, and waits until Unity has received count loginSuccess messages in total.
     */
    private static void guestLogin(GameHost host, int count) {
        host.unity.showLogin();
        host.idle();
        GameHost.startedFrom(host.activity, WebBrowsingActivity.class);
        GameHost.viewWithText("Guest login").performClick();
        host.awaitUnity("loginSuccess", count);
    }
}
