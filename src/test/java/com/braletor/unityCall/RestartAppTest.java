/*
 * Checks restartApp. It starts RestartAppService with the action restartApp and ends the process.
 * The service, once started, relaunches CheckPermissionsActivity in a new task and ends its
 * process too. NoExit is installed as the security manager, so each System.exit call is recorded
 * and thrown instead of stopping the test JVM. The manager is removed in finally.
 */
package com.braletor.unityCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.braletor.GameHost;
import com.braletor.activity.CheckPermissionsActivity;
import com.evlato.sdk.service.RestartAppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RestartAppTest {

    /** Turns System.exit into a SecurityException, so the process end is seen and the JVM lives on. */
    @SuppressWarnings("removal")
    static final class NoExit extends SecurityManager {
        /**
         * Synchronized, so the exit calls that add here and the await that reads the size do not
         * race.
         */
        final List<Integer> exits = Collections.synchronizedList(new ArrayList<>());

        /**
         * Allows every permission, so installing this manager blocks nothing except exit.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        /**
         * Records the status, then throws, so the exit call unwinds instead of ending the JVM.
         */
        @Override
        public void checkExit(int status) {
            exits.add(status);
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void restartAppEndsTheProcessAndItsServiceRelaunchesTheGame() {
        GameHost host = new GameHost().launch();
        NoExit noExit = new NoExit();
        System.setSecurityManager(noExit);
        try {
            // restartApp ends in exit, which NoExit turns into this exception. The service has
            // already been asked to start.
            assertThrows(SecurityException.class, () -> host.unity.restartApp());
            Intent service = shadowOf(host.app).getNextStartedService();
            assertEquals(RestartAppService.class.getName(), service.getComponent().getClassName());
            assertEquals("restartApp", service.getAction());

            Robolectric.buildService(RestartAppService.class, service).create().startCommand(0, 1);
            // Two exits in all: one from restartApp and one from the service.
            host.await(() -> noExit.exits.size() == 2);
            Intent relaunch = shadowOf(host.app).getNextStartedActivity();
            assertEquals(CheckPermissionsActivity.class.getName(), relaunch.getComponent().getClassName());
            // The relaunch is started from outside an activity, so it needs
            // FLAG_ACTIVITY_NEW_TASK.
            assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        } finally {
            // Removes NoExit even when a check fails, so later tests can exit normally.
            System.setSecurityManager(null);
        }
        host.server.stop();
    }
}
