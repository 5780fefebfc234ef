/*
 * Holds one sign-in result as plain mutable fields that a loginer sets and a listener reads. Name,
 * token, open id and user name have getters, but photo url and expire time can only be set, so
 * outside code cannot read them back.
 */
package com.quanorix.firebaselib.data.bean;

/**
 * The result of a platform sign-in: the platform name ("Google", "Facebook", "Twitter") and the
 * identity it gave.
 */
public class Platform {
    /**
     * Any field the loginer does not set stays null, so readers must allow for null.
     */
    private String name;
    private String token;
    private String openId;
    private String userName;
    private String photoUrl;
    private String expireTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }
}
