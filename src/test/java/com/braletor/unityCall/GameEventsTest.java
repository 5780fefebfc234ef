/*
 * Sends step, task, log, final-operation and custom events through host.unity. It then checks the
 * single request the server got for each event. Each game value must arrive as a string field
 * under the expected key, for example stepStart(1, "intro", 5) must give stage "1", scene_name
 * "intro" and cost_time "5". Numbered events are fetched by event id with the shared one and
 * assertFields helpers. Custom and ad-custom events are found by their customize_event_id through
 * custom and find. Their JSON extras must appear as top-level fields, and each kind must go to its
 * own endpoint.
 */
package com.braletor.unityCall;

import static com.braletor.unityCall.LoginRoleAndPayEventsTest.assertFields;
import static com.braletor.unityCall.LoginRoleAndPayEventsTest.one;
import static org.junit.Assert.assertEquals;

import com.braletor.GameHost;
import com.example.server.StandInServer;
import com.example.server.StandInServer.Received;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GameEventsTest {

    @Test
    public void stepTaskLogAndCustomEventsReachTheTrackerWithTheGameValues() {
        GameHost host = new GameHost().launch();

        // All calls are made first. The checks below wait on the server, so they pass whatever
        // order the requests arrive in.
        host.unity.stepStart(1, "intro", 5);
        host.unity.stepEnd(2, "outro", 6);
        host.unity.taskStart(10, "boss", 1, 0, 7);
        host.unity.taskProcessing(11, "chest", 2, 1, 8, 60);
        host.unity.taskFinish(12, "duel", 3, 2, 9);
        host.unity.postCrashLog("crash at x");
        host.unity.postErrorLog("error at y");
        host.unity.operateFinal(4, "closed");
        host.unity.customizeEvent(901);
        host.unity.customizeEvent(902, "{\"level\":7}");
        host.unity.adCustomizeEvent(903);
        host.unity.adCustomizeEvent(904, "{\"slot\":\"top\"}");

        // one waits for the request with event id 134 and fails if more than one arrived. Here id
        // 134 must carry step_start.
        assertFields(one(host, 134), "event_name", "step_start", "stage", "1", "scene_name", "intro", "cost_time", "5");
        assertFields(one(host, 135), "event_name", "step_end", "stage", "2", "scene_name", "outro", "cost_time", "6");
        assertFields(one(host, 136), "event_name", "task_start", "mission_id", "10", "mission_name", "boss",
                "mission_type", "1", "status", "0", "cost_time", "7");
        assertFields(one(host, 137), "event_name", "task_processing", "mission_id", "11", "mission_name", "chest",
                "mission_type", "2", "status", "1", "cost_time", "8", "progress", "60");
        assertFields(one(host, 138), "event_name", "task_finish", "mission_id", "12", "mission_name", "duel",
                "mission_type", "3", "status", "2", "cost_time", "9");
        // Each log call has its own event id: the crash log 123, the error log 141 and
        // operateFinal 144.
        assertFields(one(host, 123), "event_name", "program_crash", "error_message", "crash at x");
        assertFields(one(host, 141), "event_name", "error_log", "error_message", "error at y");
        assertFields(one(host, 144), "event_name", "final_operation", "error_code", "4", "error_message", "closed");
        // Plain custom events go to /v2/events, and ad custom events to /v2/events/ad.
        assertEquals("/v2/events", custom(host, 901).endpoint);
        // The extra {"level":7} becomes a request field "level" whose value is read back as the
        // string "7".
        assertFields(custom(host, 902), "level", "7");
        assertEquals("/v2/events", custom(host, 902).endpoint);
        assertEquals("/v2/events/ad", custom(host, 903).endpoint);
        assertFields(custom(host, 904), "slot", "top");
        assertEquals("/v2/events/ad", custom(host, 904).endpoint);
        host.server.stop();
    }

    /**
     * Uses the host's own server. The overload below takes another server.
     */
    static Received custom(GameHost host, int customId) {
        return custom(host, host.server, customId);
    }

    /** Waits for the tracker request carrying the custom event id. */
    static Received custom(GameHost host, StandInServer server, int customId) {
        // Polls until find sees a matching request, then calls find again to return it. If several
        // requests carry the id, the first one received is returned.
        host.await(() -> find(server, customId) != null);
        return find(server, customId);
    }

    /**
     * Matches by text, so id 901 matches a customize_event_id of "901". Returns null when no
     * request has it.
     */
    private static Received find(StandInServer server, int customId) {
        for (Received r : server.received()) {
            if (String.valueOf(customId).equals(r.str("customize_event_id"))) {
                return r;
            }
        }
        return null;
    }
}
