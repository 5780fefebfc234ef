package com.braletor.lib_billing.common.util;

import static org.junit.Assert.assertEquals;

import com.braletor.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhoneInfoInitTest {

    @Test
    public void initReadsTheAppAndDeviceAndAFailedReflectionKeepsThem() {
        GameHost host = new GameHost();
        PhoneInfo.init(host.app);
        assertEquals("com.braletor", PhoneInfo.getAppPkg());
        assertEquals("1.0", PhoneInfo.getVersionName());
        assertEquals(8, PhoneInfo.getVersionCode());
        assertEquals(host.app.getResources().getDisplayMetrics().widthPixels, PhoneInfo.getScreenWidth());

        // This build has no com.quanorix.LoadClass, so the reflection finds no data.
        GetPhoneInfoUtil.getPhoneInfoByReflect(host.app);
        assertEquals("com.braletor", PhoneInfo.getAppPkg());
        assertEquals("1.0", PhoneInfo.getVersionName());
        host.server.stop();
    }
}
