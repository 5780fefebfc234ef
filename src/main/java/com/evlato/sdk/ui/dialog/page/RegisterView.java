/*
 * Builds the email sign-up form inside a dialog frame measured at a fixed 300 by 210 dp and hands
 * the entered values to a PageCall. onPrepare lays out the email, password and confirm-password
 * fields, each with a thin divider under it. onBeforeShow adds the sign-up button and wires the
 * Done key of the last field. Both paths send the same bundle as action 2. No input is checked
 * here, so the receiver of the action gets the raw text, which may be empty.
 */
package com.evlato.sdk.ui.dialog.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlato.sdk.base.PageCall;
import com.evlato.sdk.overlay.DialogFrameLayout;
import com.evlato.sdk.overlay.RoundCornerTextView;
import com.evlato.sdk.utils.DensityUtils;

/**
 * Email 注册
 */
public class RegisterView extends DialogFrameLayout{

    private LinearLayout buttonLayout;

    private EditText emailInput, passwordInput, confirmPasswordInput;

    private RelativeLayout layout;

    /**
     * Receiver of the sign-up action; while it is null, taps and Done presses send nothing.
     */
    private PageCall pageCall;

    @Override
    public void setPageCall(PageCall pageCall) {
        this.pageCall = pageCall;
    }

    public RegisterView(Context context) {
        super(context);
    }

    @Override
    protected void buildLayout() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, and the view is always measured at exactly 300
        // by 210 dp, whatever space is offered.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(context, 300), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(context, 210), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        layout = new RelativeLayout(context);
        // The 120 dp height fits the stacked fields. Each 40 dp field starts 31 dp below the one
        // above (40 - 10 + 1, from the divider's negative top margin and 1 dp height). So the
        // fields sit at 0, 31 and 62 dp, and the last divider ends at 93 dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 120));
        layout.setLayoutParams(layoutParams);
        layout.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 250), DensityUtils.dp2px(context, 40));
        emailInput = new EditText(context);
        emailInput.setLayoutParams(param);
        emailInput.setHint( "Email address");
        emailInput.setTextSize(13);
        emailInput.setHintTextColor(Color.parseColor("#c0c0c0"));
        emailInput.setSingleLine(true);
        emailInput.setMaxLines(1);
        //设置id
        emailInput.setId(1);

        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from covering the form with its full-screen
        // edit box in landscape.
        emailInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        //清除背景
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            emailInput.setBackground(null);
        } else {
            emailInput.setBackgroundDrawable(null);
        }
        layout.addView(emailInput);

        View viewDivider = new View(context);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 230), DensityUtils.dp2px(context, 1));
        viewDivider.setId(2);
        lp1.addRule(RelativeLayout.BELOW,1);
        lp1.topMargin = DensityUtils.dp2px(context, -10);
        lp1.leftMargin = DensityUtils.dp2px(context, 10);
        viewDivider.setBackgroundColor(Color.parseColor("#DEDEDE"));
        viewDivider.setLayoutParams(lp1);
        layout.addView(viewDivider);


        passwordInput = new EditText(context);
        passwordInput.setId(3);
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 250), DensityUtils.dp2px(context, 40));
        // Anchored below divider 2, which itself sits below the email field, so the chain email,
        // divider, password, divider, confirm stays in that order.
        param1.addRule(RelativeLayout.BELOW,2);
        passwordInput.setLayoutParams(param1);
        passwordInput.setHint( "Password");
        passwordInput.setSingleLine(true);
        passwordInput.setMaxLines(1);
        // The text class together with the password variation makes the field mask its characters;
        // the variation flag alone carries no input class.
        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |InputType.TYPE_CLASS_TEXT);
        passwordInput.setTextSize(13);
        passwordInput.setHintTextColor(Color.parseColor("#c0c0c0"));
        passwordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        //清除背景
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            passwordInput.setBackground(null);
        } else {
            passwordInput.setBackgroundDrawable(null);
        }
        layout.addView(passwordInput);

        View viewDivider2 = new View(context);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 230), DensityUtils.dp2px(context, 1));
        lp2.addRule(RelativeLayout.BELOW,3);
        lp2.topMargin = DensityUtils.dp2px(context, -10);
        lp2.leftMargin = DensityUtils.dp2px(context, 10);
        viewDivider2.setBackgroundColor(Color.parseColor("#DEDEDE"));
        viewDivider2.setLayoutParams(lp2);
        viewDivider2.setId(4);
        layout.addView(viewDivider2);

        confirmPasswordInput = new EditText(context);
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 250), DensityUtils.dp2px(context, 40));
        param2.addRule(RelativeLayout.BELOW,4);
        confirmPasswordInput.setLayoutParams(param2);
        confirmPasswordInput.setHint( "ConfirmPassword");
        confirmPasswordInput.setSingleLine(true);
        confirmPasswordInput.setMaxLines(1);
        confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |InputType.TYPE_CLASS_TEXT);
        confirmPasswordInput.setTextSize(13);
        confirmPasswordInput.setHintTextColor(Color.parseColor("#c0c0c0"));
        confirmPasswordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        //清除背景
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            confirmPasswordInput.setBackground(null);
        } else {
            confirmPasswordInput.setBackgroundDrawable(null);
        }
        confirmPasswordInput.setId(5);
        layout.addView(confirmPasswordInput);

        View viewDivider3 = new View(context);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 230), DensityUtils.dp2px(context, 1));
        lp3.addRule(RelativeLayout.BELOW, 5);
        lp3.topMargin = DensityUtils.dp2px(context, -10);
        lp3.leftMargin = DensityUtils.dp2px(context, 10);
        viewDivider3.setBackgroundColor(Color.parseColor("#DEDEDE"));
        viewDivider3.setLayoutParams(lp3);
        layout.addView(viewDivider3);

        // The whole form is added as one child, so its internal positions depend only on the
        // RelativeLayout rules above.
        addView(layout);
    }

    @Override
    protected void onBeforeShow() {
        super.onBeforeShow();

        buttonLayout = new LinearLayout(context);
        // The button row is 50 dp high and centers its single button.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 50));
        buttonLayout.setLayoutParams(layoutParams);
        buttonLayout.setGravity(Gravity.CENTER);

        RoundCornerTextView btn = new RoundCornerTextView(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btn.setLayoutParams(layoutParams1);
        btn.setPadding(DensityUtils.dp2px(context, 25), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 25), DensityUtils.dp2px(context, 10));
        btn.setText( "Sign up");
        btn.setTextSize(12);
        btn.setTextColor(Color.parseColor("#f2f2f2"));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击注册
                Bundle bundle1 = new Bundle();
                // The same keys, account_type 3 and action 2 are built again in the Done handler
                // below, so any change here has to be made there too.
                bundle1.putString("account_name", emailInput.getText().toString());
                bundle1.putString("pwd", passwordInput.getText().toString());
                bundle1.putString("confirm_pwd", confirmPasswordInput.getText().toString());
                bundle1.putInt("account_type", 3);
                if (pageCall != null) {
                    pageCall.onAction(2, bundle1);
                }
            }
        });

        // This line needs confirmPasswordInput to exist already, so onPrepare must have run before
        // onBeforeShow; otherwise it throws a NullPointerException.
        confirmPasswordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits. Returning false leaves the event unconsumed, so
                // the default editor handling still runs after the submit.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("account_name", emailInput.getText().toString());
                    bundle1.putString("pwd", passwordInput.getText().toString());
                    bundle1.putString("confirm_pwd", confirmPasswordInput.getText().toString());
                    bundle1.putInt("account_type", 3);
                    if (pageCall != null) {
                        pageCall.onAction(2, bundle1);
                    }
                }
                return false;
            }
        });


        buttonLayout.addView(btn);

        addView(buttonLayout);
    }

    @Override
    protected void onAfterShow() {
        super.onAfterShow();

    }
}
