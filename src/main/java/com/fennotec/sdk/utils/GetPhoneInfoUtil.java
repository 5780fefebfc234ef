package com.fennotec.sdk.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.braletor.lib_billing.common.util.PhoneInfo;
import com.braletor.lib_billing.common.util.SharedPreferencesUtils;

/**
 * Fills PhoneInfo for the pay requests: first the lib_billing reflection, then the app id, key,
 * platform and channel that SdkConfig stored, where the reflection left them empty.
 */
public class GetPhoneInfoUtil {

    public static void getPhoneInfoByReflect(Activity activity) {
        com.braletor.lib_billing.common.util.GetPhoneInfoUtil.getPhoneInfoByReflect(activity.getApplication());
        if (TextUtils.isEmpty(PhoneInfo.sAppKey)) {
            PhoneInfo.sAppKey = SharedPreferencesUtils.getSpString(activity, StringUtils.Share_Appkey);
        }
        if (TextUtils.isEmpty(PhoneInfo.sChannel)) {
            PhoneInfo.sChannel = SharedPreferencesUtils.getSpString(activity, StringUtils.Channel);
        }
        // getSpInt gives -9999 for an absent key, so only stored positive values are taken.
        int appId = SharedPreferencesUtils.getSpInt(activity, StringUtils.Share_AppId);
        if (PhoneInfo.sAppId <= 0 && appId > 0) {
            PhoneInfo.sAppId = appId;
        }
        int platformId = SharedPreferencesUtils.getSpInt(activity, StringUtils.Share_PlatformId);
        if (PhoneInfo.mPlamformID <= 0 && platformId > 0) {
            PhoneInfo.mPlamformID = platformId;
        }
        int channelId = SharedPreferencesUtils.getSpInt(activity, StringUtils.Channel_ID);
        if (PhoneInfo.sWalleChannel <= 1 && channelId > 1) {
            PhoneInfo.sWalleChannel = channelId;
        }
    }
}
