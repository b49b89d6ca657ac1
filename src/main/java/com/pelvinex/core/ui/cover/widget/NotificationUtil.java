package com.pelvinex.core.ui.cover.widget;

import android.app.Notification;

import com.cmcm.notificationlib.model.NotificationData;
import com.pelvinex.core.cover.data.kmessage.model.MessageTypeItem;

/**
 * Sorting rules of the lock-screen message list. A message made by the locker itself is category
 * 1, an ongoing notification category 2, any other notification (a real message) category 0.
 */
public class NotificationUtil {
    public static final int CATEGORY_MESSAGE = 0;
    public static final int CATEGORY_LOCKER = 1;
    public static final int CATEGORY_ONGOING = 2;

    public static int getCategory(NotificationData data) {
        if (data instanceof MessageTypeItem) {
            return CATEGORY_LOCKER;
        }
        Notification notification = data != null ? data.getNotification() : null;
        if (notification != null && (notification.flags & Notification.FLAG_ONGOING_EVENT) != 0) {
            return CATEGORY_ONGOING;
        }
        return CATEGORY_MESSAGE;
    }

    /**
     * Real messages are kept in the notification list of the message manager.
     */
    public static boolean shouldNotify(NotificationData data) {
        return data != null && getCategory(data) == CATEGORY_MESSAGE;
    }

    /**
     * Whether the user may swipe the message away.
     */
    public static boolean isRemovable(NotificationData data) {
        if (data instanceof MessageTypeItem) {
            return ((MessageTypeItem) data).canDismiss();
        }
        Notification notification = data != null ? data.getNotification() : null;
        if (notification == null) {
            return true;
        }
        return (notification.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR)) == 0;
    }

    /**
     * The notification priority (-2 to 2; 0 by default and for the locker's messages).
     */
    @SuppressWarnings("deprecation")
    public static int getPriority(NotificationData data) {
        Notification notification = data != null ? data.getNotification() : null;
        return notification != null ? notification.priority : 0;
    }

    /**
     * Priority as a rank from 0 (minimum) to 4 (maximum).
     */
    public static int toRank(int priority) {
        return Math.max(0, Math.min(4, priority + 2));
    }
}
