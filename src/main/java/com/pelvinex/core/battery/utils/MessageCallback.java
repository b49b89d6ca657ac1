package com.pelvinex.core.battery.utils;

import android.os.Message;

/**
 * Handles a WeakReferenceHandler's message for its still-reachable target.
 */
public interface MessageCallback<T> {
    void handleMessage(T target, Message msg);
}
