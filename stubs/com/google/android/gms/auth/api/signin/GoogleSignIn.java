package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google sign-in. It holds no identity of its own: the caller starts the client's
 * sign-in Intent (action ACTION_SIGN_IN) for result, and the host sends back the identity in the
 * result Intent, as the Google sign-in screen would. getSignedInAccountFromIntent parses it:
 * - EXTRA_ID (String), EXTRA_ID_TOKEN (String), EXTRA_ACCOUNT_NAME (String, the e-mail) and
 *   optional EXTRA_PHOTO_URL (String): a Task with the account, which also becomes the last
 *   signed-in account.
 * - EXTRA_STATUS (int, not 0): a Task failing with ApiException of that status (16 = canceled).
 * - No Intent, or one without EXTRA_ID and EXTRA_STATUS (a cancelled screen): ApiException 16.
 */
public class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.stub.SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "google.server_client_id";
    public static final String EXTRA_ID = "google.id";
    public static final String EXTRA_ID_TOKEN = "google.id_token";
    public static final String EXTRA_ACCOUNT_NAME = "google.account_name";
    public static final String EXTRA_PHOTO_URL = "google.photo_url";
    public static final String EXTRA_STATUS = "google.status";
    public static final int STATUS_CANCELED = 16;

    static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        boolean hasId = data != null && data.getStringExtra(EXTRA_ID) != null;
        int status = data == null ? STATUS_CANCELED : data.getIntExtra(EXTRA_STATUS, hasId ? 0 : STATUS_CANCELED);
        if (status != 0) {
            return new Task<>(null, new ApiException(status, status == STATUS_CANCELED ? "canceled" : "sign-in failed, status " + status));
        }
        String photo = data.getStringExtra(EXTRA_PHOTO_URL);
        lastAccount = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_ID_TOKEN),
                data.getStringExtra(EXTRA_ACCOUNT_NAME), photo == null ? null : Uri.parse(photo));
        return new Task<>(lastAccount, null);
    }
}
