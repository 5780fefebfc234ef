/*
 * Drives the email sign-in form of the login dialog through its refusals and its success.
 * Malformed input is refused on the device with a toast and sends nothing to the server. Server
 * errors arrive both as a toast and as a loginError message. A correct email and password end in a
 * loginSuccess message. The private signIn helper fills the form and then idles the host, so each
 * assertion sees the finished round trip.
 */
package com.braletor.unityCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.braletor.GameHost;
import com.evlato.sdk.ui.activity.WebBrowsingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EmailLoginTest {

    @Test
    public void emailLoginRefusesBadInputThenReportsServerErrorsThenLogsIn() {
        GameHost host = new GameHost().launch();
        // The only account the server knows. Logins with other emails or passwords are refused by
        // the server.
        host.server.addAccount("ann@mail.example", "secret1");
        host.unity.setLoginListener();
        host.unity.showLogin();
        host.idle();
        GameHost.startedFrom(host.activity, WebBrowsingActivity.class);
        // Picks the email option in the dialog that showLogin opened, which shows the email and
        // password fields.
        GameHost.viewWithBackground("email").performClick();

        // The email has no @, so it is refused on the device with a toast.
        signIn(host, "ann-at-mail", "secret1");
        assertEquals("Please enter the correct email", ShadowToast.getTextOfLatestToast());
        // "bad!" holds a character that is neither letter nor digit, and it has 4 characters,
        // outside the 6 to 15 range.
        signIn(host, "ann@mail.example", "bad!");
        assertEquals("The password must be composed of letters and numbers from 6 to 15 digits",
                ShadowToast.getTextOfLatestToast());
        // Both refusals above happened before any request, so the login endpoint has not been hit.
        assertTrue(host.server.received("/v2/login_account").isEmpty());

        // The server rejects an unknown email. awaitUnity waits until the loginError count reaches
        // 1.
        signIn(host, "bob@mail.example", "secret1");
        host.awaitUnity("loginError", 1);
        assertEquals("account not exists", ShadowToast.getTextOfLatestToast());
        signIn(host, "ann@mail.example", "secret2");
        host.awaitUnity("loginError", 2);
        assertEquals("wrong account name or password", ShadowToast.getTextOfLatestToast());
        // The message format is code=<server code>&errorMsg=<server message>. Index 1 is the
        // second loginError, the wrong password.
        assertEquals("code=1102&errorMsg=wrong account name or password", GameHost.unityMessages("loginError").get(1));

        signIn(host, "ann@mail.example", "secret1");
        host.awaitUnity("loginSuccess", 1);
        // userId= ends the pattern with nothing after it, so the success message carries an empty
        // userId.
        assertTrue(GameHost.unityMessages("loginSuccess").get(0).matches(
                "mode=jinke&accountName=ann@mail.example&accountType=3&openId=\\w+&accessToken=\\w+&userId="));
        host.server.stop();
    }

    /**
     * Fills the two fields that GameHost.viewWithText finds by their texts, presses Sign in, then
     * idles the host. Toasts and server answers are therefore in place when the caller asserts.
     */
    private static void signIn(GameHost host, String email, String password) {
        ((EditText) GameHost.viewWithText("Email address")).setText(email);
        ((EditText) GameHost.viewWithText("Password")).setText(password);
        GameHost.viewWithText("Sign in").performClick();
        host.idle();
    }
}
