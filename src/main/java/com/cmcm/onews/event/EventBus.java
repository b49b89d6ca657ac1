package com.cmcm.onews.event;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers news events to every registered listener, on the posting thread.
 */
public class EventBus {
    private static EventBus instance;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void register(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public void post(NewsEvent event) {
        for (EventListener listener : listeners) {
            listener.onNewsEvent(event);
        }
    }
}
