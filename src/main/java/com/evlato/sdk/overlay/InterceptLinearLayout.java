/*
 * A LinearLayout that lets children receive taps but takes over a gesture once it drags far
 * enough. The down point is recorded without intercepting. Any later move more than 25 px from it
 * on either axis makes this view claim the rest of the gesture. Callers can set interceptEnabled
 * to false to leave every event to the children.
 */
package com.evlato.sdk.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptLinearLayout extends LinearLayout {

    public InterceptLinearLayout(Context context) {
        this(context,null);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**按下的位置*/
    public float downX = 0;
    public float downY = 0;
    /**是否拦截滑动，通过外部控制，false时不拦截，默认true*/
    public boolean interceptEnabled = true;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (interceptEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    // Returning false on down keeps the gesture with the children while the start
                    // point is stored for the move check.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // Coordinates are raw pixels, so the 25 px threshold covers different physical
                    // distances on different screen densities.
                    if (Math.abs(event.getY() - downY) > 25 || Math.abs(event.getX() - downX) > 25)
                        return true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    return false;
                default:
                    break;
            }
            return false;
        }
        return false;


    }


}
