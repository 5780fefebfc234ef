/*
 * With the local user center selected, registers gravity and gyroscope sensors on the sensor
 * manager, starts each through the Unity bridge and sends one reading to each. It then checks the
 * comma-joined readings Unity receives, the vibration length, and the store intent from
 * gotoMarket.
 */
package com.braletor.engine_common.SdkImpl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Vibrator;

import com.braletor.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocalDeviceTest {

    @Test
    public void sensorsVibrateAndMarketReachTheDevice() {
        GameHost.useLocalUserCenter();
        GameHost host = new GameHost().launch();
        // The sensors are added before the bridge starts listening, so they exist when it
        // registers for them.
        ShadowSensorManager sensors = shadowOf(host.app.getSystemService(SensorManager.class));
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        sensors.addSensor(gravity);
        sensors.addSensor(gyroscope);

        // The listener is set first, and each start call then registers for one sensor.
        host.unity.setSensorListener();
        host.unity.startGyroscopeSensor();
        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(gyroscope, new float[] {0.5f, -1.0f, 2.0f}).build(), gyroscope);
        host.unity.startGravitySensor();
        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(gravity, new float[] {0.0f, 9.8f, 0.1f}).build(), gravity);
        // Drains queued main-thread work before the messages to Unity are read.
        host.idle();
        // Each reading arrives as its three floats in Float.toString form, joined by commas.
        assertEquals(Collections.singletonList("0.5,-1.0,2.0"), GameHost.unityMessages("gyroscopeMsg"));
        assertEquals(Collections.singletonList("0.0,9.8,0.1"), GameHost.unityMessages("gravityMsg"));

        host.unity.startVibrate(300);
        // The vibrator receives the same millisecond count passed to startVibrate.
        assertEquals(300, shadowOf(host.app.getSystemService(Vibrator.class)).getMilliseconds());

        host.unity.gotoMarket();
        Intent market = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market URL names the app's own package.
        assertEquals(Uri.parse("market://details?id=" + host.app.getPackageName()), market.getData());
        host.server.stop();
    }
}
