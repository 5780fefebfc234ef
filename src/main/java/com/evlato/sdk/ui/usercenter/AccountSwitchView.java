/*
 * Shows a fixed-size switch-account page made of an image row, added in onBeforeShow, and a button
 * row, added in onAfterShow. Tapping the button sends action 9 with no bundle to the PageCall set
 * by the owner. While no receiver is set, the tap does nothing.
 */
package com.evlato.sdk.ui.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evlato.sdk.base.PageCall;
import com.evlato.sdk.overlay.DialogFrameLayout;
import com.evlato.sdk.overlay.RoundCornerTextView;
import com.evlato.sdk.utils.DensityUtils;

/**
 * 切换账号页
 */
public class AccountSwitchView extends DialogFrameLayout {

    @Override
    protected void buildLayout() {
    }

    private PageCall pageCall;

    @Override
    public void setPageCall(PageCall pageCall) {
        this.pageCall = pageCall;
    }

    public AccountSwitchView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always measured at exactly 300 by 130 dp regardless of the parent's specs; the 70 dp
        // image row and 40 dp button row take 110 dp of that.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(context, 300), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(context, 130), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onBeforeShow() {
        super.onBeforeShow();
        final LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 70));
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        imageView.setLayoutParams(layoutParams1);
        // The drawable is looked up by name at run time in the host app's package. If no drawable
        // has that name, getIdentifier returns 0 and setBackgroundResource(0) leaves the image
        // with no background, so the row shows empty rather than throwing.
        int resId = context.getResources().getIdentifier("rwxx", "drawable",
                context.getPackageName());
        imageView.setBackgroundResource(resId);

        linearLayout.addView(imageView);
        // Each call adds one more row, so running the show hooks again on the same instance would
        // stack duplicate rows.
        addView(linearLayout);
    }

    @Override
    protected void onAfterShow() {
        super.onAfterShow();
        final LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 40));
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(Gravity.CENTER);

        RoundCornerTextView roundCornerTextView = new RoundCornerTextView(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Padding of 15 dp on the sides and 10 dp above and below sets the button's size around
        // its text, since both dimensions wrap content.
        roundCornerTextView.setPadding(DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 10));
        roundCornerTextView.setLayoutParams(layoutParams2);
        roundCornerTextView.setText("Switch Account");
        roundCornerTextView.setTextSize(12);
        roundCornerTextView.setTextColor(Color.parseColor("#f2f2f2"));
        roundCornerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageCall != null) {
                    // Action 9 carries no data, so the receiver gets a null bundle.
                    pageCall.onAction(9, null);
                }
            }
        });

        linearLayout.addView(roundCornerTextView);
        addView(linearLayout);
    }
}
