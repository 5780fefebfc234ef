/*
 * Checks that logout sends the login's access token to /v2/logout and reports logoutSuccess
 * without any loginError. It then recreates MainActivity in the same process, logs in as guest
 * again and logs out again. The second logout must also reach the server and be reported.
 */
package com.braletor.unityCall;

import static org.junit.Assert.assertEquals;

import com.braletor.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogoutTest {

    @Test
    public void logoutEndsTheSessionOnTheServerAndTellsUnity() {
        GameHost host = new GameHost().launch();
        host.guestLogin();
        // Takes the accessToken value out of the loginSuccess message with a capture group.
        String token = GameHost.unityMessages("loginSuccess").get(0).replaceAll(".*accessToken=(\\w+).*", "$1");

        host.unity.logout();
        host.awaitUnity("logoutSuccess", 1);
        // The expected header has two spaces between Bearer and the token.
        assertEquals("Bearer  " + token, host.server.received("/v2/logout").get(0).header("Authorization"));
        assertEquals(0, GameHost.unityMessages("loginError").size());

        // MainActivity created again in the same process: the login dialog and logout still answer.
        host.main.pause().stop().destroy();
        // launch returns the host, so the guest login runs on the new MainActivity.
        host.launch().guestLogin();
        host.unity.logout();
        // The count is cumulative, so 2 means the second logout was reported too.
        host.awaitUnity("logoutSuccess", 2);
        assertEquals(2, host.server.received("/v2/logout").size());
        host.server.stop();
    }
}
