/*
 * Initialises PhoneInfo from the test application and checks the package, version name, version
 * code and screen width. It then runs the reflection lookup and checks that the values set by init
 * remain.
 */
package com.braletor.lib_billing.common.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhoneInfoInitTest {

    @Test
    public void initReadsTheAppAndDeviceAndAFailedReflectionKeepsThem() {
        Application app = RuntimeEnvironment.getApplication();
        PhoneInfo.init(app);
        assertEquals("com.braletor", PhoneInfo.getAppPkg());
        assertEquals("1.0", PhoneInfo.getVersionName());
        assertEquals(8, PhoneInfo.getVersionCode());
        // The expected width is read from the application's own display metrics.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, PhoneInfo.getScreenWidth());

        // This build has no com.quanorix.LoadClass, so the reflection finds no data.
        GetPhoneInfoUtil.getPhoneInfoByReflect(app);
        // Package and version name still hold the values from init after the lookup.
        assertEquals("com.braletor", PhoneInfo.getAppPkg());
        assertEquals("1.0", PhoneInfo.getVersionName());
    }
}
