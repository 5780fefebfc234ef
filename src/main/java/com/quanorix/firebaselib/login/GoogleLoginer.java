/*
 * Implements ILogin on Google Sign-In. Static init builds a GoogleSignInClient that asks for
 * profile, email, id and an ID token for the ClientID entry of AssetConfig, and records success in
 * a flag. signIn launches the client's sign-in intent, and the result comes back through
 * onActivityResult, which turns it into a Platform reported to the listener as complete, cancel or
 * error. The client, context, flag and listener are static, so every instance shares them.
 */
package com.quanorix.firebaselib.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quanorix.firebaselib.config.AssetConfig;
import com.quanorix.firebaselib.data.bean.Platform;
import com.quanorix.firebaselib.exception.LoginException;
import com.quanorix.firebaselib.listener.PlatformActionListener;

public class GoogleLoginer implements ILogin{
    public static final String NAME = "Google";
    private static final String CLIENT_ID = "ClientID";
    /**
     * Links signIn to onActivityResult; results with any other request code are ignored.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Static, so setting it through any instance replaces it for all.
     */
    public static PlatformActionListener mPlatformActionListener;
    private static GoogleSignInClient mGoogleSignInClient;
    private static Context mContext;
    /**
     * False until init completes; init catches Throwable, so any failure leaves it false.
     */
    private static boolean isInitSuccess;

    /**
     * Only warns with a toast; the caller continues either way.
     */
    private void checkInit(){
        if(mContext == null){
            return;
        }
        if(!isInitSuccess){
            Toast.makeText(mContext,"Google init fail",Toast.LENGTH_LONG).show();
        }
    }

    public static void init(Context context) {
        try {
            GoogleLoginer.mContext = context.getApplicationContext();
            // 配置登录
            GoogleSignInOptions gso = new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestProfile()
                    .requestEmail()
                    .requestId()
                    .requestIdToken((String) AssetConfig.googleConfigMap.get(CLIENT_ID))
                    .build();
            // The client built here is reused by signIn, signOut and revokeAccess.
            mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
            isInitSuccess = true;
        } catch (Throwable e) {
            isInitSuccess = false;
        }

    }

    @Override
    public void setPlatformActionListener(PlatformActionListener listener) {
        mPlatformActionListener = listener;
    }

    @Override
    public void checkLastSignedInAccount(Activity mActivity) {
        checkInit();
        GoogleSignIn.getLastSignedInAccount(mActivity);
    }

    @Override
    public void signIn(Activity mActivity) {
        checkInit();
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result returns to the host activity's onActivityResult with request code 9001.
        mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void signOut(Activity mActivity) {
        checkInit();
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
    }

    /**
     * 授权变更，断开连接
     */
    public void revokeAccess(Activity mActivity) {
        // Unlike the ILogin methods, this skips checkInit.
        mGoogleSignInClient.revokeAccess()
                .addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            checkInit();
            // Parses the account or the failure out of the result intent.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }

    }

    private void handleSignInResult(Task<GoogleSignInAccount> task) {
        Platform google = new Platform();
        google.setName(NAME);
        try {
            // Throws ApiException when sign-in failed, which sends control to the catch below.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            // Without a listener the result is dropped.
            if (null == mPlatformActionListener) {
                return;
            }
            if (null != account) {
                // The token is the ID token requested in init, and the open id is the Google
                // account id.
                google.setToken(account.getIdToken());
                google.setOpenId(String.valueOf(account.getId()));
                // The user name is the name of the underlying Android Account.
                google.setUserName(account.getAccount().name);
                // The photo URL is optional and stays unset when the account has none.
                if (null != account.getPhotoUrl()) {
                    google.setPhotoUrl(account.getPhotoUrl().toString());
                }

                mPlatformActionListener.OnComplete(google);
            }
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            int statusCode = e.getStatusCode();
            if (null == mPlatformActionListener) {
                return;
            }
            // Status 16 (CANCELED) and 12501 (SIGN_IN_CANCELLED, the user closed the sign-in
            // screen) are reported as a cancel; every other status is reported as an error
            // carrying the exception message.
            if (statusCode == 16 || statusCode == 12501) {
                mPlatformActionListener.onCancel(google);
            } else {
                mPlatformActionListener.onError(google, new LoginException(e.getMessage()));
            }
        }
    }
}
