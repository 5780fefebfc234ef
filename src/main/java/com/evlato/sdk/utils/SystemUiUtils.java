/*
 * Puts a window into sticky immersive full screen and probes whether the device shows a navigation
 * bar. setImmersiveMode sets flags that hide the status and navigation bars and lay content out
 * behind them. It then listens for the bars coming back and reapplies the same flags.
 * hasNavigationBar asks the window manager service through hidden APIs and returns false when
 * reflection fails.
 */
package com.evlato.sdk.utils;

import android.util.Log;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Method;

public class SystemUiUtils {

    /**
     * 沉浸式状态栏
     *
     * @param window
     */
    public static void setImmersiveMode(Window window) {
        if (null == window) {
            return;
        }

        // 通过setSystemUiVisibility改变View的SystemUI属性标志位
        final View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // A view holds one such listener, so this replaces any set earlier. When the FULLSCREEN
        // bit is cleared, for example after the bars are revealed, all six flags are set again.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }
        });
    }

    public static boolean hasNavigationBar() {
        boolean hasNavigationBar=false;
        try {
            Class<?> c = Class.forName("android.view.WindowManagerGlobal");
            Method m = c.getDeclaredMethod("getWindowManagerService");
            m.setAccessible(true);
            // getWindowManagerService is invoked with a null receiver, and hasNavigationBar is
            // then looked up on the returned object's runtime class.
            Object iWindowManager = m.invoke(null);
            m = iWindowManager.getClass().getDeclaredMethod("hasNavigationBar");
            m.setAccessible(true);
            hasNavigationBar = (boolean)m.invoke(iWindowManager);
        } catch (Exception e) {
            Log.i("LogUtils", "class Exception : " + e.getCause());
        }

        return hasNavigationBar;
    }

}
