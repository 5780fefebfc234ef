package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter SDK's set-up: keeps the config it is given.
 */
public class Twitter {
    private static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
