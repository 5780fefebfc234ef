/*
 * Checks runtime permissions on an Activity and, if any is missing, starts the system request. The
 * answer arrives later in the Activity's onRequestPermissionsResult with the given requestCode.
 */
package com.evlato.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

	/**
	 * 检查权限是否全部授权通过
	 * @param context
	 * @param permissions 需要判断的权限
	 * @param requestCode 请求授权
	 * @return 如果全部授权返回true, 没有全部授权返回false
	 */
	public static boolean checkAndRequestPermissions(Activity context, String[] permissions, int requestCode) {

		// Below API 23 permissions are granted at install, so nothing is checked.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}

		List<String> mPermissionList = new ArrayList<>();

		for (String permission : permissions) {
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED){
				mPermissionList.add(permission);
			}
		}

		if (mPermissionList.size() > 0){
			//请求权限
			context.requestPermissions(permissions, requestCode);
			return false;
		}

		return true;
	}
}
