/*
 * Drives the launcher activity through its storage-permission gate twice. In the first run the
 * player denies and cancels, so no game starts. In the second the player denies, opens the app's
 * settings page, grants there and returns, so the game activity starts and the gate finishes. It
 * then builds the game activity from the intent the gate sent and checks the start-up server
 * calls, the billing flag and the billing init log line. Both runs share one GameHost, whose idle
 * call drains queued work after each dialog click.
 */
package com.braletor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.braletor.GameHost;
import com.braletor.lib_billing.common.BillStartUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {

    /**
     * The two storage permissions the gate asks for; assertArrayEquals compares them index by
     * index, so their order matters.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * One denied result per entry in STORAGE, so the two arrays line up index by index in
     * onRequestPermissionsResult.
     */
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    @Test
    public void launcherGateOpensTheGameOnceStorageIsGranted() throws Exception {
        GameHost host = new GameHost();
        // The app's own launch intent, so each gate is built as the system would start it from the
        // home screen.
        Intent launcher = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());

        // Denied, then "cancel": the gate closes and the game never opens.
        CheckPermissionsActivity gate = Robolectric.buildActivity(CheckPermissionsActivity.class, launcher).setup().get();
        // setup() runs the gate through create, start and resume, and by then it must already have
        // asked for exactly these permissions.
        assertArrayEquals(STORAGE, shadowOf(gate).getLastRequestedPermission().requestedPermissions);
        // The denial is what makes the gate show its dialog, which the next line answers.
        gate.onRequestPermissionsResult(0, STORAGE, DENIED);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.idle();
        assertTrue(gate.isFinishing());
        // The first started activity is the permission request itself, and a second poll returning
        // null shows that the cancel started nothing more, in particular not the game.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gate).getNextStartedActivity().getAction());
        assertNull(shadowOf(gate).getNextStartedActivity());

        // Denied, then "settings": the app details page opens; granted there, the game opens on return.
        ActivityController<CheckPermissionsActivity> again = Robolectric.buildActivity(CheckPermissionsActivity.class, launcher).setup();
        // The permission request intent is taken off the queue first, so the settings intent is
        // the next one left to read.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(again.get()).getNextStartedActivity().getAction());
        again.get().onRequestPermissionsResult(0, STORAGE, DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();
        Intent settings = shadowOf(again.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data names the app's own package, so the settings page shows this app's details.
        assertEquals("package:com.braletor", settings.getDataString());
        // The grant happens on the application's shadow before the pause and resume, so the gate
        // sees it when it checks again on resume.
        shadowOf(host.app).grantPermissions(STORAGE);
        again.pause().resume();
        Intent game = shadowOf(again.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        // The gate closes behind the game, so Back from the game does not land on it.
        assertTrue(again.get().isFinishing());

        // The application start activated the device and initialised the app on the account server;
        // the game screen set up the Google store's billing.
        Robolectric.buildActivity(MainActivity.class, game).setup();
        // Waits up to 15 seconds for one device activation, whose path carries two numeric
        // segments after the endpoint name, here 1001 and 3.
        assertEquals("/v2/device_activate/1001/3", host.server.awaitReceived("/v2/device_activate", 1, 15000).get(0).path);
        // The app-init call is polled for rather than asserted at once, since it can arrive after
        // the activity set-up returns.
        host.await(() -> host.server.received("/v2/app-init").size() == 1);
        // The flag and the log line together show that, with no store override, the purchase
        // manager was chosen and its SDK init ran.
        assertTrue(BillStartUp.isJinke);
        assertTrue(ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(l -> l.msg.equals("GooglePurchaseManager--initSdk")));
        host.server.stop();
    }
}
