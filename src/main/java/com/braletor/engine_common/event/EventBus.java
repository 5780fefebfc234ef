package com.braletor.engine_common.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process event bus of the host. Listeners are kept per event type; fireEvent calls them at
 * once, on the caller's thread, in the order they were added.
 */
public class EventBus {
    private static EventBus instance;
    private final Map<Integer, List<EventListener>> listeners = new HashMap<>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    /**
     * Adding the same listener twice for one type has no effect.
     */
    public synchronized void addListener(int eventType, EventListener listener) {
        List<EventListener> list = listeners.get(eventType);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventType, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void fireEvent(int eventType) {
        fireEvent(eventType, null);
    }

    public void fireEvent(int eventType, Object data) {
        List<EventListener> copy;
        synchronized (this) {
            List<EventListener> list = listeners.get(eventType);
            if (list == null) return;
            // A copy, so a listener may add listeners while the event is delivered.
            copy = new ArrayList<>(list);
        }
        for (EventListener listener : copy) {
            listener.onEvent(eventType, data);
        }
    }
}
