package com.facebook;

import java.util.Date;

/**
 * Stand-in for the Facebook SDK's access token. It holds what the last sign-in result gave (see
 * LoginManager): the token, user id, expiry, and the profile (name, picture url) and friends list
 * (JSON array text) that GraphRequest answers from. Null before a sign-in and after logOut.
 */
public class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Date expires;
    final String name;
    final String pictureUrl;
    final String friendsJson;

    public AccessToken(String token, String userId, Date expires, String name, String pictureUrl, String friendsJson) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
        this.name = name;
        this.pictureUrl = pictureUrl;
        this.friendsJson = friendsJson;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Date getExpires() {
        return expires;
    }
}
