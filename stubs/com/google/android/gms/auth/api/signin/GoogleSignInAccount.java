package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.net.Uri;

/**
 * Stand-in for a signed-in Google account: id, ID token, account (its name is the e-mail) and photo.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final Account account;
    private final Uri photoUrl;

    public GoogleSignInAccount(String id, String idToken, String accountName, Uri photoUrl) {
        this.id = id;
        this.idToken = idToken;
        this.account = accountName == null ? null : new Account(accountName, "com.google");
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public Account getAccount() {
        return account;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
