/*
 * Paints one solid colour in a rounded rectangle, built through ShapeFactory, whose top corners
 * take the given lt and rt radii and whose bottom corners stay square because zero is passed for
 * them.
 */
package com.evlato.sdk.shape;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * 部分圆角drawable, eg:
 * <pre>
 * 使用方法
 *
 * Button button = new Button(context);
 * button.setBackgroundDrawable(new PartialRoundDrawable(0xFFFF0000, 20));
 *
 * </pre>
 */

public class PartialRoundDrawable extends ShapeDrawable {

    public PartialRoundDrawable(int color, int radius) {
        this(color, radius, radius, radius, radius);
    }

    public PartialRoundDrawable(int color, int lt, int rt, int lb, int rb) {
        getPaint().setColor(color);
        RoundRectShape shape =
                ShapeFactory.createRoundRectShape(lt, rt, 0, 0);
        setShape(shape);
    }
}
