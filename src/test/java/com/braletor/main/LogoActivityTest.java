/*
 * Checks the splash screen against the main looper's virtual clock. It shows an ImageView logo
 * first. It starts MainActivity and finishes itself only once three seconds have passed, and not
 * at 2.9 seconds.
 */
package com.braletor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braletor.GameHost;
import com.braletor.R;
import com.braletor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogoActivityTest {

    @Test
    public void splashShowsTheLogoThenOpensTheGameAfterThreeSeconds() {
        // The host is built but not launched. This test uses only its server, which is stopped at
        // the end.
        GameHost host = new GameHost();
        LogoActivity splash = Robolectric.buildActivity(LogoActivity.class).setup().get();

        ViewGroup content = splash.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0).findViewById(R.id.logo) instanceof ImageView);
        // 2900 ms is just short of three seconds, so no activity may have been started yet and the
        // splash must still be open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Another 100 ms brings the total to 3000 ms. The delayed start of MainActivity runs, and
        // the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        host.server.stop();
    }
}
