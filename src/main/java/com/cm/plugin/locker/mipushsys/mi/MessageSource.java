package com.cm.plugin.locker.mipushsys.mi;

import com.cmcm.notificationlib.callback.NotificationCallback;
import com.cmcm.notificationlib.model.NotificationAction;
import com.cmcm.notificationlib.model.NotificationData;
import com.pelvinex.core.cover.data.kmessage.provider.BaseProvider;

/**
 * A message source of the lock screen that turns items of some kind (a pushed news, a news of
 * the news list, ...) into messages. sendItem() runs an item through the subclass: transform()
 * picks what is shown (null drops it), createAction() makes what opening it does, bindAction()
 * builds the message and posts it with postItem(). A persistent source keeps its last message
 * and posts it again to each new observer.
 */
public abstract class MessageSource extends BaseProvider {
    private NotificationData lastItem;

    protected MessageSource() {
    }

    protected abstract <T> T transform(T t);

    protected abstract boolean isEnabled();

    protected abstract <T> NotificationAction createAction(T t);

    protected abstract <T> void bindAction(NotificationAction action, T t);

    protected abstract boolean isPersistent();

    protected abstract <T> void onDataUpdated(T t);

    protected <T> void sendItem(T t) {
        if (t == null || !isEnabled()) {
            return;
        }
        T item = transform(t);
        if (item == null) {
            return;
        }
        bindAction(createAction(item), item);
        onDataUpdated(item);
    }

    /**
     * Posts the message with the message code of KMessageManagerWrapper (-1 remove, 0 replace,
     * 1 update, 2 add, 3 refresh).
     */
    protected void postItem(int type, NotificationData item) {
        if (item == null) {
            return;
        }
        synchronized (this) {
            if (type == -1) {
                if (lastItem == item) {
                    lastItem = null;
                }
            } else if (isPersistent()) {
                lastItem = item;
            }
        }
        postMessage(type, item);
    }

    /**
     * The last message is shown; it is not posted again to later observers.
     */
    protected synchronized void clearLastItem() {
        lastItem = null;
    }

    @Override
    public void pushObserver(NotificationCallback observer) {
        super.pushObserver(observer);
        NotificationData item;
        synchronized (this) {
            item = lastItem;
        }
        if (item != null && observer != null) {
            observer.onNotification(1, item);
        }
    }
}
