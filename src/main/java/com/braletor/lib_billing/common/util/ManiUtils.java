package com.braletor.lib_billing.common.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class ManiUtils {

    public static boolean checkRequestPermissions(Activity activity, String[] permission, int requestCode) {
        // Runtime permissions do not exist below API 23, so everything counts as granted there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            return true;
        }
        ArrayList<String> arrPermission = new ArrayList<String>();
        for (String x : permission)
        {
            if (activity.checkSelfPermission(x) != PackageManager.PERMISSION_GRANTED)
            {
                arrPermission.add(x);
            }
        }
        // If any permission is missing, the whole array is requested, not just the missing ones.
        // The answer arrives in onRequestPermissionsResult with requestCode. false means a
        // request is pending, and an empty array returns true.
        if (arrPermission.size() > 0)
        {
            activity.requestPermissions(permission, requestCode);
            return false;
        }
        return true;
    }

}
