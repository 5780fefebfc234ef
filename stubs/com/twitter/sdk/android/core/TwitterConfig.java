package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Stand-in for the Twitter SDK's config: the context and the app credentials.
 */
public class TwitterConfig {
    private final Context context;
    private final TwitterAuthConfig authConfig;

    private TwitterConfig(Context context, TwitterAuthConfig authConfig) {
        this.context = context;
        this.authConfig = authConfig;
    }

    public static class Builder {
        private final Context context;
        private TwitterAuthConfig authConfig;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * A null config is kept here, unlike the Twitter SDK, which throws
         * IllegalArgumentException.
         */
        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            this.authConfig = authConfig;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(context, authConfig);
        }
    }
}
