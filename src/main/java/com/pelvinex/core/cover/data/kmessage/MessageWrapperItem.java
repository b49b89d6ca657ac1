package com.pelvinex.core.cover.data.kmessage;

import com.cmcm.notificationlib.model.NotificationData;

/**
 * A notification held back by KMessageManagerWrapper until an observer can take it, with the
 * message code it arrived with.
 */
public class MessageWrapperItem {
    private final NotificationData notification;
    private final int type;

    public MessageWrapperItem(NotificationData notification, int type) {
        this.notification = notification;
        this.type = type;
    }

    public NotificationData getNotification() {
        return notification;
    }

    public int getType() {
        return type;
    }
}
