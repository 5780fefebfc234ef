/*
 * Checks guest login from the login dialog. Pressing Guest login registers an anonymous account
 * once, reports loginSuccess in guest mode and finishes the dialog. The test then zeroes
 * TOKEN_SURVIVAL_TIME and stops the server, so the next guest login must fail with loginError.
 * After that, showLogin must open the dialog again.
 */
package com.braletor.unityCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.braletor.GameHost;
import com.evlato.sdk.utils.SpUtils;
import com.evlato.sdk.ui.activity.WebBrowsingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GuestLoginTest {

    @Test
    public void guestLoginRegistersAGuestAndClosesTheDialogAndAfterAFailedOneTheDialogOpensAgain() {
        GameHost host = new GameHost().launch();
        host.unity.setLoginListener();
        host.unity.showLogin();
        host.idle();
        // Kept so the test can check later that the dialog closes after a successful login.
        Activity login = GameHost.startedFrom(host.activity, WebBrowsingActivity.class).get();
        GameHost.viewWithText("Guest login").performClick();
        host.awaitUnity("loginSuccess", 1);

        // Exactly one registration request, so the login neither registered twice nor retried.
        assertEquals(1, host.server.received("/v2/register_anonymous").size());
        assertTrue(GameHost.unityMessages("loginSuccess").get(0).matches(
                "mode=guest&accountName=guest_\\w+&accountType=1&openId=\\w+&accessToken=\\w+&userId="));
        assertTrue(login.isFinishing());

        // Later the token has expired and the server cannot be reached: the guest login fails,
        // and the next login opens the dialog again.
        SpUtils.putLong(host.app, "TOKEN_SURVIVAL_TIME", 0L);
        // With the server down, the guest login that follows cannot reach it and must end in
        // loginError. The server is not stopped again at the end.
        host.server.stop();
        host.unity.showLogin();
        host.idle();
        // A new dialog is open, so the click below presses its Guest login button.
        GameHost.startedFrom(host.activity, WebBrowsingActivity.class);
        GameHost.viewWithText("Guest login").performClick();
        host.awaitUnity("loginError", 1);
        // After the failed guest login, showLogin must start WebBrowsingActivity again rather than
        // answer on its own.
        host.unity.showLogin();
        host.idle();
        assertEquals(WebBrowsingActivity.class.getName(),
                shadowOf(host.activity).getNextStartedActivity().getComponent().getClassName());
    }
}
