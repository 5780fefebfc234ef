/*
 * A rounded white panel that starts hidden and is built and shown in one call. show() adds a
 * RelativeLayout header holding an optional back button, close button and logo. It then runs the
 * onPrepare and onBeforeShow hooks, sizes the panel for the host's current screen orientation,
 * makes it visible, and runs onAfterShow. The show flags are read only inside buildLayout, so they
 * take effect only if set before show(). Clicks on the back and close buttons pass through a 500
 * ms gate into onItemClick, where subclasses can tell them apart by the ids 1001 and 1002.
 */
package com.evlato.sdk.overlay;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evlato.sdk.TrackSDK;
import com.evlato.sdk.base.PageCall;
import com.evlato.sdk.shape.PartialRoundDrawable;
import com.evlato.sdk.utils.DensityUtils;
import com.evlato.sdk.utils.DrawableUtils;
import com.evlato.sdk.utils.TimeUtils;

public class DialogFrameLayout extends LinearLayout implements View.OnClickListener {
    protected Context context;

    /**
     * Holds the screen orientation last passed to refreshView, not the LinearLayout stacking
     * direction.
     */
    protected int orientation = Configuration.ORIENTATION_LANDSCAPE;
    private boolean showCloseBtn = false;
    private boolean showBackBtn = true;
    private boolean showLogo = false;

    protected PageCall pageCall;

    public DialogFrameLayout(Context context) {
        this(context, null);
    }

    public DialogFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        // Starts hidden so nothing appears until show() has built and sized the panel.
        setVisibility(GONE);
    }

    public void setPageCall(PageCall pageCall) {
        this.pageCall = pageCall;
    }

    protected void buildLayout() {
        // The header spans the panel's width and wraps its height. The buttons and logo are pinned
        // to its top edge by RelativeLayout rules.
        RelativeLayout root = new RelativeLayout(context);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        root.setLayoutParams(lp);

        // 背景
        PartialRoundDrawable roundDrawable = new PartialRoundDrawable(Color.WHITE, 30);
        // setBackground only exists from API 16, so older devices use the older setter.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            root.setBackground(roundDrawable);
        else
            root.setBackgroundDrawable(roundDrawable);

        // 左侧返回按钮
        if (showBackBtn) {
            RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            backLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            backLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            backLp.leftMargin = DensityUtils.dpToPx(context, 5);
            backLp.topMargin = DensityUtils.dpToPx(context, 4);
            ImageView imageView = new ImageView(context);
            // Fixed id that onItemClick overrides can compare against to detect the back button.
            imageView.setId(1001);
            int padding = DensityUtils.dpToPx(context, 5);
            imageView.setPadding(padding, 0, padding, 0);
            // The drawable is looked up by name in the com.evlato.sdk package. getIdentifier
            // returns 0 when the name is missing, and that leaves the button without a background.
            int resId = context.getResources().getIdentifier("btn_back", "drawable", "com.evlato.sdk");
            imageView.setBackgroundResource(resId);
            imageView.setOnClickListener(this);
            root.addView(imageView, backLp);
        }

        // 右侧关闭按钮
        if (showCloseBtn) {
            ImageView imageView = new ImageView(context);
            imageView.setOnClickListener(this);
            // Fixed id for the close button, distinct from the back button's 1001.
            imageView.setId(1002);
            imageView.setPadding(0, DensityUtils.dpToPx(context, 10), DensityUtils.dpToPx(context, 20), 0);
            imageView.setImageDrawable(DrawableUtils.getDrawableByName(context, "icon_close"));
            RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            closeLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            root.addView(imageView, closeLp);
        }

        // 中部 logo
        if (showLogo) {
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(DrawableUtils.getDrawableByName(context, "icon_logo"));
            RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            logoLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            logoLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            logoLp.topMargin = DensityUtils.dpToPx(context, 16);
            root.addView(imageView, logoLp);
        }

        addView(root);
    }

    /**
     * Order matters: the child views exist before the hooks run, and the panel is sized before it
     * turns visible. onAfterShow runs once it is visible.
     */
    public void show() {
        buildLayout();

        onPrepare();

        onBeforeShow();

        // Reads the orientation from TrackSDK.mHostContext, so that context must be set before
        // show() is called.
        int orientation = TrackSDK.mHostContext.getResources().getConfiguration().orientation;
        refreshView(orientation);

        setVisibility(VISIBLE);

        onAfterShow();
    }

    @Override
    public int getOrientation() {
        // Overrides LinearLayout's method so callers get the screen orientation (landscape or
        // portrait) instead of VERTICAL.
        return orientation;
    }

    /**
     * Can be called again on a configuration change to resize the panel. The params are
     * RelativeLayout ones, so the panel is expected to sit in a RelativeLayout parent.
     */
    public void refreshView(int orientation) {
        Log.i("LogUtils", "refreshView: +++ 刷新视图" + orientation);
        this.orientation = orientation;
        // Landscape gets 346x200 dp. Every other orientation value gets 293x281 dp.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            setLayoutParams(new RelativeLayout.LayoutParams(
                    DensityUtils.dpToPx(context, 346), DensityUtils.dpToPx(context, 200)));
        } else {
            // 竖屏
            setLayoutParams(new RelativeLayout.LayoutParams(
                    DensityUtils.dpToPx(context, 293), DensityUtils.dpToPx(context, 281)));
        }
    }

    @Override
    public void onClick(View v) {
        // A click reaches onItemClick only when TimeUtils.isCalledWithin(500) returns false. The
        // back and close buttons share this one check.
        if (!TimeUtils.isCalledWithin(500))
            onItemClick(v);
    }

    /**
     * Empty hooks for subclasses. onPrepare and onBeforeShow run after the header exists but
     * before sizing, and onAfterShow runs once the panel is visible.
     */
    protected void onItemClick(View v) {
    }

    protected void onPrepare() {
    }

    protected void onBeforeShow() {
    }

    protected void onAfterShow() {
    }

    public void setShowCloseBtn(boolean showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }

    public void setShowBackBtn(boolean showBackBtn) {
        this.showBackBtn = showBackBtn;
    }

    public void setShowJinkeLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }
}
