package com.braletor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.braletor.GameHost;
import com.example.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

/**
 * Plays the Unity game's part: starts the stand-in server and the app from its launcher, then calls
 * UnityCallImpl as the game does. The Unity stand-in prints every message it gets. Not part of the
 * default test run: mvn -B test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UnityGameExample {

    @Test
    public void playTheGame() throws Exception {
        GameHost host = new GameHost().launch();

        host.guestLogin();
        host.unity.roleLogin(7, "role9", "Hero", 12, 2, 1, 30, 0, 1700000000, 500, "{}", 1);
        host.unity.customizeEvent(9001, "{\"level\":3}");

        host.unity.setPayListener();
        host.unity.initPay(7, "tok123", 1, "player", "open42");
        host.unity.launchPay("gem_100", "cp-1", "Gems", 99, "USD", 7, "role9", "cpOpen", "Hero", 12, 2, "");
        shadowOf(host.activity).receiveResult(host.awaitPurchaseScreen(), Activity.RESULT_OK, null);

        host.unity.setOnShareListener();
        host.unity.googleShare("Play with me", File.createTempFile("shot", ".png").getPath(), "https://game.example");
        shadowOf(host.activity).receiveResult(shadowOf(host.activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);

        host.unity.getFriendList();
        host.unity.logout();
        host.awaitUnity("logoutSuccess", 1);
        for (StandInServer.Received r : host.server.received()) {
            System.out.println("server got " + r.host + r.path);
        }
        host.server.stop();
    }
}
