/*
 * Calls googleShare twice and feeds each started activity's result back through the game
 * activity's shadow. The first call must start an ACTION_SEND intent carrying text, link and image
 * and gets RESULT_OK. The second gets RESULT_CANCELED. Unity must then hold exactly one
 * shareSuccess and one shareCancel.
 */
package com.quanorix.firebaselib.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.braletor.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GoogleShareTest {

    @Test
    public void googleShareResultsReachUnity() throws Exception {
        GameHost host = new GameHost().launch();
        host.unity.setOnShareListener();
        String image = File.createTempFile("shot", ".png").getPath();

        host.unity.googleShare("Play with me", image, "https://game.example/invite");
        ShadowActivity.IntentForResult share = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        // Text and link are joined with one newline into EXTRA_TEXT.
        assertEquals("Play with me\nhttps://game.example/invite", share.intent.getStringExtra(Intent.EXTRA_TEXT));
        // The image goes as EXTRA_STREAM; only its presence is checked.
        assertNotNull(share.intent.getParcelableExtra(Intent.EXTRA_STREAM));
        shadowOf(host.activity).receiveResult(share.intent, Activity.RESULT_OK, null);
        host.idle();

        host.unity.googleShare("Play with me", image, "https://game.example/invite");
        shadowOf(host.activity).receiveResult(shadowOf(host.activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        host.idle();

        assertEquals(Arrays.asList("shareSuccess"), GameHost.unityMessages("shareSuccess"));
        // A cancelled result is reported as shareCancel, not as an error.
        assertEquals(Arrays.asList("shareCancel"), GameHost.unityMessages("shareCancel"));
    }
}
