package client.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import client.core.model.BaseEvent;
import client.core.model.EventTarget;

/**
 * Delivers events to the listeners registered for the event's target, in the caller's thread.
 */
public class EventCenter {
    private static EventCenter sInstance;
    private final Map<EventTarget, List<EventListener>> mListeners = new HashMap<EventTarget, List<EventListener>>();

    public static synchronized EventCenter getInstance() {
        if (sInstance == null) {
            sInstance = new EventCenter();
        }
        return sInstance;
    }

    public synchronized void register(EventTarget target, EventListener listener) {
        List<EventListener> list = mListeners.get(target);
        if (list == null) {
            list = new ArrayList<EventListener>();
            mListeners.put(target, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(EventTarget target, EventListener listener) {
        List<EventListener> list = mListeners.get(target);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void dispatch(BaseEvent event) {
        if (event == null) {
            return;
        }
        List<EventListener> copy;
        synchronized (this) {
            List<EventListener> list = mListeners.get(event.getTo());
            if (list == null || list.isEmpty()) {
                return;
            }
            copy = new ArrayList<EventListener>(list);
        }
        for (EventListener listener : copy) {
            listener.onEvent(event);
        }
    }
}
