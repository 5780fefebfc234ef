package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Stand-in for the Facebook SDK's sign-in. It holds no identity of its own:
 * logInWithReadPermissions starts an activity for result (action ACTION_LOGIN, request code
 * REQUEST_CODE, the permissions in EXTRA_PERMISSIONS), and the host sends back the identity in the
 * result Intent, as the Facebook sign-in screen would. The CallbackManager given to
 * registerCallback parses that result (a CallbackManager without one still sets the current
 * AccessToken from a good result, as the SDK's process-wide handler does):
 * - RESULT_CANCELED: onCancel.
 * - RESULT_OK with EXTRA_TOKEN (String) and EXTRA_USER_ID (String): the current AccessToken is set
 *   and onSuccess gets it. Optional: EXTRA_NAME (String, the Graph "me" name), EXTRA_PICTURE_URL
 *   (String), EXTRA_EXPIRES (long, epoch ms; default 60 days from now), EXTRA_FRIENDS (String, JSON
 *   array [{"id","name","picture"}] that "me/friends" answers with).
 * - EXTRA_ERROR (String), a missing token or user id, bad friends JSON or another result code:
 *   onError.
 */
public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.stub.LOGIN";
    public static final int REQUEST_CODE = 64206;
    public static final String EXTRA_PERMISSIONS = "facebook.permissions";
    public static final String EXTRA_TOKEN = "facebook.token";
    public static final String EXTRA_USER_ID = "facebook.user_id";
    public static final String EXTRA_NAME = "facebook.name";
    public static final String EXTRA_PICTURE_URL = "facebook.picture_url";
    public static final String EXTRA_EXPIRES = "facebook.expires";
    public static final String EXTRA_FRIENDS = "facebook.friends";
    public static final String EXTRA_ERROR = "facebook.error";
    private static final long DEFAULT_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;

    private static LoginManager instance;
    private LoginBehavior loginBehavior;

    static {
        CallbackManager.Impl.registerStatic(REQUEST_CODE, (resultCode, data) -> {
            try {
                AccessToken.setCurrentAccessToken(parse(resultCode, data));
            } catch (FacebookException e) {
                // Cancelled or failed: no token.
            }
        });
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).register(REQUEST_CODE, new CallbackManager.Impl.ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                    return;
                }
                try {
                    AccessToken token = parse(resultCode, data);
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                } catch (FacebookException e) {
                    callback.onError(e);
                }
            }
        });
    }

    private static AccessToken parse(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            throw new FacebookException("Login failed, result code " + resultCode);
        }
        if (data.getStringExtra(EXTRA_ERROR) != null) {
            throw new FacebookException(data.getStringExtra(EXTRA_ERROR));
        }
        String token = data.getStringExtra(EXTRA_TOKEN);
        String userId = data.getStringExtra(EXTRA_USER_ID);
        if (token == null || userId == null) {
            throw new FacebookException("Login result without token or user id");
        }
        String friends = data.getStringExtra(EXTRA_FRIENDS);
        if (friends != null) {
            try {
                new JSONArray(friends);
            } catch (JSONException e) {
                throw new FacebookException("Bad friends list: " + e.getMessage());
            }
        }
        long expires = data.getLongExtra(EXTRA_EXPIRES, System.currentTimeMillis() + DEFAULT_LIFETIME_MS);
        return new AccessToken(token, userId, new Date(expires), data.getStringExtra(EXTRA_NAME),
                data.getStringExtra(EXTRA_PICTURE_URL), friends);
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
