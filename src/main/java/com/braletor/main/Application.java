/*
 * Initializes the tracking config, SDK config, user center and logging helpers with the
 * application context when the process starts, so they are ready before any activity's onCreate
 * runs.
 */
package com.braletor.main;

import com.braletor.engine_common.SdkImpl.UserCenterImpl;
import com.braletor.engine_common.utils.LogConfig;
import com.braletor.engine_common.utils.SdkConfig;
import com.braletor.utils.TrackSdkConfig;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();

        TrackSdkConfig.getInstance().init(getApplicationContext());
        SdkConfig.getInstance();
        SdkConfig.init(getApplicationContext());
        UserCenterImpl.getInstance().init(getApplicationContext());
        LogConfig.init(getApplicationContext());
    }


}
