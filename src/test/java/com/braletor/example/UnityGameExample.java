package com.braletor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.braletor.GameHost;
import com.evlato.sdk.ui.activity.WebBrowsingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Unity game's part: starts the stand-in server and the app from its launcher, then calls
 * UnityCallImpl as the game does. Every Unity message is printed. Not part of the default test run:
 * mvn -B test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UnityGameExample {

    @Test
    public void playTheGame() {
        GameHost host = new GameHost().launch();

        host.unity.setLoginListener();
        host.unity.showLogin();
        host.idle();
        Activity login = GameHost.startedFrom(host.activity, WebBrowsingActivity.class).get();
        GameHost.viewWithText("Guest login").performClick();
        host.awaitUnity("loginSuccess", 1);
        host.server.stop();
    }
}
