package com.braletor.engine_common.event;

/**
 * Receives the events of the types it was added for on the EventBus.
 */
public interface EventListener {
    void onEvent(int eventType, Object data);
}
