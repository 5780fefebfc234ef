package com.facebook.share.model;

/**
 * Stand-in for the Facebook SDK's base of shareable content.
 */
public abstract class ShareContent {
}
