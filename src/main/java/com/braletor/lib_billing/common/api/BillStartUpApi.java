/*
 * Declares, without behaviour, what a billing and login back end offers the game: payment setup
 * and purchase, hand-off of activity results, login state and account actions, exiting, and
 * registration of login and payment listeners.
 */
package com.braletor.lib_billing.common.api;

import android.app.Activity;
import android.content.Intent;

import com.braletor.lib_billing.common.LoginListener;
import com.braletor.lib_billing.common.PayListener;

public interface BillStartUpApi {
    //-------------------------google pay api start
    void initGooglePay(int channel_id, String sign, int open_id, String billing_key,String server_key);
    void initPurchase(Activity activity);
    void buy(String cp_order_id, String user_id, String sign, int open_id,
             String openid_sign, int is_game_pay, String roleid, String rolename, String serverid, int level,int vipLevel,
             String productId);
    /**
     * Takes the three arguments of Activity.onActivityResult; what the returned boolean means is
     * left to the implementing class.
     */
    boolean handleGooglePayResult(int requestCode, int resultCode, Intent data);
    //-------------------------google pay api end

    //---------------------------google login api start
    boolean isLogin();
    void logout();
    void showLogin();
    void switchAccount();
    //---------------------------google login api end

    //---------------------------sdk api start
    void exitGame();
    void setLoginListener(LoginListener loginListener);
    void setPayListener(PayListener payListener);
}
