/*
 * Tells whether the calling process is the app's main process by comparing its name with the
 * package name.
 */
package com.evlato.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtils {

    /**
     * 判断当前进程是否是主进程
     * @param context
     * @return
     */
    public static boolean isMainProcess(Context context){
        int pid = android.os.Process.myPid();
        String process = "";
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process's name by matching its pid among the app's running processes.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                process = appProcess.processName;
                break;
            }
        }

        // If no entry matches, process stays "" and the result is false. A secondary process,
        // named for example "package:worker", also gives false.
        if (process.equals(context.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }
}
