/*
 * Shares images or links to Facebook, Twitter and Google+ from one host Activity held in static
 * state, and reports outcomes to a single ShareListener. init stores the activity and builds a
 * Facebook CallbackManager and ShareDialog, whose callback forwards success, cancel and error to
 * the listener. The image share methods check the file and turn it into a content Uri through
 * FileUtils before opening the platform's share screen. Twitter outcomes arrive as broadcasts to a
 * receiver registered on first use, and Google+ outcomes through onActivityResult with request
 * code 666. Facebook outcomes arrive only once the host passes its onActivityResult into this
 * class.
 */
package com.quanorix.firebaselib.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.plus.PlusShare;
import com.quanorix.firebaselib.listener.ShareListener;
import com.quanorix.firebaselib.login.FacebookLoginer;
import com.quanorix.firebaselib.login.TwitterLoginer;
import com.quanorix.firebaselib.util.FileUtils;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import java.io.File;

public class FirebaseShare {
    /**
     * Used to register the receiver, start share activities and show toasts; init must run first,
     * because the share methods read it and shareDialog.
     */
    private static Activity mActivity;
    private static ShareDialog shareDialog;
    /**
     * Facebook delivers ShareDialog results only after this manager is given onActivityResult.
     */
    private static CallbackManager callbackManager;
    /**
     * Non-null means a receiver has been registered on mActivity, which lets twitterShare register
     * only once.
     */
    private static BroadcastReceiver receiver;
    /**
     * One listener serves all three networks, and the last one set wins.
     */
    private static ShareListener mShareListener;

    private static void registerBroadrecevicer() {
        try {
            receiver = new TweetUploadReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS");
            intentFilter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE");
            mActivity.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is cleared only after unregisterReceiver succeeds; once it is cleared, the next
     * twitterShare registers a new receiver on the current mActivity.
     */
    public static void unregisterBroadrecevicer() {
        if (receiver != null) {
            try {
                mActivity.unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Each call replaces the activity and creates a fresh CallbackManager and ShareDialog. A
     * receiver registered on the previous activity is unregistered through it first.
     */
    public static void init(Activity activity) {
        unregisterBroadrecevicer();
        FirebaseShare.mActivity = activity;
        initFacebook();
    }

    /**
     * Each call builds a new manager and dialog, so the ones from an earlier init stop delivering.
     * The callback reads mShareListener when it fires, so a listener set after init still hears
     * results.
     */
    private static void initFacebook() {
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(mActivity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                handleSuccess(result);
            }

            private void handleSuccess(Sharer.Result result) {
                if (mShareListener != null) {
                    mShareListener.onSuccess();
                }
            }

            @Override
            public void onCancel() {
                if (mShareListener != null) {
                    mShareListener.onCancel();
                }
            }

            @Override
            public void onError(FacebookException error) {
                if (mShareListener != null) {
                    mShareListener.onError();
                }
            }
        });
    }

    /**
     * Each guard returns silently, without calling the listener: a null path, a missing file, or
     * no content Uri for it.
     */
    public static void facebookShare(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        Uri imageUri = FileUtils.getImageContentUri(mActivity.getApplicationContext(), file);
        if (imageUri == null) {
            return;
        }
        // With a token, nothing is shown if canShow is false. Without one, a Facebook sign-in
        // starts instead and the share is not retried, so the caller must call again after login.
        if (AccessToken.getCurrentAccessToken() != null) {
            try {
                if (ShareDialog.canShow(SharePhotoContent.class)) {
                    SharePhoto photo = new SharePhoto.Builder().setImageUrl(imageUri).build();
                    SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
                    shareDialog.show(content);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            new FacebookLoginer().signIn(mActivity);
        }
    }

    /**
     * The quote comes from contentTitle and the link from contentUrl; no file check applies, but
     * the same token and sign-in rule does.
     */
    public static void facebookShare(String contentTitle, String contentUrl) {
        if (AccessToken.getCurrentAccessToken() != null) {
            try {
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setQuote(contentTitle)
                            .setContentUrl(Uri.parse(contentUrl))
                            .build();
                    shareDialog.show(content);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            new FacebookLoginer().signIn(mActivity);
        }
    }


    public static void twitterShare(String text, String imagePath, String linkText) {
        if (imagePath == null) {
            return;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            return;
        }
        Uri imageUri = FileUtils.getImageContentUri(mActivity.getApplicationContext(), file);
        if (imageUri == null) {
            return;
        }
        TwitterSession activeSession = TwitterCore.getInstance().getSessionManager().getActiveSession();
        // With no Twitter session, a sign-in starts instead and the method returns, so the share
        // must be requested again; a missing Twitter app only shows a toast.
        if (activeSession == null) {
            try {
                new TwitterLoginer().signIn(mActivity);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(mActivity.getApplicationContext(), "You haven't installed twitter on your device", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The receiver is registered before the composer opens, so the upload broadcast cannot
        // arrive with nobody listening.
        if (receiver == null) {
            registerBroadrecevicer();
        }
        try {
            Intent intent = new ComposerActivity.Builder(mActivity.getApplicationContext())
                    .session(activeSession)
                    .text(text + "\n" + linkText)
                    .image(imageUri)
                    .createIntent();
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity.getApplicationContext(), "You haven't installed twitter on your device", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Upload success maps to onSuccess, upload failure to onError, and any other action to
     * onCancel.
     */
    private static class TweetUploadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
                if (mShareListener != null) {
                    mShareListener.onSuccess();
                }
                final Long tweetId = intent.getExtras().getLong("EXTRA_TWEET_ID");

            } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction())) {
                if (mShareListener != null) {
                    mShareListener.onError();
                }
                final Intent retryIntent = intent.getExtras().getParcelable("EXTRA_RETRY_INTENT");
            } else {
                if (mShareListener != null) {
                    mShareListener.onCancel();
                }
            }

        }
    }


    /**
     * Uses the same file guards but checks no login; the outcome returns through onActivityResult
     * with request code 666.
     */
    public static void googleShare(String text, String imagePath, String linkText) {
        if (imagePath == null) {
            return;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            return;
        }
        Uri imageUri = FileUtils.getImageContentUri(mActivity.getApplicationContext(), file);
        if (imageUri == null) {
            return;
        }
        try {
            Intent shareIntent = new PlusShare.Builder(mActivity.getApplicationContext())
                    .setType("text/plain")
                    .setText(text + "\n" + linkText)
                    .setStream(FileUtils.getImageContentUri(mActivity.getApplicationContext(), file))
                    .getIntent();
            mActivity.startActivityForResult(shareIntent, 666);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity.getApplicationContext(), "You haven't installed google+ on your device", Toast.LENGTH_SHORT).show();
        }
    }

    public static void setOnShareListener(ShareListener listener) {
        FirebaseShare.mShareListener = listener;
    }


    /**
     * The host must call this from its own onActivityResult. For request code 666, RESULT_OK means
     * success, RESULT_CANCELED means cancel, and any other code means error.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 666 is the request code used by googleShare
        if (requestCode == 666) {
            if (resultCode == Activity.RESULT_OK) {
                if (mShareListener != null) {
                    mShareListener.onSuccess();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (mShareListener != null) {
                    mShareListener.onCancel();
                }
            } else {
                if (mShareListener != null) {
                    mShareListener.onError();
                }
            }
        }

        // Every result, whatever its request code, is also passed to Facebook and to a new
        // TwitterAuthClient so their sign-in and share flows complete. If init never ran,
        // callbackManager is null, and the exception skips the Twitter step and is printed.
        try {
            callbackManager.onActivityResult(requestCode, resultCode, data);
            final TwitterAuthClient twitterAuthClient = new TwitterAuthClient();
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
