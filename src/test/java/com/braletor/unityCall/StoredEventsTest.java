/*
 * Checks that analytics events raised while the server is unreachable are kept on the device and
 * replayed later. The assertions show two stores: rows in the event table of track.db, and JSON
 * strings under the customize_event and ad_customize_event preference keys; storedEvents and saved
 * read these directly. The first half stops the host's server, raises five events and waits until
 * both stores hold them. It then logs in against a new StandInServer, checks each replayed body
 * and waits for both stores to empty. The second half points requests at a tracker that refuses
 * marked bodies and checks that only the refused events stay.
 */
package com.braletor.unityCall;

import static com.braletor.unityCall.GameEventsTest.custom;
import static com.braletor.unityCall.LoginRoleAndPayEventsTest.assertFields;
import static com.braletor.unityCall.LoginRoleAndPayEventsTest.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.braletor.GameHost;
import com.evlato.sdk.event.AnalyticsDispatcher;
import com.evlato.sdk.utils.SpUtils;
import com.example.server.StandInServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StoredEventsTest {

    @Test
    public void eventsMadeWhileTheServerIsDownAreStoredAndSentAfterTheNextLoginAndKeptIfRefused() throws IOException {
        GameHost host = new GameHost().launch();
        // With the server stopped first, every following call fails to send, which is what puts
        // the events into storage.
        host.server.stop();
        host.unity.roleLogin(7, "r-1", "Hero", 12, 3, 2, 40, 50, 1690000001, 600, "gold=9", 1);
        host.unity.customizeEvent(905, "{\"level\":7}");
        host.unity.adCustomizeEvent(906);
        host.unity.taskStart(610, "reef_patrol", 1, 0, 3);
        host.unity.postErrorLog("shader compile failed: water");
        // Three rows match the role login, task start and error log; the two custom calls are
        // awaited in the preference keys instead.
        host.await(() -> storedEvents(host.app) == 3 && saved(host, "customize_event")
                && saved(host, "ad_customize_event"));

        StandInServer online = StandInServer.start();
        // The login is what triggers the replay checked below.
        host.guestLogin();

        // Replayed with every field each was recorded with.
        assertFields(one(host, online, 113), "event_id", "113", "event_name", "role_login", "role_id", "r-1",
                "server_id", "7", "vip_type", "2", "role_create_time", "1690000001", "mode", "1");
        assertFields(one(host, online, 136), "mission_id", "610", "mission_name", "reef_patrol",
                "mission_type", "1", "status", "0", "cost_time", "3");
        assertFields(one(host, online, 141), "error_message", "shader compile failed: water");
        assertFields(custom(host, online, 905), "level", "7");
        assertEquals("/v2/events/ad", custom(host, online, 906).endpoint);
        // Both stores must end up empty once the replay has been accepted.
        host.await(() -> storedEvents(host.app) == 0 && !saved(host, "customize_event")
                && !saved(host, "ad_customize_event"));
        online.stop();

        // Stored again, then posted as a login does to a tracker that refuses two of them: only
        // those two stay stored.
        String id907 = "\"customize_event_id\":907";
        // Two table events (a task start and an error log) and two custom events, 905 and 907, are
        // stored again.
        host.unity.taskStart(611, "reef_patrol", 1, 0, 3);
        host.unity.postErrorLog("shader compile failed: sky");
        host.unity.customizeEvent(905, "{\"level\":8}");
        host.unity.customizeEvent(907, "{\"level\":9}");
        // Waits until 907 has also reached the key, so the posts below see all four events.
        host.await(() -> storedEvents(host.app) == 2 && SpUtils.getString(host.app, "customize_event").contains(id907));
        // Refuses the error log, whose event_id was 141 in the first half, and custom event 907.
        HttpServer tracker = refusing("\"event_id\":141", id907);
        AnalyticsDispatcher.getInstance(host.app).postData();
        AnalyticsDispatcher.getInstance(host.app).postSpCustomizeEvents();
        // One row left means the task start was accepted and the error log kept; 905 has left the
        // key while 907 stays.
        host.await(() -> storedEvents(host.app) == 1 && !SpUtils.getString(host.app, "customize_event").contains("\"customize_event_id\":905"));
        assertTrue(SpUtils.getString(host.app, "customize_event").contains(id907));
        tracker.stop(0);
    }

    /** A tracker where the stand-in server was, answering a failure to bodies that hold a mark. */
    private static HttpServer refusing(String... marks) throws IOException {
        // Port 0 lets the system choose a free port, which is then published under
        // StandInServer.PORT_PROPERTY, so later requests that take their port from that property
        // reach this tracker.
        HttpServer tracker = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tracker.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Each body is searched for every mark as a plain substring. A match gets code 1 and
            // anything else code 0, both with HTTP 200, so refusal shows only in the JSON body.
            byte[] reply = (Arrays.stream(marks).anyMatch(body::contains) ? "{\"code\":1,\"message\":\"busy\"}"
                    : "{\"code\":0,\"message\":\"ok\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        tracker.start();
        System.setProperty(StandInServer.PORT_PROPERTY, String.valueOf(tracker.getAddress().getPort()));
        return tracker;
    }

    /** Whether custom events wait in the preference key. */
    private static boolean saved(GameHost host, String key) {
        // True when the key holds any characters.
        return !SpUtils.getString(host.app, key).isEmpty();
    }

    /** Rows in track.db's event table; -1 while the table is not made yet. */
    private static long storedEvents(Context context) {
        // Returns -1 both when the file is missing and when the event table is missing, since
        // queryNumEntries then throws SQLiteException. Awaits for counts of 0 or more therefore
        // cannot pass before the table exists. The database is opened read-only and closed in
        // finally on every poll.
        File file = context.getDatabasePath("track.db");
        if (!file.exists()) {
            return -1;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, "event");
        } catch (SQLiteException e) {
            return -1;
        } finally {
            db.close();
        }
    }
}
