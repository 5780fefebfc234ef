/*
 * Common contract for the login providers: set a listener, sign in, sign out, check an existing
 * session, and take forwarded activity results.
 */
package com.quanorix.firebaselib.login;

import android.app.Activity;
import android.content.Intent;

import com.quanorix.firebaselib.listener.PlatformActionListener;

public interface ILogin {

    void checkLastSignedInAccount(Activity mActivity);

    void setPlatformActionListener(PlatformActionListener listener);

    void signIn(Activity mActivity);

    void signOut(Activity mActivity);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
