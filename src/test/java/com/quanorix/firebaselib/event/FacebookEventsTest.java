/*
 * Sends five game events through the Unity bridge and compares, in call order, the lines logged
 * under AppEventsLogger.TAG. Only lines starting with log are kept, so other output under that tag
 * does not affect the comparison.
 */
package com.quanorix.firebaselib.event;

import static org.junit.Assert.assertEquals;

import com.braletor.GameHost;
import com.facebook.appevents.AppEventsLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FacebookEventsTest {

    @Test
    public void gameEventsReachTheAppEventsLogger() {
        GameHost host = new GameHost().launch();
        host.unity.logAchievedLevelEvent("12");
        host.unity.logJoinGroupEvent("g1", "Dragons", "guild");
        host.unity.logCompletedTutorialEvent("tut1", true);
        host.unity.logCreateGroupEvent("g2", "Knights", "clan", "INV9");
        host.unity.logPurchasedEvent("gem_pack", 3, "gems", "order-1", "USD", 4.99);

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AppEventsLogger.TAG)) {
            if (item.msg.startsWith("log")) {
                logged.add(item.msg);
            }
        }
        // The lines show how arguments map to parameters. For example, logJoinGroupEvent("g1",
        // "Dragons", "guild") gives fb_group_name=g1, fb_player_id=Dragons and
        // fb_join_group_time=guild, and true becomes fb_success=1. Keys print in alphabetical
        // order, and a purchase line starts with the amount and the currency.
        assertEquals(Arrays.asList(
                "logEvent fb_mobile_level_achieved {fb_level=12}",
                "logEvent fb_join_group {fb_group_name=g1, fb_join_group_time=guild, fb_player_id=Dragons}",
                "logEvent fb_mobile_tutorial_completion {fb_content_id=tut1, fb_success=1}",
                "logEvent fb_create_group {fb_create_group_time=clan, fb_group_name=g2, fb_group_type=INV9, fb_player_id=Knights}",
                "logPurchase 4.99 USD {fb_content_id=order-1, fb_content_type=gems, fb_currency=USD, fb_num_items=3, fb_player_id=gem_pack}"),
                logged);
    }
}
