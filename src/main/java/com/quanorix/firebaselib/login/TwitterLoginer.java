/*
 * Signs a user in through the Twitter Kit SDK and reports the outcome as a Platform object to a
 * registered PlatformActionListener. The static init must run first. It stores the application
 * context, configures Twitter with the consumer key and secret taken from
 * AssetConfig.twitterConfigMap, and records success in a flag shared by all instances. Each
 * instance owns a TwitterAuthClient: signIn starts authorization, and the host Activity forwards
 * its activity results so the client can finish and invoke the callback. signOut cancels
 * authorization on that client.
 */
package com.quanorix.firebaselib.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.widget.Toast;

import com.quanorix.firebaselib.config.AssetConfig;
import com.quanorix.firebaselib.data.bean.Platform;
import com.quanorix.firebaselib.exception.LoginException;
import com.quanorix.firebaselib.listener.PlatformActionListener;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

public class TwitterLoginer implements ILogin {

    /**
     * Static, so one context is shared by every instance; it stays null until init runs, and while
     * null checkInit shows nothing.
     */
    private static Context      mContext;
    /**
     * Package names paired with the signing certificate, in Signature.toCharsString form, that
     * checkAppSignature expects for the release app and the beta app.
     */
    final static String         TWITTER_PACKAGE_NAME     = "com.twitter.android";
    final static String         TWITTER_SIGNATURE        = "3082025d308201c6a00302010202044bd76cce300d06092a864886f70d01010505003073310b3009060355040613025553310b3009060355040813024341311630140603550407130d53616e204672616e636973636f31163014060355040a130d547769747465722c20496e632e310f300d060355040b13064d6f62696c65311630140603550403130d4c656c616e6420526563686973301e170d3130303432373233303133345a170d3438303832353233303133345a3073310b3009060355040613025553310b3009060355040813024341311630140603550407130d53616e204672616e636973636f31163014060355040a130d547769747465722c20496e632e310f300d060355040b13064d6f62696c65311630140603550403130d4c656c616e642052656368697330819f300d06092a864886f70d010101050003818d003081890281810086233c2e51c62232d49cc932e470713d63a6a1106b38f9e442e01bc79ca4f95c72b2cb3f1369ef7dea6036bff7c4b2828cb3787e7657ad83986751ced5b131fcc6f413efb7334e32ed9787f9e9a249ae108fa66009ac7a7932c25d37e1e07d4f9f66aa494c270dbac87d261c9668d321c2fba4ef2800e46671a597ff2eac5d7f0203010001300d06092a864886f70d0101050500038181003e1f01cb6ea8be8d2cecef5cd2a64c97ba8728aa5f08f8275d00508d64d139b6a72c5716b40a040df0eeeda04de9361107e123ee8d3dc05e70c8a355f46dbadf1235443b0b214c57211afd4edd147451c443d49498d2a7ff27e45a99c39b9e47429a1dae843ba233bf8ca81296dbe1dc5c5434514d995b0279246809392a219b";
    final static String         DOGFOOD_PACKAGE_NAME     = "com.twitter.android.beta";
    final static String         DOGFOOD_SIGNATURE        = "308203523082023aa00302010202044fd0006b300d06092a864886f70d0101050500306b310b3009060355040613025553310b3009060355040813024341311630140603550407130d53616e204672616e636973636f3110300e060355040a130754776974746572310f300d060355040b13064d6f62696c65311430120603550403130b4a6f6e617468616e204c65301e170d3132303630373031313431395a170d3339313032343031313431395a306b310b3009060355040613025553310b3009060355040813024341311630140603550407130d53616e204672616e636973636f3110300e060355040a130754776974746572310f300d060355040b13064d6f62696c65311430120603550403130b4a6f6e617468616e204c6530820122300d06092a864886f70d01010105000382010f003082010a028201010089e6cbdfed4288a9c0a215d33d4fa978a5bdd20be426ef4b497d358a9fd1c6efec9684f059f6955e60e5fda1b5910bb2d097e7421a78f9c81e95cd8ef3bf50add7f8d9f073c0478736a6c7fd38c5871559783a76420d37f3f874f2114ec02532e85587791d24037485b1b95ec8cbc75b52042867988b51c7c3589d5b5972fd20a2e8a7c9ced986873f5008a418b2921daa7cfb78afc174eecdb8a79dc0961bea9740d09c4656ac9b8c86263a788e35af1d4a3f86ce053a1aefb5369def91614a390219f896f378712376baa05934a341798950e229f4f735b86004952b259f23cc9fc3b8c1bc8171984884dc92940e91f2e9a78a84a78f0c2946b7e37bbf3b9b0203010001300d06092a864886f70d010105050003820101001cf15250365e66cc87bb5054de1661266cf87907841016b20dfa1f9f59842020cbc33f9b4d41717db0428d11696a0bade6a4950a48cc4fa8ae56c850647379a5c2d977436b644162c453dd36b7745ccb9ff0b5fc070125024de73dab6dcda5c69372e978a49865f569927199ed0f61d7cbee1839079a7da2e83f8c90f7421a8c81b3f17f1cc05d52aedac9acd6e092ffd9ad572960e779a5b91a78e1aeb2b3c7b24464bd223c745e40abd74fc586310809520d183443fcca3c6ade3be458afedbd3325df9c0e552636e35bb55b240eb8c0ba3973c4fb81213f22363be2d70e85014650c2f4fc679747a7ec31ea7b08da7dd9b9ba279a7fbbc1bd440fbe831bf4";
    public static final String  NAME                     = "Twitter";
    /**
     * These are lookup keys into AssetConfig.twitterConfigMap, not the credential values
     * themselves.
     */
    public static final String  CONSUMER_KEY             = "ConsumerKey";
    public static final String  CONSUMER_SECRET          = "ConsumerSecret";
    private PlatformActionListener mPlatformActionListener;
    private TwitterAuthClient   mTwitterAuthClient;
    /**
     * False both before init has run and after init caught a failure.
     */
    private static boolean      isInitSuccess;

    public TwitterLoginer() {
        prepare();
    }

    /**
     * Runs from the constructor, so each instance starts with its own client; a later call
     * replaces the field with a fresh client.
     */
    public void prepare() {
        mTwitterAuthClient = new TwitterAuthClient();
    }

    // True when the package is installed and every one of its signatures matches the expected one
    private static boolean checkAppSignature(PackageManager pm, String packageName, String expectedSignature) {
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        // A package that is found but reports an empty signatures array skips the loop and counts
        // as a match.
        for (Signature sig : packageInfo.signatures) {
            if (!expectedSignature.equals(sig.toCharsString())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only warns with a toast and never throws, so every caller continues even when init failed.
     */
    private void checkInit() {
        if (mContext == null) return;
        if (!isInitSuccess) {
            Toast.makeText(mContext, "Twitter init fail", Toast.LENGTH_LONG).show();
        }
    }

    public static void init(Context context) {
        // Throwable is caught, not just Exception, so any failure during setup leaves
        // isInitSuccess false instead of reaching the caller.
        try {
            // The application context is kept rather than the passed one, so the static field does
            // not hold on to an Activity.
            mContext = context.getApplicationContext();
            TwitterConfig config =
                    new TwitterConfig.Builder(context).twitterAuthConfig(new TwitterAuthConfig((String) AssetConfig.twitterConfigMap.get(CONSUMER_KEY), (String) AssetConfig.twitterConfigMap.get(CONSUMER_SECRET))).build();
            Twitter.initialize(config);
            isInitSuccess = true;
        } catch (Throwable e) {
            isInitSuccess = false;
        }
    }

    @Override
    public void signIn(final Activity activity) {
        checkInit();
        final PackageManager packageManager = activity.getApplicationContext().getPackageManager();
        // The check passes if either the release or the beta app matches. The toast appears only
        // when neither does, and authorization below runs in both cases.
        if (!checkAppSignature(packageManager, TWITTER_PACKAGE_NAME, TWITTER_SIGNATURE)
                && !checkAppSignature(packageManager, DOGFOOD_PACKAGE_NAME, DOGFOOD_SIGNATURE)) {
            Toast.makeText(activity, "Twitter is not installed", Toast.LENGTH_SHORT).show();
        }
        // The callback fires once the host Activity passes its result through onActivityResult on
        // this instance.
        mTwitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // On success the Platform carries the OAuth token, the numeric user id as a string
                // in openId, and the screen name.
                Platform platform = new Platform();
                platform.setToken(result.data.getAuthToken().token);
                platform.setName(NAME);
                platform.setOpenId(String.valueOf(result.data.getUserId()));
                platform.setUserName(result.data.getUserName());
                // The listener is optional; if none is set, the result is dropped silently.
                if (mPlatformActionListener != null) {
                    mPlatformActionListener.OnComplete(platform);
                }
            }

            @Override
            public void failure(TwitterException exception) {
                // On failure the Platform carries only the name, and the SDK message is wrapped in
                // a LoginException.
                Platform platform = new Platform();
                platform.setName(NAME);
                if (mPlatformActionListener != null) {
                    mPlatformActionListener.onError(platform, new LoginException(exception.getMessage()));
                }
            }
        });
    }

    @Override
    public void signOut(Activity activity) {
        checkInit();
        // Acts on this instance's client only.
        mTwitterAuthClient.cancelAuthorize();
    }

    @Override
    public void checkLastSignedInAccount(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        checkInit();
        // The host Activity must call this from its own onActivityResult with unchanged arguments
        // for the signIn callback to be reached.
        mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        // Replaces any earlier listener; passing null turns off both the success and failure
        // callbacks.
        this.mPlatformActionListener = platformActionListener;
    }
}
