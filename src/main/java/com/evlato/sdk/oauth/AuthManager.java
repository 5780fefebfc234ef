/*
 * Handles device activation and account sessions for guest, name/password and third-party logins.
 * The signed-in user lives in the static userInfo, and saved accounts live in the static authData.
 * The first getInstance call restores the saved JSON from shared preferences and subscribes to the
 * event bus. If the network is up, it then either activates the device or sends app
 * initialization. Every server call stamps its body with the current Unix time and an HMAC-SHA1
 * sign over the app id plus that time before handing it to ApiClient. Success paths update
 * userInfo through setUserInfo, persist authData and post tagged bus events; failure paths post
 * fail events, and some also clear stored tokens.
 */
package com.evlato.sdk.oauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quanorix.firebaselib.login.FacebookLoginer;
import com.quanorix.firebaselib.login.GoogleLoginer;
import com.quanorix.firebaselib.login.TwitterLoginer;
import com.evlato.sdk.TrackSDK;
import com.evlato.sdk.api.ApiClient;
import com.evlato.sdk.api.ApiUrls;
import com.evlato.sdk.config.Constants;
import com.evlato.sdk.eventbus.EventBus;
import com.evlato.sdk.eventbus.Subscribe;
import com.evlato.sdk.eventbus.ThreadMode;
import com.google.gson.Gson;
import com.evlato.sdk.http.Request;
import com.evlato.sdk.http.RequestCallback;
import com.evlato.sdk.http.RequestExecutor;
import com.evlato.sdk.f.account.AnonymousAccount;
import com.evlato.sdk.f.account.Credentials;
import com.evlato.sdk.f.account.OtherAccount;
import com.evlato.sdk.f.account.TokenAccount;
import com.evlato.sdk.f.account.UserGroup;
import com.evlato.sdk.f.account.UserInfo;
import com.evlato.sdk.report.model.payload.EventRecord;
import com.evlato.sdk.game.GameDataManager;
import com.evlato.sdk.ui.activity.WebBrowsingActivity;
import com.evlato.sdk.ui.activity.WebViewActivity;
import com.evlato.sdk.utils.CryptoUtils;
import com.evlato.sdk.utils.DeviceInfo;
import com.evlato.sdk.utils.GsonUtils;
import com.evlato.sdk.utils.SpUtils;
import com.evlato.sdk.utils.TimeUtils;

import java.util.LinkedList;
import java.util.List;

public class AuthManager {

    private static AuthManager instance;
    /**
     * Saved accounts grouped by login kind. restoreAuthData replaces the whole object, and
     * persistAuth and the clear methods write it back as JSON under the "oauth" preference.
     */
    public static UserGroup authData = new UserGroup();
    /**
     * The current session's user. It is final and static, so every update goes through its
     * setters, and getUserInfo hands out this same object.
     */
    private static final UserInfo userInfo=new UserInfo();

    private Context context;

    /**
     * init prefixes this with the app package name and an underscore.
     */
    public static String fileSuffix="file";
    public static CryptoUtils cipher;
    public static String defaultName="";
    private Gson gson;
    private ApiClient httpClient;
    /**
     * Login kind of the active session: "guest", "jinke" or "third". It picks which list
     * persistAuth writes and which clear method clearLoginState calls.
     */
    private String loginType="guest";
    /**
     * Set when the "single" preference equals "1". When true, a failed guest token refresh logs
     * the guest in again instead of clearing state and opening the dialog.
     */
    public boolean singleLogin=false;
    private boolean needActivation=true;
    /**
     * True once saved auth was found or persistAuth has run. autoLogin only tries saved tokens
     * when it is true.
     */
    public boolean loggedIn=false;


    private AuthManager(Context context) {
        // The application context is kept so the long-lived singleton does not hold an Activity.
        this.context = context.getApplicationContext();
        httpClient=ApiClient.getInstance(this.context);
        init();
    }

    /**
     * The first call creates the instance. Later calls return it and ignore their context
     * argument.
     */
    public static AuthManager getInstance(Context context){
        if(instance == null){
            instance=new AuthManager(context);
        }
        return instance;
    }

    /**
     * Order matters here: gson must be set before restoreAuthData parses the saved JSON. Without
     * network, init returns early and skips both activation and app initialization.
     */
    private void init() {

        String single= SpUtils.getString(context,"single");
        // Registering lets the bus deliver events to the @Subscribe methods below on the main
        // thread.
        EventBus.getDefault().register(this);
        // A missing preference gives null, which leaves singleLogin false.
        if(single!=null && single.equals("1")){
            singleLogin=true;
        }
        gson = GsonUtils.getGson();

        cipher=new CryptoUtils("CIPHER_KEY_PLACEHOLDER");
        fileSuffix=DeviceInfo.getAppPkg()+"_"+fileSuffix;
        restoreAuthData();

        RequestExecutor requestExecutor=RequestExecutor.getInstance(context);


        if(!requestExecutor.isNetworkAvailable()) return;

        // On first run, activateDevice stores isActivation on success and then calls initApp;
        // later runs go straight to initApp.
        if(!SpUtils.getBoolean(context,"isActivation")){
            activateDevice();
        }else {
            initApp();
        }
    }

    public void unregister(){
        EventBus.getDefault().unregister(this);
    }

    /**
     * An empty or missing "oauth" string means there is no saved session. Otherwise the whole
     * UserGroup is replaced, and its login type becomes the current one.
     */
    private void restoreAuthData() {
        String oauth=readSavedAuth();
        if(!TextUtils.isEmpty(oauth)){
            loggedIn=true;
            authData=gson.fromJson(oauth,UserGroup.class);
            loginType=authData.getLoginType();
        }else{
          loggedIn=false;
        }

    }


    /**
     * Rebuilds userInfo from the first entry of the list that matches the saved login type. If
     * that token has not expired it refreshes it; otherwise it opens the login dialog with id 0 in
     * the given activity.
     */
    public void autoLogin(final Activity activity) {
        String accessToken="";
        if(loggedIn){
            // A guest list emptied by a failed guest login leaves no token: the dialog opens below.
            if(authData.getLoginType().equals("guest") && !authData.getGuestList().isEmpty()){
                loginType="guest";
                Credentials credentials=authData.getGuestList().get(0);
                accessToken=credentials.getAccessToken();
                userInfo.setAccountName(credentials.getAccountName());
                userInfo.setAccountPassword(credentials.getAccountPassword());
                userInfo.setLoginMode(1);
            }else if(authData.getLoginType().equals("jinke")){
                loginType="jinke";
                // Index 0 is the most recently saved account, because persistAuth inserts at the
                // front.
                UserInfo accountUser=authData.getAccountList().get(0);
                accessToken=accountUser.getAccessToken();
                userInfo.setAccountName(accountUser.getAccountName());
                userInfo.setLoginMode(accountUser.getLoginMode());
            }else if(authData.getLoginType().equals("third")){
                loginType="third";
                UserInfo thirdUser=authData.getThirdList().get(0);
                accessToken=thirdUser.getAccessToken();
                userInfo.setAccountName(thirdUser.getAccountName());
                userInfo.setLoginMode(thirdUser.getLoginMode());
                userInfo.setNickName(thirdUser.getNickName());
                userInfo.setOtherOpenId(thirdUser.getOtherOpenId());
            }
            userInfo.setLoginType(loginType);

            if(!TextUtils.isEmpty(accessToken)){
                // Expiry is stored as Unix seconds: request time plus expires-in. A token
                // requested at 4000 with expires-in 1000 is refreshed only while now is below
                // 5000; after that the dialog opens.
                if(SpUtils.getLong(context,"TOKEN_SURVIVAL_TIME")> TimeUtils.getUnixTimeSeconds()){
                    userInfo.setAccessToken(accessToken);
                    refreshToken(activity);
                }else {
                    openDialog(activity,0);
                }

            }else {
                openDialog(activity,0);
            }

        }else{
            openDialog(activity,0);
        }
    }

    /**
     * Starts the web login screen and passes the dialog id in the bundle under "dialog_id".
     */
    public void openDialog(Activity activity,int id){
        Bundle bundle=new Bundle();
        bundle.putInt("dialog_id",id);
        WebBrowsingActivity.start(activity,bundle);
    }

    /**
     * Starts the plain web view with the URL under "webUrl".
     */
    public void openWebUrl(Activity activity, String weburl){
        Bundle bundle=new Bundle();
        bundle.putString("webUrl",weburl);
        WebViewActivity.start(activity,bundle);
    }

    /**
     * Reports app initialization with event code 111. Both callbacks are empty, so the outcome is
     * ignored and nothing retries it.
     */
    public void initApp(){
       TokenAccount tokenAccount=new TokenAccount();
       tokenAccount.setAction("app_initialization");
       tokenAccount.setEventCode(111);
       long time=TimeUtils.getUnixTimeSeconds();
       tokenAccount.setTime(time);

       // The sign input is the app id and the time concatenated as decimal text. For example, id
       // 42 and time 1000 give "421000", which is keyed with the app key; trim drops any
       // surrounding whitespace from the digest.
       String data=String.valueOf(DeviceInfo.getAppId())+String.valueOf(time);
       String sign=CryptoUtils.hmacSha1(DeviceInfo.getAppKey(), data);
       tokenAccount.setSign(sign.trim());
       needActivation=false;
       String json=gson.toJson(tokenAccount);
       Request request=new Request.Builder(ApiUrls.appInitUrl).requestType(Constants.REQUEST_TYPE).body(json).build();

       httpClient.sendAppRequest(request, new RequestCallback() {
           @Override
           public void onSuccess(String result) {

           }

           @Override
           public void onFailure(String msg, int code) {

           }
       });
    }


    /**
     * Sends the activation event with code 130, carrying whatever account name and login mode
     * userInfo holds at that moment.
     */
    public void activateDevice(){

        EventRecord eventRecord=new EventRecord();
        eventRecord.setEventCode(130);
        eventRecord.setAction("activation");
        eventRecord.setTime(TimeUtils.getUnixTimeSeconds());

        String data=String.valueOf(DeviceInfo.getAppId())+String.valueOf(eventRecord.getTime());
        String sign=CryptoUtils.hmacSha1(DeviceInfo.getAppKey(), data);
        eventRecord.setSign(sign.trim());
        eventRecord.setAccountName(userInfo.getAccountName());
        eventRecord.setLoginMode(userInfo.getLoginMode());
        String json=gson.toJson(eventRecord);

        Request request=new Request.Builder(ApiUrls.deviceActivateUrl).requestType(Constants.REQUEST_TYPE).body(json).build();
        httpClient.sendAppRequest(request, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                // The flag is stored only on success, so a failed activation is attempted again on
                // the next init.
                SpUtils.putBoolean(context,"isActivation",true);
                initApp();
            }

            @Override
            public void onFailure(String msg, int code) {

            }
        });

    }

    /**
     * Guest login triggered by a bus event. With no saved guest it registers one. With a saved
     * guest it refreshes a still-valid token, or logs in again with the stored name and password.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void doLoginAnonymous(){
        userInfo.setLoginType("guest");
        userInfo.setLoginMode(1);
        loginType="guest";
        // A null or empty guest list both lead to a fresh registration.
        if(authData.getGuestList()==null || authData.getGuestList().size()==0){
            registerGuest();
        }else {
            Credentials credentials=authData.getGuestList().get(0);
            userInfo.setAccountName(credentials.getAccountName());
            userInfo.setAccountPassword(credentials.getAccountPassword());
            if(!TextUtils.isEmpty(credentials.getAccessToken())){
                if(SpUtils.getLong(context,"TOKEN_SURVIVAL_TIME") > TimeUtils.getUnixTimeSeconds()){
                    userInfo.setAccessToken(credentials.getAccessToken());
                    // The null activity means that a refresh failure here opens no dialog.
                    refreshToken(null);
                }else {
                    loginGuest();
                }
            }else {
                loginGuest();
            }
        }
    }

    /**
     * Asks the server to create a guest account. On success, the returned name, password and token
     * become the current guest and are saved.
     */
    public void registerGuest(){
        AnonymousAccount anonymousAccount=new AnonymousAccount();
        anonymousAccount.setLoginMode(1);
        anonymousAccount.setAction("account_register");
        anonymousAccount.setEventCode(101);

        long time=TimeUtils.getUnixTimeSeconds();
        anonymousAccount.setTime(time);
        String data=String.valueOf(DeviceInfo.getAppId())+String.valueOf(time);
        String sign=CryptoUtils.hmacSha1(DeviceInfo.getAppKey(), data);
        anonymousAccount.setSign(sign.trim());
        String json=gson.toJson(anonymousAccount);
        Request request=new Request.Builder(ApiUrls.registerAnonymousUrl).requestType(Constants.REQUEST_TYPE).body(json).build();
        httpClient.sendGuestRegisterRequest(request, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                Credentials anonymous=gson.fromJson(result,Credentials.class);
                // time was captured before sending, so expiry counts from when the request was
                // built, not from when the reply arrived.
                long tokenSurvivalTime=time+anonymous.getExpire();
                SpUtils.putLong(context,"TOKEN_SURVIVAL_TIME",tokenSurvivalTime);
                // persistAuth writes the guest list only when loginType is "guest", which
                // doLoginAnonymous sets before calling here.
                setUserInfo("guest",1,anonymous.getAccountName(),anonymous.getAccountPassword(),anonymous.getAccessToken(),anonymous.getOpenId(),"","","");
                persistAuth();
                postLoginAccountSuccess();
            }

            @Override
            public void onFailure(String msg, int code) {
                postLoginAccountFail(code,msg);
                postLoginFail(code,msg);
            }
        });
    }

    /**
     * Registers a name/password account from a bus event. The request carries the MD5 of the
     * password, while userInfo keeps the plain password for saveLoginResult to encrypt.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void registerAccount(UserInfo info){
        userInfo.setAccountPassword(info.getAccountPassword());
        userInfo.setAccountName(info.getAccountName());
        userInfo.setLoginMode(info.getLoginMode());

        TokenAccount tokenAccount=new TokenAccount();
        tokenAccount.setLoginMode(info.getLoginMode());
        tokenAccount.setAccountName(info.getAccountName());
        tokenAccount.setPassword(CryptoUtils.md5(info.getAccountPassword()));
        tokenAccount.setAction("account_register");
        tokenAccount.setEventCode(101);

        long time=TimeUtils.getUnixTimeSeconds();
        tokenAccount.setTime(time);
        String data=String.valueOf(DeviceInfo.getAppId())+String.valueOf(time);
        String sign=CryptoUtils.hmacSha1(DeviceInfo.getAppKey(), data);
        tokenAccount.setSign(sign.trim());
        String json=gson.toJson(tokenAccount);
        Request request=new Request.Builder(ApiUrls.registerAccountUrl).requestType(Constants.REQUEST_TYPE).body(json).build();
        httpClient.sendRegisterRequest(request, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                // saveLoginResult defaults the login type to "jinke" when the reply has none, so
                // the new account lands in the account list.
                saveLoginResult(result);
                postLoginAccountSuccess();
            }

            @Override
            public void onFailure(String msg, int code) {
                postLoginAccountFail(code,msg);
                postLoginFail(code,msg);
            }
        });

    }

    /**
     * Same request shape as registerAccount, but with action account_login and code 102, sent to
     * the login URL.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void loginAccount(UserInfo info){
        userInfo.setAccountPassword(info.getAccountPassword());
        userInfo.setAccountName(info.getAccountName());
        userInfo.setLoginMode(info.getLoginMode());
        TokenAccount tokenAccount=new TokenAccount();
        tokenAccount.setLoginMode(info.getLoginMode());
        tokenAccount.setAccountName(info.getAccountName());
        tokenAccount.setPassword(CryptoUtils.md5(info.getAccountPassword()));
        tokenAccount.setAction("account_login");
        tokenAccount.setEventCode(102);

        long time=TimeUtils.getUnixTimeSeconds();
        tokenAccount.setTime(time);
        String data=String.valueOf(DeviceInfo.getAppId())+String.valueOf(time);
        String sign=CryptoUtils.hmacSha1(DeviceInfo.getAppKey(), data);
        tokenAccount.setSign(sign.trim());
        String json=gson.toJson(tokenAccount);
        Request request=new Request.Builder(ApiUrls.loginAccountUrl).requestType(Constants.REQUEST_TYPE).body(json).build();
        httpClient.sendLoginRequest(request, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                saveLoginResult(result);
                postLoginAccountSuccess();
            }

            @Override
            public void onFailure(String msg, int code) {
                postLoginAccountFail(code,msg);
                postLoginFail(code,msg);
            }
        });

    }

    /**
     * Exchanges a third-party token and open id for a session. Saved third-party users are matched
     * by nickname rather than by account name.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void loginThirdAccount(UserInfo info){
        // Clearing the name keeps an earlier account's name out of the third-party entry that
        // persistAuth builds from userInfo.
        userInfo.setAccountName(null);
        userInfo.setLoginMode(info.getLoginMode());
        userInfo.setNickName(info.getNickName());

        OtherAccount otherAccount=new OtherAccount();
        otherAccount.setOtherToken(info.getOtherToken());
        otherAccount.setOtherOpenId(info.getOtherOpenId());
        otherAccount.setLoginMode(info.getLoginMode());
        otherAccount.setAction("account_login");
        otherAccount.setEventCode(102);

        long time=TimeUtils.getUnixTimeSeconds();
        otherAccount.setTime(time);
        String data=String.valueOf(DeviceInfo.getAppId())+String.valueOf(time);
        String sign=CryptoUtils.hmacSha1(DeviceInfo.getAppKey(), data);
        otherAccount.setSign(sign.trim());
        String json=gson.toJson(otherAccount);
        Request request=new Request.Builder(ApiUrls.otherLoginUrl).requestType(Constants.REQUEST_TYPE).body(json).build();
        httpClient.sendThirdLoginRequest(request, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                // The reply gets the request's nickname, type "third" and open id before being
                // serialized again. That way saveLoginResult sees a non-empty type, and
                // persistAuth picks the third-party list.
                UserInfo reply=gson.fromJson(result,UserInfo.class);
                reply.setNickName(info.getNickName());
                reply.setLoginType("third");
                reply.setOtherOpenId(info.getOtherOpenId());
                loginType="third";
                result=gson.toJson(reply);
                saveLoginResult(result);
                postLoginAccountSuccess();
            }

            @Override
            public void onFailure(String msg, int code) {
                postLoginFail(code,msg);
                postLoginAccountFail(code,msg);
            }
        });
    }

    /**
     * Logs in the guest whose name and password are already in userInfo, put there by
     * doLoginAnonymous or kept by clearGuestUser.
     */
    public void loginGuest(){
        AnonymousAccount anonymousAccount=new AnonymousAccount();
        anonymousAccount.setAccountName(userInfo.getAccountName());
        anonymousAccount.setAccountPassword(userInfo.getAccountPassword());
        anonymousAccount.setLoginMode(1);
        anonymousAccount.setAction("account_login");
        anonymousAccount.setEventCode(102);

        long time=TimeUtils.getUnixTimeSeconds();
        anonymousAccount.setTime(time);
        String data=String.valueOf(DeviceInfo.getAppId())+String.valueOf(time);
        String sign=CryptoUtils.hmacSha1(DeviceInfo.getAppKey(), data);
        anonymousAccount.setSign(sign.trim());
        String json=gson.toJson(anonymousAccount);

        Request request=new Request.Builder(ApiUrls.loginAnonymousUrl).requestType(Constants.REQUEST_TYPE).body(json.toString()).build();
        httpClient.sendGuestLoginRequest(request, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                UserInfo reply=gson.fromJson(result,UserInfo.class);
                long tokenSurvivalTime=time+reply.getExpiresIn();
                SpUtils.putLong(context,"TOKEN_SURVIVAL_TIME",tokenSurvivalTime);
                // Name and password come from the first saved guest, not from the reply, so the
                // guest list must still hold that entry when the reply arrives.
                Credentials credentials=authData.getGuestList().get(0);
                setUserInfo("guest",1,credentials.getAccountName(),credentials.getAccountPassword(),reply.getAccessToken(),reply.getOpenId(),"","","");
                persistAuth();
                postLoginAccountSuccess();
            }

            @Override
            public void onFailure(String msg, int code) {
                // Failure empties the saved guest list, so the next doLoginAnonymous registers a
                // fresh guest.
                clearGuestAccount();
                postLoginAccountFail(code,msg);
                postLoginFail(code,msg);
            }
        });
    }


    /**
     * Checks the current access token with the server, sending it both in the body and in a bearer
     * header. activity may be null, in which case a failure opens no dialog.
     */
    public void refreshToken(final Activity activity){
        TokenAccount tokenAccount=new TokenAccount();
        tokenAccount.setAccessToken(userInfo.getAccessToken());
        tokenAccount.setLoginMode(userInfo.getLoginMode());
        tokenAccount.setAccountName(userInfo.getAccountName());
        tokenAccount.setAction("account_login");
        tokenAccount.setEventCode(102);

        long time=TimeUtils.getUnixTimeSeconds();
        tokenAccount.setTime(time);
        String data=String.valueOf(DeviceInfo.getAppId())+String.valueOf(time);
        String sign=CryptoUtils.hmacSha1(DeviceInfo.getAppKey(), data);
        tokenAccount.setSign(sign.trim());
        String json=gson.toJson(tokenAccount);
        Request request=new Request.Builder(ApiUrls.refreshTokenUrl)
                .header("Authorization","Bearer  "+userInfo.getAccessToken())
                .body(json).requestType(Constants.REQUEST_TYPE).build();

        httpClient.sendRefreshTokenRequest(request, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                UserInfo reply=gson.fromJson(result,UserInfo.class);
                // Keeps every field from userInfo except openId, which comes from the reply, and
                // facebookId, which becomes an empty string.
                setUserInfo(getUserInfo().getLoginType(),getUserInfo().getLoginMode(),getUserInfo().getAccountName(),
                        getUserInfo().getAccountPassword(),getUserInfo().getAccessToken(),
                        reply.getOpenId(),"",getUserInfo().getNickName(),getUserInfo().getOtherOpenId());
               // This path does not call persistAuth, which is where other logins post
               // loginSuccess, so it posts it here directly.
               postLoginSuccess(loginType,userInfo.getAccountName(),userInfo.getLoginMode(),userInfo.getOpenId(),userInfo.getAccessToken(),userInfo.getOtherOpenId());
                postLoginAccountSuccess();
            }

            @Override
            public void onFailure(String msg, int code) {
                postLoginAccountFail(code,msg);
                postLoginFail(code,msg);
                // For a single-login guest, this reports logout, drops the stored token while
                // keeping name and password, then logs in again with them.
                if(singleLogin && loginType.equals("guest")){
                    postLogoutSuccess();
                    clearGuestUser();
                    loginGuest();
                }else {
                    clearLoginState();
                    if(activity!=null){
                        openDialog(activity,0);
                    }
                }
            }
        });
    }

    /**
     * Tells the server about the logout. Both outcomes post logoutAccount, sign out of the
     * third-party provider when relevant and clear local state, so local logout happens even when
     * the request fails.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void logout(){
        TokenAccount tokenAccount=new TokenAccount();
        tokenAccount.setAccessToken(userInfo.getAccessToken());
        tokenAccount.setLoginMode(userInfo.getLoginMode());
        tokenAccount.setAccountName(userInfo.getAccountName());
        tokenAccount.setAction("account_logout");
        tokenAccount.setEventCode(103);
        long time=TimeUtils.getUnixTimeSeconds();
        tokenAccount.setTime(time);
        String data=String.valueOf(DeviceInfo.getAppId())+String.valueOf(time);
        String sign=CryptoUtils.hmacSha1(DeviceInfo.getAppKey(), data);
        tokenAccount.setSign(sign.trim());
        String json=gson.toJson(tokenAccount);
        Request request=new Request.Builder(ApiUrls.logoutUrl)
                .header("Authorization","Bearer  "+userInfo.getAccessToken())
                .body(json).requestType(Constants.REQUEST_TYPE).build();

        httpClient.sendLogoutRequest(request, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                postLogoutAccount();
                signOutThirdParty();
                clearLoginState();
            }

            @Override
            public void onFailure(String msg, int code) {
                postLogoutAccount();
                postLoginFail(code,msg);
                signOutThirdParty();
                clearLoginState();
            }
        });
    }

    /**
     * Login modes 5, 6 and 7 select the Google, Facebook and Twitter sign-outs. It needs a live
     * current activity, and it prints any exception instead of passing it on, so logout carries
     * on.
     */
    private void signOutThirdParty() {
        try {
            if(loginType.equals("third") && TrackSDK.sCurrentActivity.get()!=null){
                switch (userInfo.getLoginMode()){
                    case 5:
                        new GoogleLoginer().signOut(TrackSDK.sCurrentActivity.get());
                        break;
                    case 6:
                        new FacebookLoginer().signOut(TrackSDK.sCurrentActivity.get());
                        break;
                    case 7:
                        new TwitterLoginer().signOut(TrackSDK.sCurrentActivity.get());
                        break;
                    default:
                        break;

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Stores the expiry, encrypts the plain password held in userInfo, fills userInfo from the
     * reply and persists it. A reply with no login type is treated as a "jinke" account.
     */
    public void saveLoginResult(String result){
        long time=TimeUtils.getUnixTimeSeconds();
        UserInfo reply=gson.fromJson(result,UserInfo.class);
       long tokenSurvivalTime=time+reply.getExpiresIn();
       SpUtils.putLong(context,"TOKEN_SURVIVAL_TIME",tokenSurvivalTime);
        // Stays null when there is no password or encryption throws, so a third-party user is
        // saved with a null password.
        String accountPassword=null;
        try {
            if(!TextUtils.isEmpty(userInfo.getAccountPassword())){
                accountPassword=cipher.encrypt(userInfo.getAccountPassword());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(reply.getLoginType())){
            reply.setLoginType("jinke");
            loginType="jinke";
        }
        setUserInfo(reply.getLoginType(),
                userInfo.getLoginMode(),
                userInfo.getAccountName(),accountPassword,
                reply.getAccessToken(),reply.getOpenId(),
                reply.getFacebookId(),reply.getNickName(),reply.getOtherOpenId());
        persistAuth();
    }

    /**
     * Returns the raw "oauth" preference, which is null or empty when nothing has been saved.
     */
    public String readSavedAuth() {

        String authString = SpUtils.getString(context,"oauth");
        TextUtils.isEmpty(authString);
        return authString;
    }

    /**
     * Copies userInfo into the list for the current login type, writes all of authData under
     * "oauth" and then posts loginSuccess. The guest list always ends up with a single entry,
     * while the account and third lists put the current user at the front.
     */
    public void persistAuth(){
        loggedIn=true;
        String authJson;
        if (loginType != null && loginType.equals("guest")) {
            List<Credentials> credentials = new LinkedList<Credentials>();
            Credentials credential=new Credentials();
            credential.setAccessToken(userInfo.getAccessToken());
            credential.setAccountName(userInfo.getAccountName());
            credential.setAccountPassword(userInfo.getAccountPassword());
            credentials.add(credential);
            authData.setGuestList(credentials);
            authData.setLoginType("guest");

        } else if (loginType != null && loginType.equals("jinke")) {
            authData.setLoginType("jinke");
            List<UserInfo> accountUsers = authData.getAccountList();
            if(accountUsers!=null && accountUsers.size() > 0){
                // Removing the matching name before inserting keeps one entry per account name:
                // for example, [b, a] becomes [a, b] after logging in as a.
                removeAccountUser(userInfo.getAccountName());
                accountUsers.add(0,createAccountUserInfo());
            }else {
                accountUsers = new LinkedList<UserInfo>();
                accountUsers.add(0,createAccountUserInfo());
            }
            authData.setAccountList(accountUsers);

        }else if(loginType != null && loginType.equals("third")){
            authData.setLoginType("third");
            List<UserInfo> thirdUsers = authData.getThirdList();
            if(thirdUsers!=null && thirdUsers.size() > 0){
                // Third-party entries are matched for removal by nickname.
                removeThirdAccount(userInfo.getNickName());
                thirdUsers.add(0,createThirdUserInfo());
            }else {
                thirdUsers = new LinkedList<UserInfo>();
                thirdUsers.add(0,createThirdUserInfo());
            }
            authData.setThirdList( thirdUsers);
        }
        // When loginType matches none of the kinds, authData is saved unchanged and loginSuccess
        // is still posted.
        authJson = gson.toJson(authData);

        SpUtils.putString(context,"oauth",authJson);
        postLoginSuccess(loginType,userInfo.getAccountName(),userInfo.getLoginMode(),userInfo.getOpenId(),userInfo.getAccessToken(),userInfo.getOtherOpenId());
    }

    //账号退出清除账号信息
    public void clearLoginState(){
        // Drops the token for the current login type, resets game data and posts logoutSuccess.
        // Any exception is printed, and the steps after it, including logoutSuccess, are skipped.
        try {
            if (loginType.equals("jinke")) {
                clearAccountUser();
            }else if(loginType.equals("guest")){
                clearGuestUser();
            }else if(loginType.equals("third")){
                clearThirdUser();
            }
            GameDataManager.getInstance().reset();
            postLogoutSuccess();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Blanks the token and open ids in userInfo but keeps name, mode and nickname. It then blanks
     * the saved third entries with the same nickname and stamps their login time.
     */
    private void clearThirdUser() {
        DeviceInfo.setServerId(null);
        setUserInfo(userInfo.getLoginType(),userInfo.getLoginMode(),userInfo.getAccountName(),userInfo.getAccountPassword(),"","","",userInfo.getNickName(),"");
        List<UserInfo> third=authData.getThirdList();
        if(third!=null && third.size() > 0){
            for (UserInfo user: third) {
                if(user.getNickName().equals(userInfo.getNickName())){
                    user.setLoginTime(System.currentTimeMillis());
                    user.setNickName(userInfo.getNickName());
                    user.setAccessToken("");
                    user.setOtherOpenId("");
                }
            }
            // authData is only rewritten when the list has entries.
            String authJson = gson.toJson(authData);
            SpUtils.putString(context,"oauth",authJson);
        }
    }

    //清除账号信息
    public void clearAccountUser(){

        // Keeps the login type, mode, account name and password in userInfo, and blanks the token,
        // open id, facebook id, nickname and other open id.
        DeviceInfo.setServerId(null);
        setUserInfo(userInfo.getLoginType(),userInfo.getLoginMode(),userInfo.getAccountName(),userInfo.getAccountPassword(),"","","","","");
        List<UserInfo> accountList=authData.getAccountList();
        if(accountList!=null && accountList.size() > 0){
            for (UserInfo user: accountList) {
                // Nameless entries are skipped so the equals call below never runs on a null name.
                if(TextUtils.isEmpty(user.getAccountName())){
                    continue;
                }
                if(user.getAccountName().equals(userInfo.getAccountName())){
                    user.setLoginTime(System.currentTimeMillis());
                    user.setAccountName(userInfo.getAccountName());
                    user.setAccessToken("");
                }
            }
            String authJson = gson.toJson(authData);
            SpUtils.putString(context,"oauth",authJson);
        }
    }

    /**
     * Returns right after the first removal, so the loop never iterates a list it has just
     * changed. It removes at most one entry.
     */
    private boolean removeAccountUser(String username) {
        List<UserInfo> accountList=authData.getAccountList();
        if(accountList!=null && accountList.size() > 0){
            for (UserInfo user: accountList) {

                if(user.getAccountName().equals(username)){
                    accountList.remove(user);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same as removeAccountUser, but the entry is matched by nickname.
     */
    private boolean removeThirdAccount(String nickName) {
        List<UserInfo> thirdList=authData.getThirdList();
        if(thirdList!=null && thirdList.size() > 0){
            for (UserInfo user: thirdList) {
                if(user.getNickName().equals(nickName)){
                    thirdList.remove(user);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Overwrites every field of the shared userInfo in one chained call, so callers pass the
     * current values for any field they want kept.
     */
    public void setUserInfo(String loginType,int loginMode, String accountName,
                            String accountPassword, String accessToken,
                            String openId, String facebookId, String nickName,
                            String otherOpenId) {

        userInfo.setLoginType(loginType)
                .setAccountName(accountName)
                .setAccountPassword(accountPassword)
                .setOpenId(openId)
                .setAccessToken(accessToken)
                .setLoginMode(loginMode)
                .setFacebookId(facebookId)
                .setNickName(nickName)
                .setOtherOpenId(otherOpenId);
    }

    /**
     * Keeps only the first guest's name and password and drops its token, so the guest can log in
     * again. The guest list must hold at least one entry.
     */
    public void clearGuestUser() {
        DeviceInfo.setServerId(null);
        setUserInfo(userInfo.getLoginType(),userInfo.getLoginMode(),userInfo.getAccountName(),userInfo.getAccountPassword(),"","","","","");
        List<Credentials> guests=authData.getGuestList();
        // A new Credentials is built before clear() because the list's own entry would be gone
        // after it.
        Credentials guest=new Credentials();
        guest.setAccountName(guests.get(0).getAccountName());
        guest.setAccountPassword(guests.get(0).getAccountPassword());

        authData.getGuestList().clear();
        authData.getGuestList().add(guest);

        String authJson = gson.toJson(authData);
        SpUtils.putString(context,"oauth",authJson);
    }
    /**
     * Empties the guest list completely and saves it, unlike clearGuestUser, which keeps the name
     * and password.
     */
    private void clearGuestAccount() {
        DeviceInfo.setServerId(null);
        authData.getGuestList().clear();
        String authJson = gson.toJson(authData);
        SpUtils.putString(context,"oauth",authJson);
    }

    /**
     * Returns the shared session object itself, so changes made by callers change the session.
     */
    public static UserInfo getUserInfo(){
        return userInfo;
    }

    /**
     * Snapshot of userInfo for the account list. It leaves out login type, nickname and other open
     * id.
     */
    private UserInfo createAccountUserInfo(){
        return new UserInfo()
                .setAccountName(userInfo.getAccountName())
                .setAccountPassword(userInfo.getAccountPassword())
                .setAccessToken(userInfo.getAccessToken())
                .setLoginMode(userInfo.getLoginMode())
                .setOpenId(userInfo.getOpenId())
                .setFacebookId(userInfo.getFacebookId())
                .setLoginTime(System.currentTimeMillis());
    }

    /**
     * Snapshot for the third-party list that also carries login type, nickname and other open id.
     */
    private UserInfo createThirdUserInfo(){
        return new UserInfo()
                .setLoginType(userInfo.getLoginType())
                .setAccountName(userInfo.getAccountName())
                .setAccountPassword(userInfo.getAccountPassword())
                .setAccessToken(userInfo.getAccessToken())
                .setLoginMode(userInfo.getLoginMode())
                .setOpenId(userInfo.getOpenId())
                .setFacebookId(userInfo.getFacebookId())
                .setLoginTime(System.currentTimeMillis())
                .setNickName(userInfo.getNickName())
                .setOtherOpenId(userInfo.getOtherOpenId());
    }

    /**
     * Posts a new UserInfo under the "loginSuccess" tag, so subscribers get the session fields
     * without the shared object.
     */
    private void postLoginSuccess(String loginType,String accountName,int loginMode,String openId, String accessToken,String otherOpenId){
        UserInfo event=new UserInfo()
                .setLoginType(loginType)
                .setAccountName(accountName)
                .setLoginMode(loginMode)
                .setOpenId(openId)
                .setAccessToken(accessToken)
                .setOtherOpenId(otherOpenId);
        EventBus.getDefault().post(event,"loginSuccess");
    }

    private void postLogoutSuccess(){

        // The tag alone is posted, with no payload.
        EventBus.getDefault().postTag("logoutSuccess");
    }

    /**
     * Failures travel as a UserInfo built from code and message. postLoginAccountFail uses the
     * same payload under the "loginAccountFail" tag.
     */
    private void postLoginFail(int code,String msg){
        UserInfo event=new UserInfo(code,msg);
        EventBus.getDefault().post(event,"loginFail");
    }


    private void postLoginAccountSuccess(){

        EventBus.getDefault().postTag("loginAccountSuccess");
    }

    private void postLoginAccountFail(int code,String msg){
        UserInfo event=new UserInfo(code,msg);
        EventBus.getDefault().post(event,"loginAccountFail");
    }

    private void postLogoutAccount(){

        EventBus.getDefault().postTag("logoutAccount");
    }

}
