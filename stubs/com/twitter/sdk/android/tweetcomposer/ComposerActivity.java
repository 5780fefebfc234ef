package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for the Twitter SDK's tweet composer. Its Builder makes the Intent that opens it
 * (action ACTION_COMPOSE): the text in EXTRA_TEXT, the image Uri in EXTRA_IMAGE and the session's
 * user id in EXTRA_USER_ID. The composer reports through the broadcasts UPLOAD_SUCCESS and
 * UPLOAD_FAILURE (sent by the host).
 */
public class ComposerActivity {
    public static final String ACTION_COMPOSE = "com.twitter.stub.COMPOSE";
    public static final String EXTRA_TEXT = "twitter.compose.text";
    public static final String EXTRA_IMAGE = "twitter.compose.image";
    public static final String EXTRA_USER_ID = "twitter.compose.user_id";

    public static class Builder {
        private final Context context;
        private TwitterSession session;
        private String text;
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder session(TwitterSession session) {
            this.session = session;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public Intent createIntent() {
            Intent intent = new Intent(ACTION_COMPOSE);
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_TEXT, text);
            intent.putExtra(EXTRA_IMAGE, image);
            intent.putExtra(EXTRA_USER_ID, session.getUserId());
            return intent;
        }
    }
}
