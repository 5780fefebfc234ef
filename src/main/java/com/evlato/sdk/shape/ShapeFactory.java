/*
 * Builds the RoundRectShape used by the package's drawables from four corner radii.
 */
package com.evlato.sdk.shape;

import android.graphics.drawable.shapes.RoundRectShape;

class ShapeFactory {
    /**
     * 创建圆角矩形
     *
     * @param lt 左上角半径
     * @param rt 右上角半径
     * @param rb 右下角半径
     * @param lb 左下角半径
     */
    public static RoundRectShape createRoundRectShape(int lt, int rt, int rb, int lb) {
        // RoundRectShape reads x/y radius pairs clockwise from top-left at indices 0-1, 2-3, 4-5
        // and 6-7, and each pair gets the same value, so corners are circular. A radius of zero or
        // less leaves its corner square; lt=20 sets indices 0 and 1 to 20.
        float[] roundRects = new float[]{0, 0, 0, 0, 0, 0, 0, 0,};
        if (lt > 0) {
            roundRects[1] = roundRects[0] = lt;
        }
        if (rt > 0) {
            roundRects[3] = roundRects[2] = rt;
        }
        if (rb > 0) {
            roundRects[5] = roundRects[4] = rb;
        }
        if (lb > 0) {
            roundRects[7] = roundRects[6] = lb;
        }

        // Null inset and inner radii give a solid shape with no hole.
        return new RoundRectShape(roundRects, null, null);
    }

}
