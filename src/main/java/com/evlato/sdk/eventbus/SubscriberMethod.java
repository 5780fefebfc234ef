package com.evlato.sdk.eventbus;

import java.lang.reflect.Method;

/**
 * One @Subscribe method: its tag (the method name), thread mode and parameter type (null when it
 * takes none). The signature tells methods apart, so an override is registered once.
 */
final class SubscriberMethod {
    final Method method;
    final ThreadMode threadMode;
    final Class<?> eventType;
    final String tag;
    final String signature;

    SubscriberMethod(Method method, ThreadMode threadMode, Class<?> eventType) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.tag = method.getName();
        this.signature = tag + "(" + (eventType == null ? "" : eventType.getName()) + ")";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SubscriberMethod && signature.equals(((SubscriberMethod) other).signature);
    }

    @Override
    public int hashCode() {
        return signature.hashCode();
    }
}
