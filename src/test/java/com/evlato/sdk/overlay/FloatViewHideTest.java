/*
 * After a guest login, clicks host.overGame(3) and then host.overGame(2) and checks that
 * overGame(3) then returns null.
 */
package com.evlato.sdk.overlay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.braletor.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FloatViewHideTest {

    @Test
    public void secondMenuItemHidesTheFloatView() {
        GameHost host = new GameHost().launch();
        host.guestLogin();
        assertNotNull(host.overGame(3));

        host.overGame(3).performClick();
        // idle after each click lets queued UI work finish before the next lookup.
        host.idle();
        host.overGame(2).performClick();
        host.idle();
        assertNull(host.overGame(3));
        host.server.stop();
    }
}
