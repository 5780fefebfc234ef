package com.evlato.sdk.shape;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * 圆角Drawable<br>
 * 使用方法
 * <pre>
 * Button button = new Button(context);
 * button.setBackgroundDrawable(new RoundDrawable(0xFFFF0000, 20));
 * </pre>
 */
public class RoundDrawable extends ShapeDrawable {

    /**
     * 圆角Drawable
     *
     * @param color  颜色
     * @param radius 圆角半径
     */
    public RoundDrawable(int color, int radius) {
        // Uses the same radius for all four corners, in the clockwise order lt, rt, rb, lb.
        this(color, radius, radius, radius, radius);
    }

    /**
     * 圆角Drawable
     *
     * @param color  颜色
     * @param lt     左上角半径
     * @param rt     右上角半径
     * @param rb     右下角半径
     * @param lb     左下角半径
     */
    public RoundDrawable(int color, int lt, int rt, int rb, int lb) {
        getPaint().setColor(color);
        RoundRectShape shape =
                ShapeFactory.createRoundRectShape(lt, rt, rb, lb);
        setShape(shape);
    }
}
