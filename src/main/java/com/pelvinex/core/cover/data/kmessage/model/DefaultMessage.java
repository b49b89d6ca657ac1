package com.pelvinex.core.cover.data.kmessage.model;

import com.cmcm.notificationlib.model.NotificationData;
import com.cmcm.notificationlib.model.NotificationInfo;

/**
 * A system notification shown on the lock screen as it is.
 */
public class DefaultMessage extends NotificationInfo {

    public DefaultMessage(NotificationData data) {
        update(data);
    }
}
