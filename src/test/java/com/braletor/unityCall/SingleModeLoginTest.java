/*
 * Checks that a build whose TrackSdkConfig.properties carries single=1 logs a guest in directly
 * from showLogin. SingleBuild rewrites the bundled properties into a temporary zip and adds it to
 * the asset paths before the base Application starts, so start-up code reads the altered file. The
 * test then asks for login through the Unity bridge. It checks the single loginSuccess message and
 * the single register_anonymous request, that no activity was started, and that overGame(3) is
 * null.
 */
package com.braletor.unityCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.braletor.GameHost;
import com.braletor.main.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = SingleModeLoginTest.SingleBuild.class)
public class SingleModeLoginTest {

    /** The app built with single=1 in TrackSdkConfig.properties (laid over the asset before the app starts). */
    public static class SingleBuild extends Application {
        @Override
        public void onCreate() {
            try (InputStream in = getAssets().open("TrackSdkConfig.properties")) {
                Properties config = new Properties();
                config.load(in);
                // All other keys from the bundled file are kept; only single is added or replaced.
                config.setProperty("single", "1");
                File overlay = File.createTempFile("single", ".apk");
                overlay.deleteOnExit();
                try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(overlay))) {
                    // The entry uses the assets/ prefix, so once the zip is added the asset
                    // manager finds it under the same name as the bundled file.
                    zip.putNextEntry(new ZipEntry("assets/TrackSdkConfig.properties"));
                    config.store(zip, null);
                }
                getAssets().addAssetPath(overlay.getPath());
            } catch (Exception e) {
                // Any I/O failure stops app creation with an AssertionError, so the test cannot
                // run against the unmodified configuration.
                throw new AssertionError(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void singleModeLogsInAGuestWithoutDialogOrFloatView() {
        GameHost host = new GameHost().launch();
        host.unity.setLoginListener();
        host.unity.showLogin();
        host.awaitUnity("loginSuccess", 1);

        // matches needs the whole string to fit, so userId must be empty at the end; \w+ accepts
        // any generated guest name, open id and token.
        assertTrue(GameHost.unityMessages("loginSuccess").get(0).matches(
                "mode=guest&accountName=guest_\\w+&accountType=1&openId=\\w+&accessToken=\\w+&userId="));
        assertEquals(1, host.server.received("/v2/register_anonymous").size());
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        assertNull(host.overGame(3));
        host.server.stop();
    }
}
