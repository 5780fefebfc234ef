package com.evlato.sdk.f.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Groups accounts by kind: guests as Credentials, and third-party and regular users as UserInfo.
 * The lists are stored and returned as given, and stay null when they are never set.
 */
public class UserGroup {
    @SerializedName("mode")
    private String mode;

    @SerializedName("guests")
    private List<Credentials> guests;

    @SerializedName("third_users")
    private List<UserInfo> thirdUsers;

    @SerializedName("users")
    private List<UserInfo> users;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public List<Credentials> getGuests() {
        return guests;
    }

    public void setGuests(List<Credentials> guests) {
        this.guests = guests;
    }

    public List<UserInfo> getThirdUsers() {
        return thirdUsers;
    }

    public void setThirdUsers(List<UserInfo> thirdUsers) {
        this.thirdUsers = thirdUsers;
    }

    // Other names the callers use for the fields of this class.
    public String getLoginType() { return getMode(); }

    public void setLoginType(String loginType) { setMode(loginType); }

    public List<Credentials> getGuestList() { return getGuests(); }

    public void setGuestList(List<Credentials> guests) { setGuests(guests); }

    public List<UserInfo> getThirdList() { return getThirdUsers(); }

    public void setThirdList(List<UserInfo> thirdUsers) { setThirdUsers(thirdUsers); }

    public List<UserInfo> getAccountList() { return getUsers(); }

    public void setAccountList(List<UserInfo> users) { setUsers(users); }

    public List<UserInfo> getUsers() {
        return users;
    }

    public void setUsers(List<UserInfo> users) {
        this.users = users;
    }
}
