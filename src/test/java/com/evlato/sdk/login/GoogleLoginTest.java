/*
 * Drives the Google button on the login screen through two cancels and one sign-in. Showing login
 * through the Unity bridge starts WebBrowsingActivity. Each click there starts the Google sign-in
 * intent for result, and the test feeds replies back through the activity's shadow. Both cancels
 * must be logged as onCancel(Google), never as an error, and must send no other_login request and
 * no loginSuccess. The successful reply must post account type 5 with the Google id and token.
 */
package com.evlato.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.braletor.GameHost;
import com.evlato.sdk.ui.activity.WebBrowsingActivity;
import com.example.server.StandInServer;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GoogleLoginTest {

    @Test
    public void googleSignInLogsInAsType5AndCancelLogsInNobody() {
        GameHost host = new GameHost().launch();
        host.unity.setLoginListener();
        host.unity.showLogin();
        host.idle();
        Activity login = GameHost.startedFrom(host.activity, WebBrowsingActivity.class).get();

        GameHost.viewWithBackground("google").performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.getAction());
        // First cancel: RESULT_CANCELED with no data at all.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        host.idle();
        assertTrue(host.server.received("/v2/other_login").isEmpty());
        assertTrue(GameHost.unityMessages("loginSuccess").isEmpty());
        // The user closes the sign-in screen: Google reports SIGN_IN_CANCELLED, a cancel too.
        GameHost.viewWithBackground("google").performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED,
                new Intent().putExtra(GoogleSignIn.EXTRA_STATUS, 12501));
        host.idle();
        // Exactly two cancel lines, one for the null-data result and one for the status-coded
        // result.
        assertEquals(2, ShadowLog.getLogsForTag("LogUtils").stream().filter(l -> l.msg.equals("onCancel(Google)")).count());
        assertTrue(ShadowLog.getLogsForTag("LogUtils").stream().noneMatch(l -> l.msg.startsWith("onError(Google)")));

        GameHost.viewWithBackground("google").performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-1001").putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "g-token")
                        .putExtra(GoogleSignIn.EXTRA_ACCOUNT_NAME, "gail@example.com"));
        // Only this third round may produce a loginSuccess message.
        host.awaitUnity("loginSuccess", 1);

        StandInServer.Received request = host.server.received("/v2/other_login").get(0);
        assertEquals("5", request.str("account_type"));
        assertEquals("g-1001", request.str("other_open_id"));
        assertEquals("g-token", request.str("other_token"));
        String msg = GameHost.unityMessages("loginSuccess").get(0);
        // userId joins the Google id and account type with an underscore: g-1001 gives g-1001_5.
        assertTrue(msg, msg.startsWith("mode=third&") && msg.contains("&accountType=5&") && msg.endsWith("&userId=g-1001_5"));
    }
}
