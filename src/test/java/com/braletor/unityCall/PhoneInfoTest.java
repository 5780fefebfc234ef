/*
 * Checks the device and configuration reads the game makes through host.unity. getPhoneMessages
 * must return JSON with the app id, platform id, channel and package under the keys shown. The
 * notch info is an empty string here. getConfigKeys must return exactly the entries of the
 * TrackSdkConfig.properties asset.
 */
package com.braletor.unityCall;

import static org.junit.Assert.assertEquals;

import com.braletor.GameHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStream;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhoneInfoTest {

    @Test
    public void gameReadsDeviceInfoNotchAndConfigKeys() throws Exception {
        GameHost host = new GameHost().launch();

        JSONObject phone = new JSONObject(host.unity.getPhoneMessages());
        assertEquals("1001", phone.getString("sAppId"));
        assertEquals("3", phone.getString("mPlamformID"));
        assertEquals("google", phone.getString("sChannel"));
        assertEquals("com.braletor", phone.getString("sAppPkg"));

        // The test device has no notch info, so the answer is an empty string.
        assertEquals("", host.unity.getPhoneNotchInfo());

        Properties config = new Properties();
        try (InputStream in = host.app.getAssets().open("TrackSdkConfig.properties")) {
            config.load(in);
        }
        JSONObject keys = new JSONObject(host.unity.getConfigKeys());
        // The counts must match, and each asset key must have the same value, so the JSON holds
        // the asset's entries and no others.
        assertEquals(config.size(), keys.length());
        for (String key : config.stringPropertyNames()) {
            assertEquals(config.getProperty(key), keys.getString(key));
        }
        host.server.stop();
    }
}
