/*
 * First login page, fixed at 300 by 130 dp, offering icon buttons for third-party sign-in and a
 * text link for guest login. onBeforeShow fills a three-column ColumnLayout with the buttons and
 * adds it to this frame; onAfterShow then adds the guest link. Clicks report only an action number
 * to the PageCall, with no bundle: 4 for email, 5 for Facebook, 6 for Google and 8 for guest. The
 * icons are looked up by drawable name in the host package at runtime.
 */
package com.evlato.sdk.ui.dialog.page;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlato.sdk.base.PageCall;
import com.evlato.sdk.overlay.ColumnLayout;
import com.evlato.sdk.overlay.DialogFrameLayout;
import com.evlato.sdk.utils.DensityUtils;
import com.evlato.sdk.utils.FontUtils;

/**
 * 登录对话框的第一个页面：第三方登录和游客登录
 */
public class SocialLoginPage extends DialogFrameLayout {
    /**
     * Null until setPageCall; every click handler checks it, so clicks before then are ignored.
     */
    private PageCall pageCall;
    private ColumnLayout grid;
    private FrameLayout.LayoutParams gridParams;

    @Override
    public void setPageCall(PageCall pageCall) {
        this.pageCall = pageCall;
    }

    public SocialLoginPage(Context context) {
        super(context);
    }

    /**
     * 确定这个页面的宽高
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces exactly 300 by 130 dp whatever the parent asks; the 100 dp grid leaves 30 dp of
        // that height.
        super.onMeasure(MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(context, 300),
                MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(context, 130),
                        MeasureSpec.EXACTLY));
    }

    @Override
    protected void onBeforeShow() {
        super.onBeforeShow();
        grid = new ColumnLayout(context);
        // Full width, 100 dp tall.
        gridParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 100));
        grid.setLayoutParams(gridParams);
        // Padding leaves 300 - 35 - 30 = 235 dp across; the email, Facebook and Google buttons are
        // 50, 60 and 50 dp wide, 160 dp in all, leaving 75 dp, enough for two of the 35 dp column
        // gaps set here.
        grid.setColumn(3);
        grid.setColumnDivideSize(DensityUtils.dp2px(context, 35));
        grid.setPadding(DensityUtils.dp2px(context, 35), DensityUtils.dp2px(context, 20),
                DensityUtils.dp2px(context, 30), 0);
        // The white background fills the grid's 100 dp band behind the buttons.
        grid.setBackgroundColor(Color.WHITE);
        // 分别显示条目
        //email
        Button btnEmail = new Button(context);
        btnEmail.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 50),
                DensityUtils.dp2px(context, 63)));
        // getIdentifier returns 0 when no drawable of that name exists, and
        // setBackgroundResource(0) then leaves the button without a background, so a missing icon
        // fails quietly.
        btnEmail.setBackgroundResource(context.getResources().getIdentifier("email", "drawable", context.getPackageName()));
        btnEmail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action 4：邮箱
                if (null != pageCall) pageCall.onAction(4, null);
            }
        });
        grid.addView(btnEmail);
        // facebook
        Button btnFacebook = new Button(context);
        btnFacebook.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 60),
                DensityUtils.dp2px(context, 63)));
        btnFacebook.setBackgroundResource(context.getResources().getIdentifier("facebook", "drawable", context.getPackageName()));
        btnFacebook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action 5：facebook
                if (null != pageCall) pageCall.onAction(5, null);
            }
        });
        grid.addView(btnFacebook);

        // twitter
        Button btnTwitter = new Button(context);
        btnTwitter.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 50),
                DensityUtils.dp2px(context, 63)));
        btnTwitter.setBackgroundResource(context.getResources().getIdentifier("twitter", "drawable", context.getPackageName()));
        btnTwitter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action 7：twitter
                if (null != pageCall) pageCall.onAction(7, null);
            }
        });

        // google
        Button btnGoogle = new Button(context);
        // The Google button is 66 dp tall, 3 dp more than the others.
        btnGoogle.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 50),
                DensityUtils.dp2px(context, 66)));
        btnGoogle.setBackgroundResource(context.getResources().getIdentifier("google", "drawable", context.getPackageName()));
        btnGoogle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action 6：google
                if (null != pageCall) pageCall.onAction(6, null);
            }
        });
        grid.addView(btnGoogle);
        addView(grid);
    }
    @Override
    protected void buildLayout() {
    }

    @Override
    protected void onAfterShow() {
        super.onAfterShow();
        // The params ask for the link at the bottom right, with 10 dp bottom
        // and 28 dp right margins.
        LinearLayout.LayoutParams guestParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        guestParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        guestParams.bottomMargin = DensityUtils.dp2px(context, 10);
        guestParams.rightMargin = DensityUtils.dp2px(context, 28);
        TextView textGuest = new TextView(context);
        // The typeface comes from FontUtils rather than the default, while the text size stays at
        // the TextView default.
        textGuest.setTypeface(FontUtils.getTypeface(context));
        textGuest.setText("Guest login");
        textGuest.setTextColor(Color.parseColor("#aaaaaa"));
        textGuest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //Action 8：游客登录
                if (null != pageCall) pageCall.onAction(8, null);
            }
        });
        addView(textGuest,guestParams);
    }
}
