/*
 * Restarts the host app: a start with the "restartApp" action spawns a thread that waits 100 ms,
 * launches the package's launcher activity as a new task and then ends the process with
 * System.exit. Other actions do nothing, and START_NOT_STICKY keeps the system from recreating the
 * service after the process dies.
 */
package com.evlato.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class RestartAppService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if ("restartApp".equals(intent.getAction())) {
            new Thread(new RelaunchTask(getApplicationContext())).start();
        }
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static class RelaunchTask implements Runnable {
        Context context;

        public RelaunchTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Intent i = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            if (i == null) {
                System.exit(0);
                return;
            }
            // NEW_TASK is needed because the activity is started from an application context
            // rather than from an activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            System.exit(0);
        }
    }
}
