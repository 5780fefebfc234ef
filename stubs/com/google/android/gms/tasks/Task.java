package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for a Play services task, always already complete: a result or an exception.
 * Listeners are called at once.
 */
public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    /** Throws the task's exception when it is of the given type, else a RuntimeException wrapping it. */
    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (exception != null) {
            if (exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            throw new RuntimeException(exception);
        }
        return result;
    }
}
