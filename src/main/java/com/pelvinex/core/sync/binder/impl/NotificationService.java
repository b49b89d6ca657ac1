package com.pelvinex.core.sync.binder.impl;

import android.os.IInterface;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

/**
 * Each method maps to a transaction code fixed in the stub, so the proxy and the stub must agree
 * on the code and the argument order for every method.
 */
public interface NotificationService extends IInterface {
    void setListener(INotificationListener listener) throws RemoteException;
    void cancelPackageNotifications(String packageName) throws RemoteException;
    void clearListener() throws RemoteException;
    StatusBarNotification[] getActiveNotifications() throws RemoteException;
    StatusBarNotification[] getNotificationSnapshot() throws RemoteException;
    boolean isListenerUnbound() throws RemoteException;
    boolean isServiceConnected() throws RemoteException;
    void cancelNotification(String packageName, String tag, int id) throws RemoteException;
    void setEnabled(boolean enabled) throws RemoteException;
    void setNotificationFilter(String packageName, String name) throws RemoteException;
    void setFlag(int flag, boolean pending) throws RemoteException;
}
