package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the Google+ share builder: it builds a plain ACTION_SEND Intent with the type,
 * the text in EXTRA_TEXT and the image Uri in EXTRA_STREAM.
 */
public class PlusShare {
    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND);

        public Builder(Context context) {
        }

        public Builder setType(String mimeType) {
            intent.setType(mimeType);
            return this;
        }

        public Builder setText(CharSequence text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        public Builder setStream(Uri streamUri) {
            intent.putExtra(Intent.EXTRA_STREAM, streamUri);
            return this;
        }

        public Intent getIntent() {
            return intent;
        }
    }
}
