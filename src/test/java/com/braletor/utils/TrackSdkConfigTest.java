package com.braletor.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackSdkConfigTest {

    @Test
    public void initKeepsEveryAssetPairAsConfigKeysJson() throws Exception {
        TrackSdkConfig.getInstance().init(RuntimeEnvironment.getApplication());

        JSONObject keys = new JSONObject(TrackSdkConfig.getInstance().getConfigKeys());
        assertEquals("google", keys.getString("store_name"));
        assertEquals("google", TrackSdkConfig.getInstance().get("store_name"));
    }
}
