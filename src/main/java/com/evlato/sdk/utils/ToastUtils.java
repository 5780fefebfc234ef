/*
 * Shows a short toast, but skips it while an earlier toast shown from here is still attached to
 * its window.
 */
package com.evlato.sdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Cleared when a toast's view attaches and set again when it detaches, so calls in between are
     * dropped. Toasts without a view never change it.
     */
    private static boolean canShowToast = true;
    /**
     * 真正去解决弹吐司反复弹，造成卡顿的现象，主要是对Toast的View对象进行了添加和剥离，且添加了OnAttachStateChangeListener监听。
     * @param context
     * @param msg
     */
    public static void showToastOnce(Context context, String msg) {
        if (canShowToast) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            // Text toasts have no view from API 30 on; they are then shown without the listener.
            View view = toast.getView();
            if (view != null) view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    canShowToast = false;
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    canShowToast = true;
                }
            });
            toast.show();
        }
    }
}
