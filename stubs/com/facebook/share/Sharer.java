package com.facebook.share;

/**
 * Stand-in for the Facebook SDK's sharer: only its result type is used.
 */
public interface Sharer {
    /** A finished share. */
    class Result {
    }
}
