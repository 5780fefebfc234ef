package com.quanorix.firebaselib;

import android.content.Context;
import android.util.Log;

import com.quanorix.firebaselib.config.AssetConfig;
import com.quanorix.firebaselib.event.GameFriendsProvider;
import com.quanorix.firebaselib.login.FacebookLoginer;
import com.quanorix.firebaselib.login.GoogleLoginer;
import com.quanorix.firebaselib.login.TwitterLoginer;

/**
 * Entry point of the library: loads the sign-in settings, then sets up the three loginers and the
 * friend list provider. Never throws, so the caller's later start-up steps still run.
 */
public class FirebaseSDK {
    public static void init(Context context) {
        Log.d("LogUtils", "FirebaseSDK--init");
        try {
            AssetConfig.init(context);
        } catch (Throwable e) {
            // The loginers still start; they report their own init failure.
            Log.i("LogUtils", "FirebaseSDK--AssetConfig load fail : " + e);
        }
        GoogleLoginer.init(context);
        FacebookLoginer.init(context);
        TwitterLoginer.init(context);
        GameFriendsProvider.init(context);
    }
}
