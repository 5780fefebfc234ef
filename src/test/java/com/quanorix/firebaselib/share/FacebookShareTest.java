/*
 * Calls facebookShare three times and feeds each started activity's result back through the game
 * activity's shadow. With no sign-in, the first call starts a LoginManager login instead of
 * sharing. The second call shares a link through ShareDialog with the quote and URL and gets
 * RESULT_OK. The third shares one photo by path and gets a result carrying an error extra. Unity
 * must then hold exactly one shareSuccess and one shareError.
 */
package com.quanorix.firebaselib.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.braletor.GameHost;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FacebookShareTest {

    @Test
    public void facebookSharesNeedASignInAndReportTheirResults() throws Exception {
        GameHost host = new GameHost().launch();
        host.unity.setOnShareListener();
        host.unity.facebookShare("Join my clan", "https://game.example/clan");
        Intent signIn = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.ACTION_LOGIN, signIn.getAction());
        // The device hands the sign-in result to MainActivity.onActivityResult.
        shadowOf(host.activity).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_TOKEN, "fb-token-4004").putExtra(LoginManager.EXTRA_USER_ID, "fb-4004"));
        host.idle();

        // The same call as the first; after the sign-in above it now opens the share dialog.
        host.unity.facebookShare("Join my clan", "https://game.example/clan");
        Intent link = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        assertEquals(ShareDialog.ACTION_SHARE, link.getAction());
        assertEquals("Join my clan", link.getStringExtra(ShareDialog.EXTRA_QUOTE));
        assertEquals("https://game.example/clan", link.getStringExtra(ShareDialog.EXTRA_CONTENT_URL));
        shadowOf(host.activity).receiveResult(link, Activity.RESULT_OK, null);
        host.idle();

        // The one-argument overload shares an image by file path; a temporary file gives it a path
        // that exists.
        host.unity.facebookShare(File.createTempFile("shot", ".png").getPath());
        Intent photo = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        List<Uri> photos = photo.getParcelableArrayListExtra(ShareDialog.EXTRA_PHOTOS);
        assertEquals(1, photos.size());
        shadowOf(host.activity).receiveResult(photo, Activity.RESULT_OK,
                new Intent().putExtra(ShareDialog.EXTRA_ERROR, "upload failed"));
        host.idle();

        // Exactly one message in each list also shows that the sign-in produced neither.
        assertEquals(Arrays.asList("shareSuccess"), GameHost.unityMessages("shareSuccess"));
        assertEquals(Arrays.asList("shareError"), GameHost.unityMessages("shareError"));
    }
}
