package com.pelvinex.core.cover.data.kmessage;

import com.cmcm.notificationlib.model.NotificationInfo;

/**
 * An observer of the lock-screen message list (the message list view). Its flags choose the
 * message sources that stay attached while it is the active observer; onMessage gets each change
 * (-1 removed, 0 changed in place, 1 inserted at the head, 2 moved to the head).
 */
public interface MessageDataListener {
    int getFlags();

    void onActivated();

    void onMessage(int type, NotificationInfo message, int position);
}
