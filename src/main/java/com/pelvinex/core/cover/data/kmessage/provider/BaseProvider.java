package com.pelvinex.core.cover.data.kmessage.provider;

import com.cmcm.notificationlib.callback.NotificationCallback;
import com.cmcm.notificationlib.model.NotificationData;

import java.util.LinkedList;

/**
 * Base of the lock-screen message sources (weather, news, music, ...). KMessageManagerWrapper
 * attaches itself as the observer while it wants this source; posted messages go to the observer
 * attached last and are dropped while none is attached.
 */
public abstract class BaseProvider {
    private final LinkedList<NotificationCallback> observers = new LinkedList<NotificationCallback>();

    public synchronized void pushObserver(NotificationCallback observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized boolean hasObserver() {
        return !observers.isEmpty();
    }

    public synchronized void removeObserver() {
        if (!observers.isEmpty()) {
            observers.removeLast();
        }
    }

    protected synchronized NotificationCallback getObserver() {
        return observers.isEmpty() ? null : observers.getLast();
    }

    /**
     * Hands the message to the observer; type is the message code of KMessageManagerWrapper
     * (-1 remove, 0 replace, 1 update, 2 add, 3 refresh).
     */
    public void postMessage(int type, NotificationData data) {
        NotificationCallback observer = getObserver();
        if (observer != null && data != null) {
            observer.onNotification(type, data);
        }
    }

    protected void addCard(int type, NotificationData card) {
        postMessage(type, card);
    }
}
