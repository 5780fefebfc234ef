/*
 * Holds one animated view with its size taken from its layout params, a rotation angle, and start
 * and end coordinates that callers fill in later through setStart and setEnd.
 */
package com.evlato.sdk.animation.item;

import android.view.View;
import android.view.ViewGroup;

public class AnimItem {
    public View itemView;

    // 初始宽
    public int width;
    public int height;

    public int angle;

    // 初始位置
    public float startX;
    public float startY;

    // 结束位置
    public float endX;
    public float endY;

    public AnimItem(View itemView, int angle){
        this.itemView = itemView;

        // Width and height come from the layout params, so they can be MATCH_PARENT or
        // WRAP_CONTENT constants rather than pixel sizes. The view must already have layout
        // params, or this line throws.
        ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
        this.width = layoutParams.width;
        this.height = layoutParams.height;
        this.angle = angle;
    }

    public void setStart(float startX, float startY){
        this.startX=startX;
        this.startY=startY;
    }

    public void setEnd(float endX,float endY){
        this.endX=endX;
        this.endY=endY;
    }

    @Override
    public String toString() {
        return "Item{" +
                "itemView=" + itemView +
                ", width=" + width +
                ", height=" + height +
                ", angle=" + angle +
                ", startX=" + startX +
                ", startY=" + startY +
                ", endX=" + endX +
                ", endY=" + endY +
                '}';
    }
}
