package com.cmcm.notificationlib.callback;

import com.cmcm.notificationlib.model.NotificationData;

/**
 * Told of each message of a source; type is the message code (-1 remove, 0 replace, 1 update,
 * 2 add, 3 refresh).
 */
public interface NotificationCallback {
    void onNotification(int type, NotificationData data);
}
