/*
 * After a guest login, clicks overGame(3) and then overGame(1), which leads to
 * WebBrowsingActivity. Pressing its Switch Account button must produce a logoutSuccess message, a
 * logout request, and a null overGame(3).
 */
package com.evlato.sdk.overlay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.braletor.GameHost;
import com.evlato.sdk.ui.activity.WebBrowsingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FloatViewTest {

    @Test
    public void floatMenuOpensTheUserCentreWhoseSwitchAccountLogsOut() {
        GameHost host = new GameHost().launch();
        host.guestLogin();

        host.overGame(3).performClick();
        host.idle();
        host.overGame(1).performClick();
        GameHost.startedFrom(host.activity, WebBrowsingActivity.class);
        GameHost.viewWithText("Switch Account").performClick();
        // Waits for the first logoutSuccess message, so the checks below run after the logout has
        // completed.
        host.awaitUnity("logoutSuccess", 1);

        // get(0) throws when no logout request arrived, so this line needs at least one.
        assertNotNull(host.server.received("/v2/logout").get(0));
        assertNull(host.overGame(3));
        host.server.stop();
    }
}
