package com.pelvinex.core.cover.data.kmessage.provider;

import com.cmcm.notificationlib.model.NotificationInfo;
import com.pelvinex.core.cover.data.kmessage.model.MessageTypeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The locker's own tip messages on the lock screen (type 10). The latest one is the current
 * message, which a new message list starts with.
 */
public class MessageProviderHelper extends BaseProvider {
    private static final MessageProviderHelper INSTANCE = new MessageProviderHelper();

    private final List<NotificationInfo> messages = new ArrayList<NotificationInfo>();

    private MessageProviderHelper() {
    }

    public static MessageProviderHelper getInstance() {
        return INSTANCE;
    }

    public static final int TYPE_HELPER = 10;

    /**
     * A tip of the locker itself (type 10).
     */
    public static boolean isHelperMessage(NotificationInfo message) {
        return message != null && message.getType() == TYPE_HELPER;
    }

    /**
     * Any message the locker made itself, as opposed to a system notification.
     */
    public static boolean isProviderMessage(NotificationInfo message) {
        return message instanceof MessageTypeItem;
    }

    public void addMessage(NotificationInfo message) {
        synchronized (messages) {
            messages.remove(message);
            messages.add(message);
        }
        postMessage(1, message);
    }

    public NotificationInfo getCurrentInfo() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /**
     * The current tip was dismissed: the next one, if any, takes its place at the head of the list.
     */
    public void refresh() {
        NotificationInfo next;
        synchronized (messages) {
            if (!messages.isEmpty()) {
                messages.remove(messages.size() - 1);
            }
            next = messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
        if (next != null) {
            postMessage(1, next);
        }
    }

    public void clearMessages() {
        List<NotificationInfo> removed;
        synchronized (messages) {
            removed = new ArrayList<NotificationInfo>(messages);
            messages.clear();
        }
        for (NotificationInfo message : removed) {
            postMessage(-1, message);
        }
    }

    public void reset() {
        synchronized (messages) {
            messages.clear();
        }
    }
}
