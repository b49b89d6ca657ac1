package com.pelvinex.core.cover.data.kmessage.model;

import com.cmcm.notificationlib.model.NotificationData;
import com.cmcm.notificationlib.model.NotificationInfo;

/**
 * A system notification with a picture, shown as a large card (news and ads are on).
 */
public class SdkMessage extends NotificationInfo {

    public SdkMessage(NotificationData data) {
        update(data);
    }
}
