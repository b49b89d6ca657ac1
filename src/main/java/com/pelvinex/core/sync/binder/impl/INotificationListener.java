package com.pelvinex.core.sync.binder.impl;

import android.os.IInterface;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

/**
 * Callback interface that a client registers with NotificationService to be told about the
 * notification listener's life and the notifications it sees.
 */
public interface INotificationListener extends IInterface {
    static final String DESCRIPTOR = "com.pelvinex.core.sync.binder.impl.INotificationListener";

    void onCreate() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onNotificationPosted(StatusBarNotification notification) throws RemoteException;

    void onNotificationRemoved(StatusBarNotification notification) throws RemoteException;

    void onState(int state) throws RemoteException;
}
