/*
 * Gates app launch on storage permissions before handing off to MainActivity. onResume drives the
 * flow: on Android 6.0 or later with a target SDK of 23 or above, it calls checkPermissions. That
 * method uses findDeniedPermissions to build the list to request, then either asks the system for
 * those permissions or starts MainActivity at once. On older setups onResume starts MainActivity
 * straight away. onRequestPermissionsResult then either starts MainActivity or shows a blocking
 * dialog, and the isNeedCheck flag, shared by onResume, that callback and the dialog, decides
 * whether the next onResume asks again.
 */
package com.braletor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.braletor.engine_common.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Launch gate. It shows a black full-screen layout, asks for the storage permissions when needed,
 * and then starts MainActivity and finishes itself, so Back from MainActivity leaves the app.
 */
public class CheckPermissionsActivity extends Activity {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores any result
     * that carries a different code.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * Both storage permissions are requested together, so denying either one is enough to bring up
     * the missing-permission dialog.
     */
    protected String[] needPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Cleared after a denial so that the onResume which follows the system prompt does not ask
     * again in a loop; set again when the user chooses to open settings, so coming back from there
     * re-checks.
     */
    private boolean isNeedCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("CheckPermissionsActivity--onCreate");

        FrameLayout mLayout = new FrameLayout(this);
        mLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLayout.setBackgroundColor(Color.BLACK);
        setContentView(mLayout);
    }

    @Override
    protected void onResume() {
        LogUtils.d("CheckPermissionsActivity--onResume isNeedCheck : " + isNeedCheck);
        super.onResume();
        // Runtime permissions apply only when both the device and the target SDK are at API 23 or
        // higher; otherwise the app goes straight on to MainActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            if (isNeedCheck) {
                // When isNeedCheck is false nothing happens here, and the black layout stays up
                // behind the missing-permission dialog.
                checkPermissions(needPermissions);
            }
        } else {
            startMainActivity();
        }
    }

    private void checkPermissions(String... permissions) {
        LogUtils.d("CheckPermissionsActivity--checkPermissions");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                List<String> needRequestPermissonList = findDeniedPermissions(permissions);
                if (null != needRequestPermissonList
                        && needRequestPermissonList.size() > 0) {
                    String[] array = needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]);
                    // requestPermissions is looked up and called by reflection with only the
                    // denied subset; if only READ_EXTERNAL_STORAGE is denied, a one-element array
                    // is sent.
                    Method method = getClass().getMethod("requestPermissions", new Class[]{String[].class, int.class});

                    method.invoke(this, new Object[]{array, PERMISSON_REQUESTCODE});
                } else {
                    // Nothing is missing, so MainActivity starts without any prompt.
                    startMainActivity();
                }
            }
        } catch (Throwable e) {
        }
    }

    private List<String> findDeniedPermissions(String[] permissions) {
        LogUtils.d("CheckPermissionsActivity--findDeniedPermissions ");
        List<String> needRequestPermissonList = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            try {
                for (String perm : permissions) {
                    // A permission goes on the list when it is not granted or when the system says
                    // a rationale should be shown; both methods are looked up by reflection on
                    // each pass through the loop.
                    Method checkSelfMethod = getClass().getMethod("checkSelfPermission", String.class);
                    Method shouldShowRequestPermissionRationaleMethod = getClass().getMethod("shouldShowRequestPermissionRationale",
                            String.class);
                    if (((Integer) checkSelfMethod.invoke(this, perm)) != PackageManager.PERMISSION_GRANTED
                            || ((Boolean) shouldShowRequestPermissionRationaleMethod.invoke(this, perm))) {
                        needRequestPermissonList.add(perm);
                    }
                }
            } catch (Throwable e) {
            }
        }
        return needRequestPermissonList;
    }

    /**
     * An empty result array (an interrupted request) counts as denied.
     */
    private boolean verifyPermissions(int[] grantResults) {
        LogUtils.d("CheckPermissionsActivity--verifyPermissions");
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        LogUtils.d("CheckPermissionsActivity---onRequestPermissionsResult");
        if (requestCode == PERMISSON_REQUESTCODE) {
            // A denial of either permission, or an empty result, shows the dialog and clears
            // isNeedCheck so the onResume after the system prompt closes does not prompt again.
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            } else {
                startMainActivity();
            }
        }
    }

    private void showMissingPermissionDialog() {
        LogUtils.d("CheckPermissionsActivity---showMissingPermissionDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("التذكير");
        builder.setMessage("لم توفر الأذونات اللازمة لهذه اللعبة" + "\n" + "يرجي الذهاب إلى الإعدادات لفتح الأذونات المطلوبة");
        builder.setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setPositiveButton("إعداد", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Re-arms the check so that returning from settings into onResume requests any
                // still-denied permissions again.
                isNeedCheck = true;
                startAppSettings();
            }
        });

        // Not cancelable, so the user has to choose: the negative button finishes this activity
        // and the positive button opens the system settings.
        builder.setCancelable(false);
        builder.show();
    }

    private void startAppSettings() {
        LogUtils.d("CheckPermissionsActivity---startAppSettings");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the settings screen at this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //监控/拦截/屏蔽返回键
        // Back finishes this activity at once, whatever point the permission flow has reached.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
