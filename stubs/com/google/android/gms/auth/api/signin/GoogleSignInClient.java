package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Google sign-in client. getSignInIntent gives the Intent of the sign-in screen
 * (action GoogleSignIn.ACTION_SIGN_IN, the server client id in GoogleSignIn.EXTRA_SERVER_CLIENT_ID);
 * signOut and revokeAccess forget the last account and complete at once.
 */
public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        intent.putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        return intent;
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return new Task<>(null, null);
    }

    public Task<Void> revokeAccess() {
        GoogleSignIn.lastAccount = null;
        return new Task<>(null, null);
    }
}
