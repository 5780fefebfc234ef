/*
 * Denies the write and read storage permissions, then checks that showPermissions requests both
 * again from the game screen, in that order.
 */
package com.braletor.unityCall;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.braletor.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShowPermissionsTest {

    @Test
    public void showPermissionsRequestsTheStoragePermissionsAgain() {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        GameHost host = new GameHost().launch();
        // Denied permissions count as not granted, so showPermissions has something to request.
        shadowOf(host.app).denyPermissions(storage);

        host.unity.showPermissions();
        // The array must match in order.
        assertArrayEquals(storage, shadowOf(host.activity).getLastRequestedPermission().requestedPermissions);
        host.server.stop();
    }
}
