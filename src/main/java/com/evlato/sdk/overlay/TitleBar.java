/*
 * Builds a title bar with a drawn background, a back icon and title on the left, and a close icon
 * on the right, all hidden until callers show them through the visibility setters. The icon
 * drawables are looked up by resource name in the host package at construction, and clicks reach
 * callers only through the two listener setters.
 */
package com.evlato.sdk.overlay;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlato.sdk.shape.PartialRoundDrawable;
import com.evlato.sdk.utils.DensityUtils;
import com.evlato.sdk.utils.FontUtils;

public class TitleBar extends RelativeLayout {
    private ImageView backButton;
    private ImageView closeButton;
    private TextView titleView;

    public TitleBar(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        PartialRoundDrawable drawable = new PartialRoundDrawable(-1973791, 26);
        // setBackground needs API 16; older versions fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(drawable);
        } else {
            this.setBackgroundDrawable(drawable);
        }
        this.backButton = new ImageView(context);
        this.backButton.setVisibility(GONE);
        // getIdentifier returns 0 when the host package has no drawable with this name.
        int backRes = context.getResources().getIdentifier("back", "drawable", context.getPackageName());
        // 5 dp of padding on every side enlarges the back icon's touch area around its image.
        int dp5 = DensityUtils.dpToPx(context, 5);
        this.backButton.setPadding(dp5, dp5, dp5, dp5);
        this.backButton.setImageResource(backRes);

        this.closeButton = new ImageView(context);
        int closeRes = context.getResources().getIdentifier("close", "drawable", context.getPackageName());
        this.closeButton.setImageResource(closeRes);
        this.closeButton.setVisibility(GONE);

        titleView = new TextView(context);
        titleView.setVisibility(GONE);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(FontUtils.getTypeface(context));
        // Default text, shown until setTitle replaces it.
        titleView.setText("Sign in with");

        // The same params object goes to both backButton and titleView, so they share its rules
        // and its 10 dp left margin.
        LayoutParams ps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ps.addRule(RelativeLayout.LEFT_OF);
        ps.leftMargin = DensityUtils.dpToPx(context, 10);
        ps.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        addView(backButton, ps);
        addView(titleView, ps);
        // A fresh params object keeps the close icon's right-edge rules apart from the left-side
        // views.
        ps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ps.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        ps.rightMargin = DensityUtils.dpToPx(context, 10);
        addView(closeButton, ps);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        this.backButton.setOnClickListener(listener);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        this.closeButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Each view starts GONE, so a caller must set it VISIBLE before it appears.
     */
    public void setTitleVisibility(int visibility) {
        this.titleView.setVisibility(visibility);
    }

    public void setBackVisibility(int visibility) {
        this.backButton.setVisibility(visibility);
    }

    public void setCloseVisibility(int visibility) {
        this.closeButton.setVisibility(visibility);
    }
}
