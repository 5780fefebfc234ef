package com.quanorix.firebaselib.exception;

/**
 * A failed platform sign-in; the message is the platform's reason.
 */
public class LoginException extends Exception {
    public LoginException(String message) {
        super(message);
    }
}
