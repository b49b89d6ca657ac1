package com.cmcm.onews.event;

import android.os.Message;

/**
 * Base of the events the news views exchange through EventBus.
 */
public class NewsEvent {
    public static final int MSG_EVENT = 0x4e45;

    public static boolean isEventMessage(Message message) {
        return message != null && message.what == MSG_EVENT && message.obj instanceof NewsEvent;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
