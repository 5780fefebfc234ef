/*
 * Runs the same purchase as PayTest without calling IabHelper.setPaid(true). The order is still
 * created. After the purchase screen returns OK, no verification request is sent and no paySuccess
 * is reported.
 */
package com.braletor.unityCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.braletor.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** By default the billing answers unpaid, and nothing is verified or reported paid. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PayUnpaidTest {

    @Test
    public void unpaidPurchaseIsNeitherVerifiedNorReportedPaid() {
        GameHost host = new GameHost().launch();
        host.unity.setPayListener();
        host.unity.initPay(7, "tok123", 3, "player@mail.example", "open42");
        host.unity.launchPay("gem_100", "cp-1", "Gems", 99, "USD", 7, "role9", "cpOpen", "Hero", 12, 2, "");
        // The purchase screen opens even though the purchase will not be paid.
        Intent buy = host.awaitPurchaseScreen();

        shadowOf(host.activity).receiveResult(buy, Activity.RESULT_OK, null);
        // Nothing is awaited, since no message is expected. Idling lets any pending work run
        // before the checks.
        host.idle();

        // One order is created before the billing answers.
        assertEquals(1, host.server.received("/v2/order/create_order").size());
        assertTrue(host.server.received("/v2/order/google_pay_verify").isEmpty());
        assertTrue(GameHost.unityMessages("paySuccess").isEmpty());
        host.server.stop();
    }
}
