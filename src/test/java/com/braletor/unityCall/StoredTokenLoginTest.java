/*
 * Checks that a login kept from an earlier run, with an unexpired token, is reused at start-up
 * without the login dialog. SecondStart registers an account over HTTP in onCreate and keeps the
 * response in earlier. It then writes an oauth UserGroup and an expiry time into the SDK's shared
 * preferences before the base Application starts. The test compares the loginSuccess message with
 * those saved values and expects one refresh_token request and no started activity.
 */
package com.braletor.unityCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.braletor.GameHost;
import com.braletor.main.Application;
import com.evlato.sdk.config.Constants;
import com.evlato.sdk.f.account.UserGroup;
import com.evlato.sdk.f.account.UserInfo;
import com.evlato.sdk.utils.CryptoUtils;
import com.evlato.sdk.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = StoredTokenLoginTest.SecondStart.class)
public class StoredTokenLoginTest {
    /**
     * Set by SecondStart.onCreate; the test reads it only after launch, by which time the
     * application has been created.
     */
    private static UserInfo earlier;

    /** The app started again: an earlier run signed up on the server and left what AuthManager keeps. */
    public static class SecondStart extends Application {
        @Override
        public void onCreate() {
            try {
                // A real HTTP request made during onCreate; the response supplies the access
                // token, open id and expiry that the saved state needs.
                HttpURLConnection c = (HttpURLConnection) new URL("https://backend.example/v2/register_account").openConnection();
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    // The password is sent as the md5 digest of the plain text.
                    out.write(("{\"account_name\":\"ann@mail.example\",\"account_password\":\""
                            + CryptoUtils.md5("secret1") + "\"}").getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream in = c.getInputStream()) {
                    earlier = GsonUtils.getGson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), UserInfo.class);
                }
            } catch (Exception e) {
                // A failed registration stops app creation, because without earlier there is
                // nothing valid to save.
                throw new AssertionError(e);
            }
            UserGroup saved = new UserGroup();
            saved.setLoginType("jinke");
            // One account with loginType jinke and login mode 3, which the expected message shows
            // as mode=jinke and accountType=3.
            saved.setAccountList(Collections.singletonList(new UserInfo().setAccountName("ann@mail.example")
                    .setAccessToken(earlier.getAccessToken()).setLoginMode(3).setOpenId(earlier.getOpenId())));
            // commit writes synchronously, so the values are stored before super.onCreate runs.
            getSharedPreferences(Constants.SP_NAME, MODE_PRIVATE).edit()
                    .putString("oauth", GsonUtils.getGson().toJson(saved))
                    .putLong("TOKEN_SURVIVAL_TIME", System.currentTimeMillis() / 1000 + earlier.getExpiresIn())
                    .commit();
            super.onCreate();
        }
    }

    @Test
    public void storedUnexpiredTokenLogsInWithoutTheDialog() {
        GameHost host = new GameHost().launch();
        host.unity.setLoginListener();
        host.unity.showLogin();
        host.awaitUnity("loginSuccess", 1);

        assertEquals("mode=jinke&accountName=ann@mail.example&accountType=3&openId=" + earlier.getOpenId()
                + "&accessToken=" + earlier.getAccessToken() + "&userId=", GameHost.unityMessages("loginSuccess").get(0));
        // The stored token is refreshed once; no new sign-in request is expected.
        assertEquals(1, host.server.received("/v2/refresh_token").size());
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        host.server.stop();
    }
}
