/*
 * Drives the Facebook button on the login screen twice. The first result makes the profile request
 * fail; the second succeeds. Launching the game and calling showLogin through the Unity bridge
 * starts WebBrowsingActivity. Each click there starts an activity for result, and the test feeds
 * the reply back through its shadow. The failed round must log onError(Facebook) and send no
 * other_login request. The successful round must post account type 6 with the Facebook id and
 * token and report a third-party login to Unity.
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
import com.facebook.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FacebookLoginTest {

    @Test
    public void facebookSignInLogsInAsType6AndAFailedProfileRequestIsAnError() {
        GameHost host = new GameHost().launch();
        host.unity.setLoginListener();
        host.unity.showLogin();
        // idle lets the login activity start before it is looked up.
        host.idle();
        Activity login = GameHost.startedFrom(host.activity, WebBrowsingActivity.class).get();

        // An expired token: the Graph "me" request fails.
        GameHost.viewWithBackground("facebook").performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_USER_ID, "fb-2003")
                        .putExtra(LoginManager.EXTRA_EXPIRES, 1L));
        // Waits on the log line, because this failure sends neither a request nor a Unity message.
        host.await(() -> ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(l -> l.msg.startsWith("onError(Facebook)")));
        assertTrue(host.server.received("/v2/other_login").isEmpty());

        GameHost.viewWithBackground("facebook").performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_TOKEN, "fb-token-fb-2002").putExtra(LoginManager.EXTRA_USER_ID, "fb-2002"));
        host.awaitUnity("loginSuccess", 1);

        StandInServer.Received request = host.server.received("/v2/other_login").get(0);
        assertEquals("6", request.str("account_type"));
        assertEquals("fb-2002", request.str("other_open_id"));
        assertEquals("fb-token-fb-2002", request.str("other_token"));
        String msg = GameHost.unityMessages("loginSuccess").get(0);
        // userId is the Facebook user id, an underscore and the account type: fb-2002 gives
        // fb-2002_6; the message itself is the assertion text.
        assertTrue(msg, msg.startsWith("mode=third&") && msg.contains("&accountType=6&") && msg.endsWith("&userId=fb-2002_6"));
    }
}
