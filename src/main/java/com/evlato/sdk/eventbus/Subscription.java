/*
 * Pairs a subscriber object with a SubscriberMethod and an active flag that starts true; equality
 * needs the same subscriber instance and equal methods.
 */
package com.evlato.sdk.eventbus;

final class Subscription {
    final Object subscriber;
    final SubscriberMethod subscriberMethod;

    /**
     * Volatile, so a write to this flag on one thread is seen by later reads on other threads.
     */
    volatile boolean active;

    Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        this.active = true;
    }


    @Override
    public boolean equals(Object other) {
        return other instanceof Subscription && subscriber == ((Subscription) other).subscriber
                && subscriberMethod.equals(((Subscription) other).subscriberMethod);
    }

    @Override
    public int hashCode() {
        return subscriber.hashCode() + subscriberMethod.signature.hashCode();
    }
}
