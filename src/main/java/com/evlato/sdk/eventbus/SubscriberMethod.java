package com.evlato.sdk.eventbus;

import java.lang.reflect.Method;

/**
 * One @Subscribe method: its tag (the method name), thread mode and parameter type (null when it
 * takes none). f is the key that tells methods apart.
 */
final class SubscriberMethod {
    final Method method;
    final ThreadMode threadMode;
    final Class<?> eventType;
    final String tag;
    final String f;

    SubscriberMethod(Method method, ThreadMode threadMode, Class<?> eventType) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.tag = method.getName();
        this.f = method.getDeclaringClass().getName() + "#" + tag
                + "(" + (eventType == null ? "" : eventType.getName()) + ")";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SubscriberMethod && f.equals(((SubscriberMethod) other).f);
    }

    @Override
    public int hashCode() {
        return f.hashCode();
    }
}
