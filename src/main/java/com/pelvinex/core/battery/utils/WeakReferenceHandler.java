/*
 * Handler that keeps its owner behind a WeakReference and passes each message, with the owner, to
 * a MessageCallback; once the owner is collected, messages are dropped.
 */
package com.pelvinex.core.battery.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakReferenceHandler<T> extends Handler {
    private final MessageCallback<T> callback;
    private final WeakReference<T> reference;

    public WeakReferenceHandler(T reference2, MessageCallback callback2) {
        this.reference = new WeakReference<>(reference2);
        this.callback = callback2;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.reference.get() != null) {
            this.callback.handleMessage(this.reference.get(), msg);
        }
    }
}
