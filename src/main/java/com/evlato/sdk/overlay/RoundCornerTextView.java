/*
 * A TextView drawn inside a rounded rectangle. The first layer is filled with a white rounded
 * shape. The TextView's own background colour and text are drawn into a second layer composited
 * with SRC_IN, so only the parts that overlap the white shape survive and the corners come out
 * rounded. The corner radius is stored in dp and converted to pixels on each draw.
 */
package com.evlato.sdk.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.evlato.sdk.utils.DensityUtils;

public class RoundCornerTextView extends TextView {
    /**
     * Set to the view's full size in onLayout and stays empty before the first layout, so nothing
     * is kept from a draw made before then.
     */
    private final RectF rect = new RectF();
    private float cornerRadius = 27f;
    private Context context;

    private final Paint maskPaint = new Paint();
    private final Paint fillPaint = new Paint();

    public RoundCornerTextView(Context context) {
        this(context, null);
    }

    public RoundCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // This colour becomes the visible fill, because the mask keeps it only inside the rounded
        // shape.
        setBackgroundColor(0xFFFF686B);
        setGravity(Gravity.CENTER);

        // 配置裁剪画笔
        maskPaint.setAntiAlias(true);
        // SRC_IN keeps source pixels only where the layer below already has pixels, which here
        // means the white rounded shape.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // 配置背景填充画笔
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
    }

    public void setCorner(float corner) {
        this.cornerRadius = corner;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        rect.set(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        // 1. 绘制白色圆角背景
        canvas.saveLayer(rect, fillPaint, Canvas.ALL_SAVE_FLAG);
        // The radius is in dp, so the default 27 becomes 81 px at a density of 3.
        canvas.drawRoundRect(rect, DensityUtils.dpToPx(context, cornerRadius), DensityUtils.dpToPx(context, cornerRadius), fillPaint);

        // 2. 应用画笔裁剪文字和文字背景
        canvas.saveLayer(rect, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // The two restores match the two saveLayer calls. The inner one composites the text
        // through the mask, and the outer one puts the result on the canvas.
        canvas.restore();
        canvas.restore();

    }

    /**
     * Same effect as setCorner but takes a whole number of dp.
     */
    public void setRectRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }
}
