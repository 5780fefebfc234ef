/*
 * Lifecycle callbacks an implementer receives; only create, resume and pause get the Activity, and
 * onBackPressed returns a boolean.
 */
package com.braletor.engine_common.listener;

import android.app.Activity;

public interface ILifeCycle {

    void onActivityResult();

    void onStop();

    boolean onBackPressed();

    void onRestart();

    void onStart();

    void onSaveInstanceState();

    void onNewIntent();

    void onDestroy();

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

}
