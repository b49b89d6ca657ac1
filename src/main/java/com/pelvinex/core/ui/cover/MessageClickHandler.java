package com.pelvinex.core.ui.cover;

import com.cmcm.notificationlib.model.NotificationAction;
import com.cmcm.notificationlib.model.NotificationInfo;
import com.pelvinex.core.ui.cover.action.MessageActionListener;

/**
 * A message on the cover was opened: its notification action runs through the list's host (or
 * after leaving the cover when there is no host).
 */
public class MessageClickHandler {
    private static final int ACTION_CLICK = 1;

    private final NotificationInfo message;
    private final MessageActionListener host;

    public MessageClickHandler(NotificationInfo message, MessageActionListener host) {
        this.message = message;
        this.host = host;
    }

    public void handle() {
        if (message == null) {
            return;
        }
        Runnable action = new Runnable() {
            @Override
            public void run() {
                NotificationAction notificationAction = message.getAction();
                if (notificationAction != null) {
                    notificationAction.performAction(ACTION_CLICK);
                }
            }
        };
        if (host != null) {
            host.onMessageAction(action);
        } else {
            CoverTaskScheduler.getInstance().schedule(MessageActionListener.UNLOCK_FOR_MESSAGE, action, true, false);
        }
    }
}
