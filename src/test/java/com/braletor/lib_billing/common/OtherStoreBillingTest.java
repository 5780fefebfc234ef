/*
 * Overwrites the platform config's store name by reflection before launch, then shows that billing
 * is never set up. Both the init and the buy call log that the purchase object is null, no order
 * reaches the server, no activity starts, and Unity gets no payFail.
 */
package com.braletor.lib_billing.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.braletor.GameHost;
import com.braletor.lib_billing.common.config.PlatformConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OtherStoreBillingTest {

    @Test
    public void anotherStoreHasNoPurchaseManagerSoNothingIsBilled() throws Exception {
        // configMap is static, so it is written through reflection with a null target, and this
        // happens before launch.
        Field configMap = PlatformConfig.class.getDeclaredField("configMap");
        configMap.setAccessible(true);
        configMap.set(null, Collections.singletonMap("store_name", "amazon"));
        GameHost host = new GameHost().launch();
        // The flag is false, showing the overridden store name took effect.
        assertFalse(BillStartUp.isJinke);

        host.unity.setPayListener();
        host.unity.setLoginListener();
        host.unity.showLogin();
        host.unity.initPay(1, "token", 1, "name", "open");
        host.unity.launchPay("gem_1", "cp-1", "Gems", 99, "USD", 1, "r1", "open", "hero", 10, 2, "{}");
        // Runs queued work so that any effect of the calls above has happened before the checks.
        host.idle();

        // No order, no started activity and no payFail: the purchase is dropped without any answer
        // to Unity.
        assertTrue(host.server.orders().isEmpty());
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        assertTrue(GameHost.unityMessages("payFail").isEmpty());
        List<String> log = ShadowLog.getLogsForTag("LogUtils").stream().map(l -> l.msg).collect(Collectors.toList());
        // The two lines show that both the init call and the buy call reached BillStartUp and
        // stopped at its null check.
        assertTrue(log.contains("BillStartUp--initGooglePay--mCommonPurchase is null"));
        assertTrue(log.contains("BillStartUp--buy--mCommonPurchase is null"));
        host.server.stop();
    }
}
