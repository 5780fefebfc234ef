/*
 * Checks that a Back key press in the game activity is consumed and turned into one "isExitWindow"
 * message to Unity, while the activity stays open.
 */
package com.braletor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.braletor.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BackKeyTest {

    @Test
    public void backIsConsumedAndUnityIsToldToShowItsExitWindow() {
        GameHost host = new GameHost().launch();

        // The down event must return true, meaning the activity handled Back itself instead of
        // passing it on.
        assertTrue(host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.idle();
        // Exactly one message arrives, although both a down and an up event were dispatched.
        assertEquals(Collections.singletonList("isExitWindow"), GameHost.unityMessages("isExitWindow"));
        assertFalse(host.activity.isFinishing());
        host.server.stop();
    }
}
