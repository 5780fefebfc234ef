package com.evlato.sdk.animation.item;

import android.view.Gravity;

public class LayoutConfig {
    // 偏移 y
    public int offsetY = -1;

    // 位置
    public int gravity = Gravity.RIGHT | Gravity.TOP;

    // 偏移 x
    public int offsetX;
}
