/*
 * Covers goToWeb, which opens WebViewActivity on the page the game names. The tests reach the
 * WebView inside the content frame and check the loaded URL. A URL without a scheme finishes the
 * web screen at once. Once MainActivity has been destroyed, nothing is started at all. A second
 * test feeds two host-lookup errors to the WebView's own client and checks that the page is
 * reloaded only once.
 */
package com.braletor.unityCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braletor.GameHost;
import com.evlato.sdk.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GoToWebTest {

    @Test
    public void goToWebOpensTheWebPageAndDropsAnInvalidUrlOrAGoneScreen() {
        GameHost host = new GameHost().launch();

        host.unity.goToWeb("https://news.example/notice?id=3");
        // startedFrom returns a controller for the activity started from the game screen, and get
        // gives the activity itself.
        WebViewActivity web = GameHost.startedFrom(host.activity, WebViewActivity.class).get();
        // The content view's first child is a frame whose first child is the WebView.
        ViewGroup frame = (ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://news.example/notice?id=3", shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl());

        // "notice" has no scheme or host. A web screen is still started, but it is already
        // finishing.
        host.unity.goToWeb("notice");
        assertTrue(GameHost.startedFrom(host.activity, WebViewActivity.class).get().isFinishing());

        // The game's screen is gone: nothing to open the page from.
        host.main.pause().stop().destroy();
        host.unity.goToWeb("https://news.example/notice?id=3");
        // No activity is started from the destroyed game screen.
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        host.server.stop();
    }

    @Test
    public void aLastingLoadErrorReloadsThePageOnce() {
        GameHost host = new GameHost().launch();

        host.unity.goToWeb("https://news.example/notice?id=3");
        WebViewActivity web = GameHost.startedFrom(host.activity, WebViewActivity.class).get();
        ViewGroup frame = (ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        WebView view = (WebView) frame.getChildAt(0);
        // The client the activity installed on the WebView. Calling it directly stands for the
        // page failing.
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The page fails, and fails again after the reload.
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "https://news.example/notice?id=3");
        // The second error comes after the reload that the first error caused. It must not lead to
        // a further reload, so the count stays at 1.
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "https://news.example/notice?id=3");

        assertEquals(1, shadowOf(view).getReloadInvocations());
        host.server.stop();
    }
}
