package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;

/**
 * Stand-in for the Facebook SDK's share dialog. show starts an activity for result (action
 * ACTION_SHARE, request code REQUEST_CODE) carrying the content: a link share puts EXTRA_QUOTE
 * and EXTRA_CONTENT_URL (String), a photo share puts the image Uris in EXTRA_PHOTOS (ArrayList of
 * Uri). The result, passed through the CallbackManager given to registerCallback, reaches the
 * callback: RESULT_OK → onSuccess, RESULT_CANCELED → onCancel, EXTRA_ERROR (String) or another
 * result code → onError.
 */
public class ShareDialog {
    public static final String ACTION_SHARE = "com.facebook.stub.SHARE";
    public static final int REQUEST_CODE = 64207;
    public static final String EXTRA_QUOTE = "facebook.share.quote";
    public static final String EXTRA_CONTENT_URL = "facebook.share.content_url";
    public static final String EXTRA_PHOTOS = "facebook.share.photos";
    public static final String EXTRA_ERROR = "facebook.share.error";

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        ((CallbackManager.Impl) callbackManager).register(REQUEST_CODE, new CallbackManager.Impl.ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
                if (error == null && resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result());
                } else if (error == null && resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException(error != null ? error : "Share failed, result code " + resultCode));
                }
            }
        });
    }

    public void show(ShareContent content) {
        Intent intent = new Intent(ACTION_SHARE);
        if (content instanceof ShareLinkContent) {
            ShareLinkContent link = (ShareLinkContent) content;
            intent.putExtra(EXTRA_QUOTE, link.getQuote());
            intent.putExtra(EXTRA_CONTENT_URL, link.getContentUrl() == null ? null : link.getContentUrl().toString());
        } else if (content instanceof SharePhotoContent) {
            ArrayList<Uri> photos = new ArrayList<>();
            for (SharePhoto photo : ((SharePhotoContent) content).getPhotos()) {
                photos.add(photo.getImageUrl());
            }
            intent.putParcelableArrayListExtra(EXTRA_PHOTOS, photos);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
