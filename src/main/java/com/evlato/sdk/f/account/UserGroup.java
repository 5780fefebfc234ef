package com.evlato.sdk.f.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Groups accounts by kind: guests as Credentials, and third-party and regular users as UserInfo2.
 * The lists are stored and returned as given, and stay null when they are never set.
 */
public class UserGroup {
    @SerializedName("mode")
    private String mode;

    @SerializedName("guests")
    private List<Credentials> guests;

    @SerializedName("third_users")
    private List<UserInfo2> thirdUsers;

    @SerializedName("users")
    private List<UserInfo2> users;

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

    public List<UserInfo2> getThirdUsers() {
        return thirdUsers;
    }

    public void setThirdUsers(List<UserInfo2> thirdUsers) {
        this.thirdUsers = thirdUsers;
    }

    // Other names the callers use for the fields of this class.
    public String getLoginType() { return getMode(); }

    public void setLoginType(String loginType) { setMode(loginType); }

    public List<Credentials> getGuestList() { return getGuests(); }

    public void setGuestList(List<Credentials> guests) { setGuests(guests); }

    public List<UserInfo2> getThirdList() { return getThirdUsers(); }

    public void setThirdList(List<UserInfo2> thirdUsers) { setThirdUsers(thirdUsers); }

    public List<UserInfo2> getAccountList() { return getUsers(); }

    public void setAccountList(List<UserInfo2> users) { setUsers(users); }

    public List<UserInfo2> getUsers() {
        return users;
    }

    public void setUsers(List<UserInfo2> users) {
        this.users = users;
    }
}
