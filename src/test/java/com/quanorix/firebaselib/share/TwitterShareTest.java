/*
 * Calls twitterShare twice. The first call, made without a sign-in, starts TwitterAuthClient
 * authorization, and the test feeds back a token, user id and name. The second call starts
 * ComposerActivity with the joined text and the image. Upload results then arrive as app-wide
 * broadcasts, one success and one failure, which Unity must receive as exactly one shareSuccess
 * and one shareError. Starting a second MainActivity must leave no UPLOAD_SUCCESS receiver tied to
 * the first activity's context.
 */
package com.quanorix.firebaselib.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.braletor.GameHost;
import com.braletor.activity.MainActivity;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TwitterShareTest {

    @Test
    public void twitterShareSignsInFirstThenReportsTheUpload() throws Exception {
        GameHost host = new GameHost().launch();
        host.unity.setOnShareListener();
        String image = File.createTempFile("shot", ".png").getPath();

        host.unity.twitterShare("Beat my score", image, "https://game.example/score");
        Intent authorize = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        assertEquals(TwitterAuthClient.ACTION_AUTHORIZE, authorize.getAction());
        shadowOf(host.activity).receiveResult(authorize, Activity.RESULT_OK, new Intent()
                .putExtra(TwitterAuthClient.EXTRA_TOKEN, "tw-token").putExtra(TwitterAuthClient.EXTRA_USER_ID, 5005L)
                .putExtra(TwitterAuthClient.EXTRA_USER_NAME, "tess"));
        host.idle();

        host.unity.twitterShare("Beat my score", image, "https://game.example/score");
        // getNextStartedActivity, not the for-result form, because the composer reports back
        // through broadcasts rather than an activity result.
        Intent compose = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(ComposerActivity.ACTION_COMPOSE, compose.getAction());
        assertEquals("Beat my score\nhttps://game.example/score", compose.getStringExtra(ComposerActivity.EXTRA_TEXT));
        assertNotNull(compose.getParcelableExtra(ComposerActivity.EXTRA_IMAGE));
        // Success carries the tweet id and failure carries the compose intent as a retry; both go
        // to the application, so any registered receiver sees them.
        host.app.sendBroadcast(new Intent("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS").putExtra("EXTRA_TWEET_ID", 77L));
        host.app.sendBroadcast(new Intent("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE")
                .putExtra("EXTRA_RETRY_INTENT", compose));
        // idle delivers the two broadcasts before the messages are counted.
        host.idle();

        assertEquals(Arrays.asList("shareSuccess"), GameHost.unityMessages("shareSuccess"));
        assertEquals(Arrays.asList("shareError"), GameHost.unityMessages("shareError"));

        // A second game screen starts: the first one keeps no upload receiver.
        Robolectric.buildActivity(MainActivity.class, host.activity.getIntent()).setup();
        for (ShadowApplication.Wrapper w : shadowOf(host.app).getRegisteredReceivers()) {
            // Fails only for a receiver registered with the first activity's base context that
            // still listens for UPLOAD_SUCCESS.
            assertFalse(w.getContext() == host.activity.getBaseContext()
                    && w.getIntentFilter().hasAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS"));
        }
    }
}
