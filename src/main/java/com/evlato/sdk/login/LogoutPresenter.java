/*
 * Drives the user-center logout. logout checks the network, shows loading, dismisses the view and
 * posts the tag logout on EventBus. logoutAccount, subscribed on the main thread, then clears
 * loading and finishes the activity. Action 9 starts logout, and action 10 calls onLogoutSuccess
 * directly.
 */
package com.evlato.sdk.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.evlato.sdk.eventbus.ThreadMode;
import com.evlato.sdk.eventbus.EventBus;
import com.evlato.sdk.eventbus.Subscribe;
import com.evlato.sdk.http.RequestExecutor;
import com.evlato.sdk.page.UserCenterContract;

/**
 * LogoutPresenter
 */

public class LogoutPresenter implements UserCenterContract.Presenter {
    private Context context;
    private int step = 0;
    private Handler handler;

    private UserCenterContract.View view;

    /**
     * Paired with unregister in onStop.
     */
    public LogoutPresenter(Context context, UserCenterContract.View view) {
        this.context = context;
        this.view = view;
        handler = new Handler(context.getMainLooper());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        view.setSwitchAccountPageVisibility(View.VISIBLE);
        view.setCloseVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAction(int actionId, Bundle bundle) {
        // Any id other than 9 or 10 is ignored.
        switch (actionId){
            case 9:
                logout();
                break;
            case 10:
                onLogoutSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * Runs dismissLoading, dismiss and finishActivity, while logoutAccount skips dismiss.
     */
    public void onLogoutSuccess() {
        view.dismissLoading();
        view.dismiss();
        view.finishActivity();
    }


    public void logout() {
        // With no network, only the toast appears and no tag is posted.
        if (!RequestExecutor.getInstance(context).isNetworkAvailable()) {
            Toast.makeText(context, "Network is not Connected", Toast.LENGTH_SHORT).show();
            return;
        }
        
        view.showLoading();
        // dismiss runs before the post, while loading stays visible until logoutAccount clears it.
        view.dismiss();
        EventBus.getDefault().postTag("logout");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutAccount() {
        // logout already called dismiss, so only loading and the activity remain to close here.
        view.dismissLoading();
        view.finishActivity();
    }
}
