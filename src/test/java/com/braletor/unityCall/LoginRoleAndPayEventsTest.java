/*
 * Checks that login timing, role, currency and pay-failure calls from the game reach the tracker
 * with the game's values, each as exactly one request. It also checks that the three other pay
 * calls send nothing. The test recomputes the request signature from the TrackSdkConfig values.
 * The static helpers one and assertFields are shared with GameEventsTest. one waits on the server
 * for a given event id and insists on a single request. assertFields compares key and value pairs
 * against the request's string fields.
 */
package com.braletor.unityCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braletor.GameHost;
import com.braletor.utils.TrackSdkConfig;
import com.example.server.StandInServer;
import com.example.server.StandInServer.Received;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginRoleAndPayEventsTest {

    @Test
    public void loginTimingRoleCurrencyAndPayFailReachTheTrackerWithTheGameValues() throws Exception {
        GameHost host = new GameHost().launch();
        // The guest login and accountAuthToGameTime produce the request_login, open_login and
        // account_authentication events, ids 131 to 133.
        host.guestLogin();
        host.unity.accountAuthToGameTime();

        // payRequest, paySuccess and payCancel send no events. The checks for ids 115, 117 and 118
        // below must find them empty.
        host.unity.payRequest(7, "r-1", 12, 3, 600, "gem_pack", 499, "USD", "cp-1", "x", 1);
        host.unity.paySuccess(7, "r-1", 12, 3, 600, "gem_pack", 499, "USD", "cp-1", "x", 1);
        host.unity.payCancel(7, "r-1", 12, 3, 600, "gem_pack", 499, "USD", "cp-1", "x", 1);
        host.unity.roleRegister(5, "r-0", "Newbie", 1, 0, 4, 10, 20, 1690000000, 30, "gold=1", 2);
        host.unity.roleLogin(7, "r-1", "Hero", 12, 3, 2, 40, 50, 1690000001, 600, "gold=9", 1);
        host.unity.payFail(7, "r-1", 12, 3, 600, "gem_pack", 499, "USD", "cp-1", "x", 1);
        host.unity.alterCurrency(7, "r-1", "Hero", 12, "party", 3, 2, 40, 50, 600, "gold", 250, "ext");

        assertEquals("request_login", one(host, 131).str("event_name"));
        // The duration depends on timing, so only its presence is checked.
        assertNotNull(one(host, 131).str("duration"));
        assertEquals("open_login", one(host, 132).str("event_name"));
        assertEquals("account_authentication", one(host, 133).str("event_name"));
        assertFields(one(host, 112), "event_name", "role_register", "server_id", "5", "role_id", "r-0",
                "role_name", "Newbie", "role_level", "1", "vip_level", "0", "vip_type", "4", "vip_remain", "10",
                "svip_remain", "20", "role_create_time", "1690000000", "history_recharge", "30",
                "currency_balance_info", "gold=1", "mode", "2");
        // Kept for the path and signature checks at the end.
        Received role = one(host, 113);
        assertFields(role, "event_name", "role_login", "server_id", "7", "role_id", "r-1",
                "role_name", "Hero", "role_level", "12", "vip_level", "3", "vip_type", "2", "vip_remain", "40",
                "svip_remain", "50", "role_create_time", "1690000001", "history_recharge", "600",
                "currency_balance_info", "gold=9", "mode", "1");
        assertFields(one(host, 116), "event_name", "recharge_failed", "server_id", "7", "role_id", "r-1",
                "role_level", "12", "vip_level", "3", "history_recharge", "600", "product_id", "gem_pack",
                "amount", "499", "currency", "USD", "order_id", "cp-1", "extra", "x", "mode", "1");
        assertFields(one(host, 124), "event_name", "virtual_currency", "currency", "gold", "server_id", "7",
                "role_id", "r-1", "role_level", "12", "vip_level", "3", "amount", "250", "extra", "ext");
        assertTrue(host.server.events(115).isEmpty());
        assertTrue(host.server.events(117).isEmpty());
        assertTrue(host.server.events(118).isEmpty());

        TrackSdkConfig config = TrackSdkConfig.getInstance();
        // Events are posted to /v2/events/<app_id>/<platform_id>, taken from TrackSdkConfig.
        assertEquals("/v2/events/" + config.get("app_id") + "/" + config.get("platform_id"), role.path);
        // Signature: HMAC-SHA1 keyed with the UTF-8 bytes of app_key over app_id followed by the
        // request's event_time_client, then Base64-encoded without line breaks. It must equal the
        // request's signature field.
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(config.get("app_key").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String data = config.get("app_id") + role.str("event_time_client");
        byte[] signed = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        assertEquals(Base64.getEncoder().encodeToString(signed), role.str("signature"));
        host.server.stop();
    }

    /**
     * Uses the host's own server. The overload below takes another server.
     */
    static Received one(GameHost host, int eventId) {
        return one(host, host.server, eventId);
    }

    /** Waits for the one tracker request carrying the event id. */
    static Received one(GameHost host, StandInServer server, int eventId) {
        // Waits until at least one request has the id, then requires exactly one. An event sent
        // twice fails here.
        host.await(() -> !server.events(eventId).isEmpty());
        List<Received> events = server.events(eventId);
        assertEquals(1, events.size());
        return events.get(0);
    }

    /**
     * Reads keyValues as key and value pairs. For example ("stage", "1") requires
     * event.str("stage") to equal "1", and the key serves as the failure message. An odd count
     * makes the last key index past the array and throw.
     */
    static void assertFields(Received event, String... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) {
            assertEquals(keyValues[i], keyValues[i + 1], event.str(keyValues[i]));
        }
    }
}
