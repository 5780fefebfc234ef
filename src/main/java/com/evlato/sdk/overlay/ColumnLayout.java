/*
 * Lays out children in a grid of `columns` columns, filled row by row in child order. onMeasure
 * splits the inner width, minus the gaps between columns, equally and measures each child against
 * that share. onLayout then places children left to right and starts a new row after each
 * `columns`-th visible child, reporting each child's row and column to an optional listener. The
 * setters only store values and request nothing, so set them before the next measure and layout
 * pass.
 */
package com.evlato.sdk.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * description: 多行多列
 */

public class ColumnLayout extends ViewGroup {
    /**
     * Must be at least 1, because measuring and layout both divide by it.
     */
    private int columns = 2;
    private int columnDivideSize;
    private int rowDivideSize;
    private ChildLayoutListener layoutChildrenListener;


    public ColumnLayout(Context context) {
        this(context, null);
    }

    public ColumnLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view's own size comes from this call alone, which does not look at the children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childWidth = MeasureSpec.getSize(widthMeasureSpec);
        childWidth -= getPaddingLeft() + getPaddingRight();
        childWidth -= columnDivideSize * (columns - 1);

        // Padding is added back because measureChildren subtracts this view's horizontal padding
        // again. For example, width 1000, padding 20+20, 2 columns and a gap of 10 give
        // (1000-40-10)/2 = 475, a spec of 515, and 475 available to each child.
        int wSpec = MeasureSpec.makeMeasureSpec(childWidth / columns + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);

        this.measureChildren(wSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingTopItem = getPaddingTop();
        int paddingLeftItem = getPaddingLeft();
        int paddingLeft = paddingLeftItem;

        int childCount = getChildCount();

        int t1 = paddingTopItem;

        int childVisibleCount = 0;
        // GONE children are skipped and do not use a grid cell, so row and column come from
        // childVisibleCount and not from i.
        for (int i = 0; i < childCount; i++) {
            View curView = getChildAt(i);
            if (curView.getVisibility() == GONE) {
                continue;
            }
            int l1 = paddingLeftItem;
            int r1 = l1 + curView.getMeasuredWidth();
            int b1 = t1 + curView.getMeasuredHeight();
            curView.layout(l1, t1, r1, b1);

            if (layoutChildrenListener != null) {
                // Called after the child is placed. With 3 columns, the fifth visible child (index
                // 4) is reported as row 1, column 1.
                layoutChildrenListener.onChildLaid(curView,
                        childVisibleCount / columns,
                        childVisibleCount % columns);
            }

            // The last cell of a row resets the left edge and moves down by this child's height
            // plus the row gap, so rows of uneven height are stepped by their final child.
            if (childVisibleCount % columns == columns - 1) {
                paddingLeftItem = paddingLeft;
                t1 = t1 + curView.getMeasuredHeight() + rowDivideSize;
            } else {
                paddingLeftItem = paddingLeftItem + curView.getMeasuredWidth() + columnDivideSize;
            }

            childVisibleCount++;
        }
    }

    public void setColumn(int columns) {
        this.columns = columns;
    }

    public void setColumnDivideSize(int divideSize) {
        this.columnDivideSize = divideSize;
    }

    public void setRowDivideSize(int divideSize) {
        this.rowDivideSize = divideSize;
    }

    public void setLayoutChildrenListener(ChildLayoutListener layoutChildrenListener) {
        this.layoutChildrenListener = layoutChildrenListener;
    }

    public interface ChildLayoutListener {
        void onChildLaid(View child, int row, int column);
    }
}
