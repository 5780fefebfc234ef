package com.evlato.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braletor.GameHost;
import com.example.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FacebookLoginTest {

    @Test
    public void facebookSignInLogsInAsType6() {
        GameHost host = new GameHost().launch();
        host.loginWithFacebook("fb-2002", null);

        StandInServer.Received request = host.server.received("/v2/other_login").get(0);
        assertEquals("6", request.str("account_type"));
        assertEquals("fb-2002", request.str("other_open_id"));
        assertEquals("fb-token-fb-2002", request.str("other_token"));
        String msg = GameHost.unityMessages("loginSuccess").get(0);
        assertTrue(msg, msg.startsWith("mode=third&") && msg.contains("&accountType=6&") && msg.endsWith("&userId=fb-2002_6"));
    }
}
