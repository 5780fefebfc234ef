package com.evlato.sdk.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process-wide event bus of the SDK. Delivery is by tag: a post reaches every registered
 * {@link Subscribe} method whose name equals the tag, with no parameter for a tag post, or with
 * one parameter that accepts the event for post(event, tag).
 */
public final class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    private final Map<Object, List<Subscription>> subscriptionsBySubscriber = new IdentityHashMap<>();
    private final CopyOnWriteArrayList<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private Handler mainHandler;

    private EventBus() {
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the non-static @Subscribe methods (with at most one parameter) of the object and
     * its superclasses. A second registration of the same object is ignored.
     */
    public synchronized void register(Object subscriber) {
        if (subscriber == null || subscriptionsBySubscriber.containsKey(subscriber)) return;
        List<Subscription> list = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null; c = c.getSuperclass()) {
            // Framework classes declare no subscribers.
            if (c.getName().startsWith("java.") || c.getName().startsWith("android.")) break;
            for (Method m : c.getDeclaredMethods()) {
                Subscribe s = m.getAnnotation(Subscribe.class);
                if (s == null || Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length > 1) continue;
                Class<?> type = m.getParameterTypes().length == 1 ? m.getParameterTypes()[0] : null;
                SubscriberMethod sm = new SubscriberMethod(m, s.threadMode(), type);
                Subscription sub = new Subscription(subscriber, sm);
                if (list.contains(sub)) continue;
                m.setAccessible(true);
                list.add(sub);
            }
        }
        subscriptionsBySubscriber.put(subscriber, list);
        subscriptions.addAll(list);
    }

    /**
     * Removes the object's subscriptions; queued deliveries to it are dropped. An object that is
     * not registered is ignored.
     */
    public synchronized void unregister(Object subscriber) {
        List<Subscription> list = subscriptionsBySubscriber.remove(subscriber);
        if (list == null) return;
        for (Subscription sub : list) {
            sub.active = false;
        }
        subscriptions.removeAll(list);
    }

    /** A String posted alone is a tag. */
    public void post(String tag) {
        postTag(tag);
    }

    public void post(Object event, String tag) {
        for (Subscription sub : subscriptions) {
            Class<?> type = sub.subscriberMethod.eventType;
            if (type != null && sub.subscriberMethod.tag.equals(tag) && event != null && type.isInstance(event)) {
                deliver(sub, event);
            }
        }
    }

    public void postTag(String tag) {
        for (Subscription sub : subscriptions) {
            if (sub.subscriberMethod.eventType == null && sub.subscriberMethod.tag.equals(tag)) {
                deliver(sub, null);
            }
        }
    }

    private void deliver(final Subscription sub, final Object event) {
        if (sub.subscriberMethod.threadMode == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
            synchronized (this) {
                if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    invoke(sub, event);
                }
            });
        } else {
            invoke(sub, event);
        }
    }

    private void invoke(Subscription sub, Object event) {
        if (!sub.active) return;
        SubscriberMethod sm = sub.subscriberMethod;
        try {
            if (sm.eventType == null) {
                sm.method.invoke(sub.subscriber);
            } else {
                sm.method.invoke(sub.subscriber, event);
            }
        } catch (InvocationTargetException e) {
            Log.e("LogUtils", "EventBus: " + sm.signature + " threw", e.getCause());
        } catch (Exception e) {
            Log.e("LogUtils", "EventBus: cannot call " + sm.signature, e);
        }
    }
}
