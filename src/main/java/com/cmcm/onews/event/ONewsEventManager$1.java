package com.cmcm.onews.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands events posted to the looper back to the event manager.
 */
class ONewsEventManager$1 extends Handler {
    /**
     * Events are passed back to this manager, which is fixed for the life of the handler.
     */
    final ONewsEventManager manager;

    ONewsEventManager$1(ONewsEventManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message) {
        // Only messages recognised as events are forwarded; the cast below relies on this check,
        // and other messages are dropped.
        if (NewsEvent.isEventMessage(message)) {
            ONewsEventManager.access$3500(manager, (NewsEvent) message.obj);
        }
    }
}
