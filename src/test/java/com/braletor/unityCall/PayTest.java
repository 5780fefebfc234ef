/*
 * Runs a purchase that the billing reports as paid. initPay and launchPay create an order on the
 * server, signed like the tracker requests. Returning RESULT_OK from the purchase screen makes the
 * app verify the purchase on the server. Once the order is marked verified, paySuccess carries the
 * server's answer and the game's order id.
 */
package com.braletor.unityCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.braletor.GameHost;
import com.example.server.StandInServer;
import com.fennotec.sdk.googlepay.payutils.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** A paid purchase creates an order, is verified on the pay server and reaches Unity. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PayTest {

    @Test
    public void paidPurchaseIsVerifiedAndReachesUnity() throws Exception {
        GameHost host = new GameHost().launch();
        // Makes the billing answer paid. Without this, the purchase stays unpaid, as in
        // PayUnpaidTest.
        IabHelper.setPaid(true);
        host.unity.setPayListener();
        host.unity.initPay(7, "tok123", 3, "player@mail.example", "open42");
        host.unity.launchPay("gem_100", "cp-1", "Gems", 99, "USD", 7, "role9", "cpOpen", "Hero", 12, 2, "");
        // The intent that opened the purchase screen. It is answered further down to finish the
        // purchase.
        Intent buy = host.awaitPurchaseScreen();

        // The order request carries initPay's token as a Bearer header and account data. Its
        // iap_id and cp_order_id are the first two launchPay arguments.
        StandInServer.Received order = host.server.received("/v2/order/create_order").get(0);
        assertEquals("Bearer tok123", order.header("Authorization"));
        assertEquals("7", order.str("server_id"));
        assertEquals("player@mail.example", order.str("account_name"));
        assertEquals("3", order.str("account_type"));
        assertEquals("gem_100", order.str("iap_id"));
        assertEquals("cp-1", order.str("cp_order_id"));
        // The signature is recomputed from the asset file: HMAC-SHA1 keyed with app_key over
        // app_id followed by event_time_client, then Base64 with NO_WRAP.
        Properties config = new Properties();
        try (InputStream in = host.app.getAssets().open("TrackSdkConfig.properties")) {
            config.load(in);
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(config.getProperty("app_key").getBytes(), "HmacSHA1"));
        byte[] sig = mac.doFinal((config.getProperty("app_id") + order.str("event_time_client")).getBytes());
        assertEquals(Base64.encodeToString(sig, Base64.NO_WRAP), order.str("signature"));

        // A successful result with no data. The paid state comes from IabHelper.setPaid, not from
        // this intent.
        shadowOf(host.activity).receiveResult(buy, Activity.RESULT_OK, null);
        host.awaitUnity("paySuccess", 1);

        List<StandInServer.Received> verify = host.server.received("/v2/order/google_pay_verify");
        assertEquals(1, verify.size());
        assertTrue(host.server.orders().get(0).verified());
        String orderId = host.server.orders().get(0).orderId;
        // The verification names the server's own order id, not the game's cp-1.
        assertEquals(orderId, verify.get(0).str("order_id"));
        // Format: response= followed by the server's JSON answer, then &orderId= and the game's
        // order id.
        assertEquals("response={\"code\":0,\"message\":\"ok\",\"order_id\":\"" + orderId + "\"}&orderId=cp-1",
                GameHost.unityMessages("paySuccess").get(0));
        host.server.stop();
    }
}
