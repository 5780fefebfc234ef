/*
 * Drives the sign-up form of the login dialog. A confirm password that differs is refused on the
 * device and sends nothing. An email the server already has is refused with code 1105, shown as a
 * toast and sent as loginError. A new email signs up and is reported as loginSuccess, like an
 * email login. The private signUp helper fills the three fields, presses Sign up and idles the
 * host.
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
public class RegisterTest {

    @Test
    public void signUpRefusesMismatchAndTakenEmailThenLogsIn() {
        GameHost host = new GameHost().launch();
        // Makes this email taken for the second attempt.
        host.server.addAccount("taken@mail.example", "secret1");
        host.unity.setLoginListener();
        host.unity.showLogin();
        host.idle();
        GameHost.startedFrom(host.activity, WebBrowsingActivity.class);
        GameHost.viewWithBackground("email").performClick();
        // Switches the email form to sign-up, which adds the confirm password field.
        GameHost.viewWithText("No account? Sign up now!").performClick();

        // The passwords differ, so the form is refused on the device.
        signUp(host, "new@mail.example", "secret1", "secret2");
        assertEquals("Confirm password is wrong", ShadowToast.getTextOfLatestToast());
        // The mismatch is caught before any request.
        assertTrue(host.server.received("/v2/register_account").isEmpty());

        signUp(host, "taken@mail.example", "secret1", "secret1");
        host.awaitUnity("loginError", 1);
        assertEquals("email already exist", ShadowToast.getTextOfLatestToast());
        // The same code=...&errorMsg=... format that email login errors use.
        assertEquals("code=1105&errorMsg=email already exist", GameHost.unityMessages("loginError").get(0));

        signUp(host, "new@mail.example", "secret1", "secret1");
        host.awaitUnity("loginSuccess", 1);
        // A new account is reported in email mode: mode=jinke and accountType 3.
        assertTrue(GameHost.unityMessages("loginSuccess").get(0).matches(
                "mode=jinke&accountName=new@mail.example&accountType=3&openId=\\w+&accessToken=\\w+&userId="));
        host.server.stop();
    }

    /**
     * Idling after the click lets the toast and any server answer arrive before the caller
     * asserts.
     */
    private static void signUp(GameHost host, String email, String password, String confirm) {
        ((EditText) GameHost.viewWithText("Email address")).setText(email);
        ((EditText) GameHost.viewWithText("Password")).setText(password);
        ((EditText) GameHost.viewWithText("ConfirmPassword")).setText(confirm);
        GameHost.viewWithText("Sign up").performClick();
        host.idle();
    }
}
