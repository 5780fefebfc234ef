/*
 * With the local user center selected, checks what Unity receives from the loader, from a guest
 * login and from a logout: one loader message, a login string built from the guest id stored in
 * shared preferences, and one logout message.
 */
package com.braletor.engine_common.SdkImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.braletor.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocalLoginTest {

    @Test
    public void loaderLoginAndLogoutAnswerThroughTheLocalSdk() {
        GameHost.useLocalUserCenter();
        GameHost host = new GameHost().launch();

        host.unity.setLoaderListener();
        // Setting the loader listener alone is enough to deliver the loader message.
        assertEquals(Collections.singletonList("loader success"), GameHost.unityMessages("loaderSuccess"));

        host.unity.setLoginListener();
        host.unity.showLogin();
        host.awaitUnity("loginSuccess", 1);
        // The guest id is read after the login from the "quanorix_user" preferences and must
        // appear as the mode field.
        String guestId = host.app.getSharedPreferences("quanorix_user", Context.MODE_PRIVATE)
                .getString("guest_id", null);
        String login = GameHost.unityMessages("loginSuccess").get(0);
        // Pattern.quote keeps the id literal. The account name must be non-empty, accountType 0
        // and openId Guest, while accessToken and userId must be empty.
        assertTrue(login, login.matches("mode=" + Pattern.quote(guestId)
                + "&accountName=[^&]+&accountType=0&openId=Guest&accessToken=&userId="));

        host.unity.logout();
        host.awaitUnity("logoutSuccess", 1);
        assertEquals(Collections.singletonList("logoutSuccess"), GameHost.unityMessages("logoutSuccess"));
        host.server.stop();
    }
}
