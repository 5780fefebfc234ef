/*
 * Implements ILogin on Facebook Login. Static init sets the SDK app id from AssetConfig,
 * initializes and activates the SDK, and records success in a shared flag; each instance then
 * creates a CallbackManager and registers a login callback in its constructor. signIn starts a
 * native-app login asking for user_friends and public_profile, and the host activity must pass its
 * result to onActivityResult so the callback manager can deliver it. A successful login continues
 * in getLoginInfo, while static logEvent and logPurchase send app events through a logger made by
 * loggerInit.
 */
package com.quanorix.firebaselib.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.quanorix.firebaselib.config.AssetConfig;
import com.quanorix.firebaselib.data.bean.Platform;
import com.quanorix.firebaselib.exception.LoginException;
import com.quanorix.firebaselib.listener.PlatformActionListener;
import com.quanorix.firebaselib.util.CheckApkExistUtils;
import com.quanorix.firebaselib.util.Constant;
import com.quanorix.firebaselib.util.SharedPreferencesUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;

import org.json.JSONObject;

public class FacebookLoginer implements ILogin{
    /**
     * Per instance; prepare creates it before registerCallback uses it.
     */
    private CallbackManager callbackManager;
    public static final String NAME = "Facebook";
    private static final String APP_ID = "AppID";
    private PlatformActionListener mPlatformActionListener;
    /**
     * Application context shared by all instances and used for toasts and for storing the login
     * type; null until init.
     */
    private static Context mContext;
    /**
     * Null until loggerInit; the static event methods skip sending while it is null.
     */
    private static AppEventsLogger mLogger;
    /**
     * False until init completes; because init catches Throwable, any failure there, including an
     * Error, leaves it false.
     */
    private static boolean isInitSuccess;

    /**
     * Only warns with a toast; the calling method goes on either way, and nothing is shown when
     * init never ran.
     */
    private void checkInit(){
        if(mContext == null){
            return;
        }
        if(!isInitSuccess){
            Toast.makeText(mContext,"Facebook init fail",Toast.LENGTH_LONG).show();
        }
    }

    public static void init(Context context) {
        try {
            FacebookLoginer.mContext = context.getApplicationContext();
            // The app id comes from the AppID entry of AssetConfig.facebookConfigMap and is set
            // before the SDK is initialized.
            FacebookSdk.setApplicationId((String) AssetConfig.facebookConfigMap.get(APP_ID));
            FacebookSdk.sdkInitialize(context);
            AppEventsLogger.activateApp(context);
            isInitSuccess = true;
        } catch (Throwable e) {
            isInitSuccess = false;
        }
    }

    public static void logEvent(String event){
        Log.d("logUtils","FacebookLoginer--logEvent");
        // Both loggerInit and a successful init are needed before anything is sent.
        if(mLogger==null || !isInitSuccess) {
            Log.i("LogUtils","AppEventsLogger No Init");
            return;
        }
        mLogger.logEvent(event);
    }

    public static void logPurchase(double amount, String currencyCode) {
        Log.d("logUtils","FacebookLoginer--logPurchase");
        if(mLogger==null || !isInitSuccess) {
            Log.i("LogUtils","AppEventsLogger No Init");
            return;
        }
        // Currency.getInstance throws for a null or non-ISO 4217 code, and that exception is not
        // caught here.
        mLogger.logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(currencyCode));
    }

    public static void loggerInit(Activity mActivity) {
        Log.d("logUtils","FacebookLoginer--loggerInit");
        mLogger = AppEventsLogger.newLogger(mActivity);
    }

    private void registerCallback() {
        checkInit();
        // The callback is tied to this instance's callbackManager, so its results arrive only
        // through this instance's onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        handleLoginResult(loginResult);
                    }

                    public void handleLoginResult(LoginResult loginResult) {
                        // A successful login is not reported yet; the listener hears of it only
                        // after the profile request in getLoginInfo.
                        getLoginInfo(loginResult.getAccessToken());
                    }

                    @Override
                    public void onCancel() {
                        // Cancel and error report a Platform carrying only the name.
                        Platform fb = new Platform();
                        fb.setName(NAME);
                        if (null != mPlatformActionListener) {
                            mPlatformActionListener.onCancel(fb);
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Platform fb = new Platform();
                        fb.setName(NAME);
                        if (null != mPlatformActionListener) {
                            // The Facebook error's message is wrapped in a LoginException.
                            mPlatformActionListener.onError(fb, new LoginException(error.getMessage()));
                        }
                    }
                });
    }

    @Override
    public void setPlatformActionListener(PlatformActionListener mPlatformActionListener) {
        this.mPlatformActionListener = mPlatformActionListener;
    }

    @Override
    public void checkLastSignedInAccount(Activity mActivity) {
        checkInit();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            accessToken.isExpired();
        }
    }

    @Override
    public void signIn(Activity mActivity) {
        checkInit();
        // A missing app only triggers a toast; the login below is still attempted.
        if (!CheckApkExistUtils.checkFacebookExist(mActivity)) {
            Toast.makeText(mActivity, "Facebook is not installed",
                    Toast.LENGTH_SHORT).show();
        }
        // NATIVE_ONLY limits login to the installed Facebook app rather than a web dialog.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_ONLY);
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("user_friends", "public_profile"));
    }

    /**
     * OnComplete fires only when the Graph response carries a user object, onError otherwise.
     * Login type 6 stored here is the suffix GameFriendsProvider adds to friend ids.
     */
    public void getLoginInfo(final AccessToken accessToken) {
        Log.i("LogUtils","getLoginInfo");
        GraphRequest request = GraphRequest.newMeRequest(accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (null != object) {
                            String id = object.optString("id");
                            String userName = object.optString("name");
                            String gender = object.optString("gender");
                            String email = object.optString("email");
                            JSONObject photo = object.optJSONObject("picture");
                            // The photo URL is read from picture.data.url of the response.
                            String photoUrl = photo.optJSONObject("data").optString("url");
                            //地区
                            String location = object.optString("locale");
                            Platform fb = new Platform();
                            fb.setName(NAME);
                            fb.setToken(accessToken.getToken());
                            // The open id and token come from the access token, not from the
                            // response body.
                            fb.setOpenId(String.valueOf(accessToken.getUserId()));
                            // Expiry is the token's expiry date in epoch milliseconds, as text.
                            fb.setExpireTime(String.valueOf(accessToken.getExpires().getTime()));
                            fb.setUserName(userName);
                            fb.setPhotoUrl(photoUrl);

                            SharedPreferencesUtils.putSpInt(mContext,Constant.LOGIN_TYPE,6);
                            if (null != mPlatformActionListener) {
                                mPlatformActionListener.OnComplete(fb);
                            }
                        }else{
                            Log.i("LogUtils","getLoginInfo object null");
                            Platform fb = new Platform();
                            fb.setName(NAME);
                            if (null != mPlatformActionListener) {
                                mPlatformActionListener.onError(fb, new LoginException("get login info fail"));
                            }
                        }

                    }
                });

        Bundle parameters = new Bundle();
        // The requested fields set what the me response contains; name and picture feed the
        // Platform.
        parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(parameters);
        // Returns at once; the callback above runs when the response arrives.
        request.executeAsync();
    }

    @Override
    public void signOut(Activity mActivity) {
        checkInit();
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        checkInit();
        // The host activity must call this for login results to reach the registered callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Must run before registerCallback, which passes callbackManager to LoginManager.
     */
    public void prepare() {
        // 回调管理器
        callbackManager = CallbackManager.Factory.create();
    }

    public FacebookLoginer() {
        prepare();
        registerCallback();
    }
}
