/*
 * Drives a login screen. It validates account input taken from action bundles, and it moves
 * between social, email and register pages by a step index. Work is handed on by posting one
 * shared UserInfo on EventBus under the tags loginAccount, registerAccount or loginThirdAccount;
 * anonymous login posts only the doLoginAnonymous tag. Third-party sign-in goes through three
 * loginers that share one platformListener, and the host activity must forward onActivityResult so
 * they can finish. Results come back through the @Subscribe methods, which dismiss loading and
 * then either finish the activity or restore the page with an error toast.
 */
package com.evlato.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quanorix.firebaselib.data.bean.Platform;
import com.quanorix.firebaselib.exception.LoginException;
import com.quanorix.firebaselib.listener.PlatformActionListener;
import com.quanorix.firebaselib.login.FacebookLoginer;
import com.quanorix.firebaselib.login.GoogleLoginer;
import com.quanorix.firebaselib.login.TwitterLoginer;
import com.evlato.sdk.TrackSDK;
import com.evlato.sdk.eventbus.ThreadMode;
import com.evlato.sdk.eventbus.EventBus;
import com.evlato.sdk.eventbus.Subscribe;
import com.evlato.sdk.f.account.UserInfo;
import com.evlato.sdk.http.RequestExecutor;
import com.evlato.sdk.page.LoginContract;
import com.evlato.sdk.utils.LogUtils;
import com.evlato.sdk.utils.ValidatorUtils;

/**
 * LoginPresenter
 */

public class LoginPresenter implements LoginContract.Presenter {
    /**
     * Must be an Activity for the social sign-in methods, which cast it when calling signIn.
     */
    private Context context;
    /**
     * Bound to the context's main looper; moves loginer completion and failure handling onto the
     * UI thread.
     */
    private Handler handler;

    private LoginContract.View view;
    /**
     * Page index clamped to 0..2: 0 is the social page, 1 the email page, 2 the register page.
     */
    private int step = 0;

    /**
     * One UserInfo is shared by every login path, so fields set by an earlier attempt remain
     * until they are overwritten.
     */
    private final UserInfo requestBuilder = new UserInfo();

    public LoginPresenter(Context context, LoginContract.View view) {
        this.context = context;
        this.view = view;
        this.handler = new Handler(context.getMainLooper());
        // Paired with unregister in onStop.
        EventBus.getDefault().register(this);

        // platformListener is an instance field initializer, so it is already set when this runs
        // and every loginer gets a non-null listener.
        initLoginers();
    }

    private void initLoginers() {
        googleLoginer = new GoogleLoginer();
        facebookLoginer = new FacebookLoginer();
        twitterLoginer = new TwitterLoginer();
        googleLoginer.setPlatformActionListener(platformListener);
        facebookLoginer.setPlatformActionListener(platformListener);
        twitterLoginer.setPlatformActionListener(platformListener);
    }

    @Override
    public void onStart() {
        // Shows the first page's views, but step is not reset here, so it keeps whatever value
        // earlier navigation left.
        view.setSocialPageVisibility(View.VISIBLE);
        view.setHeaderTitleVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The host must forward its activity result here. Each loginer gets the result in its own try
     * block, so one throwing does not stop the others from seeing it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**Twitter：登录回调 */
        try {
            if (twitterLoginer != null)
                twitterLoginer.onActivityResult(requestCode, resultCode, data);
        } catch (Throwable ignored) {
            Log.i("LogUtils", "TwitterLogin onError");
        }

        /**Google登录的回掉 */
        try {
            if (googleLoginer != null)
                googleLoginer.onActivityResult(requestCode, resultCode, data);
        } catch (Throwable ignored) {
            Log.i("LogUtils", "GoogleLogin onError");
        }

        /**Facebook登录的回掉 */
        try {
            if (facebookLoginer != null)
                facebookLoginer.onActivityResult(requestCode, resultCode, data);
        } catch (Throwable ignored) {
            Log.i("LogUtils", "FacebookLogin onError");
        }
    }

    @Override
    public void onAction(int actionId, Bundle bundle) {
        // Action ids differ from the account types the social methods store: id 5 calls
        // facebookLogin, which sets type 6, and id 6 calls googleLogin, which sets type 5. Unknown
        // ids do nothing.
        switch (actionId) {
            case 1:
                accountLogin(bundle);
                break;
            case 2:
                accountRegister(bundle);
                break;
            case 3:
                previousStep();
                break;
            case 4:
                nextStep();
                break;
            case 5:
                facebookLogin();
                break;
            case 6:
                googleLogin();
                break;
            case 7:
                twitterLogin();
                break;
            case 8:
                anonymousLogin();
                break;
            default:
                break;
        }
    }


    /**
     * Checks run in order: network, non-empty name, non-empty password, password format, then
     * e-mail format for type 3. The first failing check shows a toast and returns before the view
     * changes.
     */
    public void accountLogin(Bundle bundle) {
        if (!checkNetwork()) return;

        String name = bundle.getString("account_name");
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, "account name is Null", Toast.LENGTH_SHORT).show();
            return;
        }

        String password = bundle.getString("pwd");
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "password is Null", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!ValidatorUtils.isValidPassword(password)) {
                Toast.makeText(context, "The password must be composed of letters and numbers from 6 to 15 digits", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Bundle.getInt returns 0 when account_type is absent, so the e-mail check is skipped for
        // such bundles.
        int type = bundle.getInt("account_type");
        // type 3 is an e-mail account
        if (type == 3) {
            if (!ValidatorUtils.isEmail(name)) {
                Toast.makeText(context, "Please enter the correct email", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The page is hidden only after every check passes; loginAccountFail shows it again.
        view.showLoading();
        view.hidePage();
        
        view.showLoading();
        // Writes name, password and type into the shared requestBuilder, so the type stored here
        // replaces any type left by a social login attempt.
        EventBus.getDefault().post(this.requestBuilder
                .setAccountName(name)
                .setAccountPassword(password)
                .setAccountType(type), "loginAccount");
    }


    /**
     * Applies the same checks as accountLogin, plus an exact confirm_pwd match that comes after
     * the format check and before the e-mail check.
     */
    public void accountRegister(Bundle bundle) {
        if (!checkNetwork()) return;

        String name = bundle.getString("account_name");
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, "account name is Null", Toast.LENGTH_SHORT).show();
            return;
        }

        String password = bundle.getString("pwd");
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "password is Null", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!ValidatorUtils.isValidPassword(password)) {
                Toast.makeText(context, "The password must be composed of letters and numbers from 6 to 15 digits", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        String confirmPassword = bundle.getString("confirm_pwd");
        // A missing confirm_pwd makes equals return false, so it shows the confirm toast rather
        // than throwing.
        if (!password.equals(confirmPassword)) {
            Toast.makeText(context, "Confirm password is wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        int type = bundle.getInt("account_type");
        // type 3 is an e-mail account
        if (type == 3) {
            if (!ValidatorUtils.isEmail(name)) {
                Toast.makeText(context, "Please enter the correct email", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        view.showLoading();
        view.hidePage();
        
        view.showLoading();
        EventBus.getDefault().post(this.requestBuilder
                .setAccountName(name)
                .setAccountPassword(password)
                .setAccountType(type), "registerAccount");
    }

    /**Google登录*/
    private GoogleLoginer googleLoginer;

    /**
     * Stores type 5 before signIn so OnComplete can read it back from requestBuilder. A Throwable
     * from the Activity cast or from signIn only shows a toast.
     */
    public void googleLogin() {
        if (!checkNetwork()) return;
        try {
            if (googleLoginer != null) {
                requestBuilder.setAccountType(5);
                googleLoginer.signIn((Activity) context);
            }
        } catch (Throwable ignored) {
            Toast.makeText(context, "Google Login Fail " , Toast.LENGTH_LONG).show();
        }
    }

    /**Facebook登录*/
    private FacebookLoginer facebookLoginer;

    /**
     * Same flow as googleLogin, but stores account type 6 before signing in.
     */
    public void facebookLogin() {
        if (!checkNetwork()) return;
        try {
            if (facebookLoginer != null) {
                requestBuilder.setAccountType(6);
                facebookLoginer.signIn((Activity) context);
            }
        } catch (Throwable ignored) {
            Toast.makeText(context, "Facebook Login Fail " , Toast.LENGTH_LONG).show();
        }
    }

    /**Twitter登录*/
    private TwitterLoginer twitterLoginer;

    /**
     * Same flow as googleLogin, but stores account type 7 before signing in.
     */
    public void twitterLogin() {
        if (!checkNetwork()) return;
        try {
            if (twitterLoginer != null) {
                requestBuilder.setAccountType(7);
                twitterLoginer.signIn((Activity) context);
            }
        } catch (Throwable ignored) {
            Toast.makeText(context, "Twitter Login Fail " , Toast.LENGTH_LONG).show();
        }
    }

    /**Third Login*/
    PlatformActionListener platformListener = new PlatformActionListener() {

        // Cancel and error only log. No loading was shown before signIn, so there is nothing for
        // these callbacks to undo.
        @Override
        public void onCancel(final Platform platform) {
            LogUtils.i("onCancel(" + platform.getName() + ")");
        }

        @Override
        public void OnComplete(final Platform platform) {
            // Posting through handler runs the view calls on the main looper, whatever thread
            // OnComplete arrives on. The posted UserInfo adds the platform's user name, open id
            // and token, and keeps the type the last social method stored, e.g. 5 after
            // googleLogin.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.showLoading();
                    view.hidePage();
                    
                    /**使用event发出登录完成的信号*/
                    EventBus.getDefault().post(requestBuilder
                            .setNickName(platform.getUserName())
                            .setOtherOpenId(platform.getOpenId())
                            .setOtherToken(platform.getToken())
                            .setAccountType(requestBuilder.getAccountType()), "loginThirdAccount");
                }
            });
        }

        @Override
        public void onError(final Platform platform, final LoginException error) {
            LogUtils.i("onError(" + platform.getName() + ")" + error.getMessage());
        }
    };

    /**
     * Stores type 1 in requestBuilder but posts only a tag, with no payload object.
     */
    public void anonymousLogin() {
        if (!checkNetwork()) return;
        
        view.hidePage();
        view.showLoading();
        requestBuilder.setAccountType(1);
        EventBus.getDefault().postTag("doLoginAnonymous");
    }

    /**
     * Moves one page forward. From 0 it swaps social for email and shows the back button; from 1
     * it swaps email for register. At 2 no view changes, and the increment to 3 is clamped back to
     * 2.
     */
    public void nextStep() {
        switch (step) {
            case 0:
                view.setSocialPageVisibility(View.GONE);
                view.setEmailPageVisibility(View.VISIBLE);
                
                view.setHeaderTitleVisibility(View.GONE);
                view.setHeaderBackVisibility(View.VISIBLE);
                break;
            case 1:
                view.setEmailPageVisibility(View.GONE);
                view.setRegisterPageVisibility(View.VISIBLE);
                break;
        }
        step++;
        // The clamp keeps step within 0..2, so repeated taps at either end leave it there.
        if (step > 2)
            step = 2;
        else if (step < 0)
            step = 0;
    }

    /**
     * Reverses nextStep. From 2 it returns to the email page, and from 1 it returns to social with
     * the title restored. At 0 the decrement to -1 is clamped back to 0.
     */
    public void previousStep() {
        switch (step) {
            case 1:
                view.setSocialPageVisibility(View.VISIBLE);
                view.setEmailPageVisibility(View.GONE);
                
                view.setHeaderTitleVisibility(View.VISIBLE);
                view.setHeaderBackVisibility(View.GONE);
                break;
            case 2:
                view.setEmailPageVisibility(View.VISIBLE);
                view.setRegisterPageVisibility(View.GONE);
                break;
        }
        step--;
        if (step > 2)
            step = 2;
        else if (step < 0)
            step = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginAccountSuccess() {
        view.dismissLoading();
        view.finishActivity();
    }

    /**
     * The body is posted to handler, so it runs on the main looper. The page is always restored
     * first. A lost network shows only the network toast, codes 1101, 1102, 1105 and 1106 get
     * their own messages, and any other code only restores the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginAccountFail(final UserInfo userInfo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.dismissLoading();
                view.showPage();
                
                if (!RequestExecutor.getInstance(context).isNetworkAvailable()) {
                    Toast.makeText(context, "Network is not Connected", Toast.LENGTH_SHORT).show();
                    return;
                }
                
                switch (userInfo.getCode()) {
                    case 1101:
                        // These toasts use TrackSDK's host context instead of the presenter's
                        // context.
                        Toast.makeText(TrackSDK.getHostContext(), "account not exists", Toast.LENGTH_LONG).show();
                        break;
                    case 1102:
                        Toast.makeText(TrackSDK.getHostContext(), "wrong account name or password", Toast.LENGTH_LONG).show();
                        break;
                    case 1105:
                        Toast.makeText(TrackSDK.getHostContext(), "email already exist", Toast.LENGTH_LONG).show();
                        break;
                    case 1106:
                        Toast.makeText(TrackSDK.getHostContext(), "account logout fail", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Returns false with a toast whenever isNetworkAvailable is false, which includes the case
     * where RequestExecutor has no context.
     */
    private boolean checkNetwork() {
        if (!RequestExecutor.getInstance(context).isNetworkAvailable()) {
            Toast.makeText(context, "Network is not Connected", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
