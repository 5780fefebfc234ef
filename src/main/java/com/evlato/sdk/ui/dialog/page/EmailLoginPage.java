/*
 * Email and password sign-in page, fixed at 300 by 160 dp, that reports user input to a PageCall.
 * onPrepare builds the two fields with their underlines, onBeforeShow adds the sign-in button row
 * and onAfterShow adds the sign-up link, each appended to this frame in that order. onBeforeShow
 * attaches a listener to passwordField and both sign-in paths read the fields, so onPrepare must
 * have run first. Sign-in sends action 1 with a Bundle of the typed text; the sign-up link sends
 * action 4 with no bundle.
 */
package com.evlato.sdk.ui.dialog.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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

public class EmailLoginPage extends DialogFrameLayout {
    /**
     * Null until setPageCall; the sign-in button and the keyboard action check it before calling.
     */
    private PageCall pageCall;
    private RelativeLayout rootLayout;
    private EditText emailField;
    private EditText passwordField;
    private LinearLayout signInRow;
    private LinearLayout signUpRow;

    @Override
    public void setPageCall(PageCall pageCall) {
        this.pageCall = pageCall;
    }

    public EmailLoginPage(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored and replaced by exactly 300 by 160 dp, so the
        // page never grows with its content.
        super.onMeasure(MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(context, 300),
                MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(context, 160),
                        MeasureSpec.EXACTLY));
    }
    @Override
    protected void onPrepare() {
        super.onPrepare();
        rootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 80));
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setGravity(Gravity.CENTER);

        //在 RelativeLayout 中依次布局邮箱输入框、下划线、密码输入框和下划线。View 的 id 不重复，供 BELOW 规则引用
        RelativeLayout.LayoutParams emailFieldParames = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 250), DensityUtils.dp2px(context, 40));
        emailField = new EditText(context);
        emailField.setLayoutParams(emailFieldParames);
        emailField.setHint("Email address");
        emailField.setTextSize(13);
        emailField.setSingleLine(true);
        emailField.setMaxLines(1);
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from switching to the full-screen extract
        // editor, for example in landscape.
        emailField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
        // setBackgroundDrawable; either way the null removes the default EditText underline, which
        // the 1 dp views below replace.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            emailField.setBackground(null);
        } else {
            emailField.setBackgroundDrawable(null);
        }
        emailField.setHintTextColor(Color.parseColor("#c0c0c0"));
        emailField.setId(1);
        rootLayout.addView(emailField);
        View ensureEmailLayoutLine = new View(context);
        RelativeLayout.LayoutParams emailLineParames = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 230), DensityUtils.dp2px(context, 1));
        ensureEmailLayoutLine.setId(2);
        emailLineParames.addRule(RelativeLayout.BELOW, 1);
        // The -10 dp top margin pulls the line up into the lower part of the field, right under
        // the text; with a 230 dp width and 10 dp left margin under a 250 dp field it is inset 10
        // dp on each side.
        emailLineParames.topMargin = DensityUtils.dp2px(context, -10);
        emailLineParames.leftMargin = DensityUtils.dp2px(context, 10);
        ensureEmailLayoutLine.setBackgroundColor(Color.parseColor("#DEDEDE"));
        ensureEmailLayoutLine.setLayoutParams(emailLineParames);
        rootLayout.addView(ensureEmailLayoutLine);
        passwordField = new EditText(context);
        RelativeLayout.LayoutParams passwordEditParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 250), DensityUtils.dp2px(context, 40));
        passwordEditParams.addRule(RelativeLayout.BELOW, 2);
        passwordField.setId(3);
        passwordField.setLayoutParams(passwordEditParams);
        passwordField.setHint("Password");
        passwordField.setSingleLine(true);
        passwordField.setMaxLines(1);
        // CLASS_TEXT combined with the PASSWORD variation masks the typed characters; the email
        // field keeps the default input type.
        passwordField.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.setTextSize(13);
        passwordField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            passwordField.setBackground(null);
        } else {
            passwordField.setBackgroundDrawable(null);
        }
        passwordField.setHintTextColor(Color.parseColor("#c0c0c0"));
        rootLayout.addView(passwordField);
        View ensurePwdLayoutLine = new View(context);
        RelativeLayout.LayoutParams ennsurePassParam = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 230), DensityUtils.dp2px(context, 1));
        // This last line needs no id because no rule refers to it.
        ennsurePassParam.addRule(RelativeLayout.BELOW, 3);
        ennsurePassParam.topMargin = DensityUtils.dp2px(context, -10);
        ennsurePassParam.leftMargin = DensityUtils.dp2px(context, 10);

        ensurePwdLayoutLine.setBackgroundColor(Color.parseColor("#DEDEDE"));
        ensurePwdLayoutLine.setLayoutParams(ennsurePassParam);
        rootLayout.addView(ensurePwdLayoutLine);
        addView(rootLayout);
    }

    @Override
    protected void buildLayout() {
    }

    @Override
    protected void onBeforeShow() {
        super.onBeforeShow();
        signInRow = new LinearLayout(context);
        LinearLayout.LayoutParams signInRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 40));

        signInRow.setLayoutParams(signInRowParams);
        signInRow.setGravity(Gravity.CENTER);

        RoundCornerTextView buttonSignIn = new RoundCornerTextView(context);
        buttonSignIn.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // 25 dp left and right and 10 dp top and bottom around the label set the button size,
        // since its params are WRAP_CONTENT.
        buttonSignIn.setPadding(DensityUtils.dp2px(context, 25), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 25), DensityUtils.dp2px(context, 10));
        buttonSignIn.setText("Sign in");
        buttonSignIn.setTextSize(12);
        buttonSignIn.setTextColor(Color.parseColor("#f2f2f2"));
        buttonSignIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action 1:邮箱登录
                Bundle bundle = new Bundle();
                // The text is read at click time, so the bundle holds whatever is typed then,
                // possibly empty strings; this page does no validation.
                bundle.putString("account_name", emailField.getText().toString());
                bundle.putString("pwd", passwordField.getText().toString());
                // Account type 3（邮箱）
                bundle.putInt("account_type",3);
                if (null != pageCall) pageCall.onAction(1, bundle);
            }
        });

        //软键盘的回车来委托，action
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the DONE action submits, with the same bundle as the button; returning
                // false leaves the event unconsumed so the editor's default handling for the
                // action still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Bundle bundle = new Bundle();
                    bundle.putString("account_name", emailField.getText().toString());
                    bundle.putString("pwd", passwordField.getText().toString());
                    bundle.putInt("account_type",3);
                    if (null != pageCall) pageCall.onAction(1, bundle);
                }
                return false;
            }
        });
        signInRow.addView(buttonSignIn);
        addView(signInRow);
    }

    @Override
    protected void onAfterShow() {
        super.onAfterShow();
        //点击我即将进入没有账户注册的页面
        signUpRow = new LinearLayout(context);
        // A vertical 40 dp row: the 20 dp sign-up text with a 1 dp line under it.
        LinearLayout.LayoutParams signUpInRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 40));
        signUpRow.setLayoutParams(signUpInRowParams);
        signUpRow.setOrientation(LinearLayout.VERTICAL);
        signUpRow.setGravity(Gravity.CENTER);
        // Action 4:邮箱注册 页面
        TextView textSignUp = new TextView(context);
        textSignUp.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 20)));
        textSignUp.setText("No account? Sign up now!");
        textSignUp.setTextSize(12);
        textSignUp.setTextColor(Color.parseColor("#aaaaaa"));
        textSignUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action 4:邮箱注册 页面
                pageCall.onAction(4,null);
            }
        });
        signUpRow.addView(textSignUp);
        View viewSignUp = new View(context);
        LinearLayout.LayoutParams viewSignUpParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 140), DensityUtils.dp2px(context, 1));
        // The -5 dp top margin lifts the 140 dp line up to the text so it reads as an underline.
        viewSignUpParams.topMargin = DensityUtils.dp2px(context, -5);
        viewSignUp.setLayoutParams(viewSignUpParams);
        viewSignUp.setBackgroundColor(Color.parseColor("#DEDEDE"));
        signUpRow.addView(viewSignUp);
        addView(signUpRow);
    }
}
