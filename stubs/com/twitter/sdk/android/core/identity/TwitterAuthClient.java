package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for the Twitter SDK's sign-in. It holds no identity of its own: authorize starts an
 * activity for result (action ACTION_AUTHORIZE, request code REQUEST_CODE), and the host sends
 * back the identity in the result Intent, as the Twitter sign-in screen would. onActivityResult
 * (any client) parses a result with that request code:
 * - RESULT_OK with EXTRA_TOKEN (String), EXTRA_USER_ID (long) and EXTRA_USER_NAME (String): the
 *   session becomes TwitterCore's active session, and the callback of this client's pending
 *   authorize gets it through success.
 * - RESULT_CANCELED, EXTRA_ERROR (String), a missing token or user id, or another result code: the
 *   pending callback gets failure (message "canceled" on RESULT_CANCELED).
 */
public class TwitterAuthClient {
    public static final String ACTION_AUTHORIZE = "com.twitter.stub.AUTHORIZE";
    public static final int REQUEST_CODE = 140;
    public static final String EXTRA_TOKEN = "twitter.token";
    public static final String EXTRA_USER_ID = "twitter.user_id";
    public static final String EXTRA_USER_NAME = "twitter.user_name";
    public static final String EXTRA_ERROR = "twitter.error";

    private Callback<TwitterSession> pending;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        pending = callback;
        activity.startActivityForResult(new Intent(ACTION_AUTHORIZE), REQUEST_CODE);
    }

    public void cancelAuthorize() {
        pending = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Callback<TwitterSession> callback = pending;
        pending = null;
        TwitterSession session;
        try {
            session = parse(resultCode, data);
        } catch (TwitterException e) {
            if (callback != null) {
                callback.failure(e);
            }
            return;
        }
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        if (callback != null) {
            callback.success(new Result<>(session));
        }
    }

    private static TwitterSession parse(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            throw new TwitterException("canceled");
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            throw new TwitterException("Authorization failed, result code " + resultCode);
        }
        if (data.getStringExtra(EXTRA_ERROR) != null) {
            throw new TwitterException(data.getStringExtra(EXTRA_ERROR));
        }
        String token = data.getStringExtra(EXTRA_TOKEN);
        if (token == null || !data.hasExtra(EXTRA_USER_ID)) {
            throw new TwitterException("Authorization result without token or user id");
        }
        return new TwitterSession(new TwitterAuthToken(token), data.getLongExtra(EXTRA_USER_ID, 0),
                data.getStringExtra(EXTRA_USER_NAME));
    }
}
