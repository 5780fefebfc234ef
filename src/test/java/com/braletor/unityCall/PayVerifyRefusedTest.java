/*
 * A purchase whose verification is refused is stored in shared preferences, and the next initPay
 * sends it again. The order is created on host.server, and verification is first sent to a second
 * server that does not know the order. The test then points PORT_PROPERTY back at host.server.
 * initPay must then resend the same purchase data, report paySuccess and clear the stored entry.
 */
package com.braletor.unityCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.braletor.GameHost;
import com.example.server.StandInServer;
import com.fennotec.sdk.googlepay.payutils.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A purchase whose verification is refused gives Unity payFail, is kept, and is verified
 * again at the next initPay.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PayVerifyRefusedTest {

    @Test
    public void refusedPurchaseIsKeptAndVerifiedAtNextInitPay() {
        GameHost host = new GameHost().launch();
        IabHelper.setPaid(true);
        host.unity.setPayListener();
        host.unity.initPay(7, "tok123", 3, "player@mail.example", "open42");
        host.unity.launchPay("gem_100", "cp-1", "Gems", 99, "USD", 7, "role9", "cpOpen", "Hero", 12, 2, "");
        Intent buy = host.awaitPurchaseScreen();
        // The id host.server gave the order. The other server has no record of it.
        String orderId = host.server.orders().get(0).orderId;

        // A pay server that does not know the order answers the verification.
        StandInServer other = StandInServer.start();
        shadowOf(host.activity).receiveResult(buy, Activity.RESULT_OK, null);
        host.awaitUnity("payFail", 1);
        assertEquals("order not found", GameHost.unityMessages("payFail").get(0));
        assertTrue(GameHost.unityMessages("paySuccess").isEmpty());
        // The refused purchase stays in the PayShare preferences, under payverifyfailure, holding
        // its order id.
        assertTrue(stored(host).contains(orderId));

        System.setProperty(StandInServer.PORT_PROPERTY, String.valueOf(host.server.port()));
        // initPay sends the stored purchase to be verified again, with no new purchase screen.
        host.unity.initPay(7, "tok123", 3, "player@mail.example", "open42");
        host.awaitUnity("paySuccess", 1);
        assertEquals(orderId, host.server.received("/v2/order/google_pay_verify").get(0).str("order_id"));
        // Both servers must get the same inapp_purchase_data, so the retry resends the stored
        // purchase unchanged.
        assertEquals(other.received("/v2/order/google_pay_verify").get(0).str("inapp_purchase_data"),
                host.server.received("/v2/order/google_pay_verify").get(0).str("inapp_purchase_data"));
        assertTrue(host.server.order(orderId).verified());
        assertTrue(GameHost.unityMessages("paySuccess").get(0).endsWith("&orderId=cp-1"));
        // After verification succeeds, the stored entry is empty or removed. stored returns ""
        // when the key is absent.
        assertEquals("", stored(host));
        other.stop();
        host.server.stop();
    }

    /**
     * Reads the stored refused purchases, or "" when none is stored.
     */
    private static String stored(GameHost host) {
        return host.app.getSharedPreferences("PayShare", Context.MODE_PRIVATE).getString("payverifyfailure", "");
    }
}
