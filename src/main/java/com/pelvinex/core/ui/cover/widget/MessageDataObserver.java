package com.pelvinex.core.ui.cover.widget;

import com.cmcm.notificationlib.model.NotificationInfo;
import com.pelvinex.core.cover.data.kmessage.MessageDataListener;

/**
 * The message list's observer of the message manager: it takes every message source of the lock
 * screen and applies each change to the list.
 */
class MessageDataObserver implements MessageDataListener {
    /** Notifications, tips, lists, pushes, weather, news, extras and music. */
    private static final int FLAGS_ALL = 0x1 | 0x2 | 0x8 | 0x20 | 0x40 | 0x80 | 0x800 | 0x1000 | 0x2000 | 0x4000;

    private final MessageWidgetController controller;

    MessageDataObserver(MessageWidgetController controller) {
        this.controller = controller;
    }

    @Override
    public int getFlags() {
        return FLAGS_ALL;
    }

    @Override
    public void onActivated() {
        controller.refreshDelayedTasks();
    }

    @Override
    public void onMessage(int type, NotificationInfo message, int position) {
        controller.onMessageChanged(type, message, position);
    }
}
