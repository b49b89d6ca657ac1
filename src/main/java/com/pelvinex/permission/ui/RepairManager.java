package com.pelvinex.permission.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the one-key repair; listeners hear every change, in the order they were added.
 */
public class RepairManager {
    private final List<OneKeyProcessListener> listeners = new ArrayList<OneKeyProcessListener>();
    private OneKeyProcessListener.RepairState state = OneKeyProcessListener.RepairState.READY;

    public synchronized void addListener(OneKeyProcessListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(OneKeyProcessListener listener) {
        listeners.remove(listener);
    }

    public synchronized OneKeyProcessListener.RepairState getState() {
        return state;
    }

    public void setState(OneKeyProcessListener.RepairState newState) {
        List<OneKeyProcessListener> copy;
        synchronized (this) {
            state = newState;
            copy = new ArrayList<OneKeyProcessListener>(listeners);
        }
        for (OneKeyProcessListener listener : copy) {
            listener.onStatusChanged(newState);
        }
    }
}
