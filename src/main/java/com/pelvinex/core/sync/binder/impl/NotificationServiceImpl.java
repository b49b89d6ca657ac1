package com.pelvinex.core.sync.binder.impl;

import android.os.Build;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

import com.pelvinex.core.service.NotificationListener;
import com.pelvinex.core.service.NotifyAccessibilityService;
import com.pelvinex.permission.util.AppLogger;

/**
 * All state is kept in static fields, so every instance sees the same listener and services.
 */
public class NotificationServiceImpl extends NotificationService.Stub {

    private static NotificationListener notificationListener;
    private static NotifyAccessibilityService accessibilityService;
    private static INotificationListener listener;

    public static NotificationServiceImpl getInstance(){
        return InstanceHolder.instance;
    }

    @Override
    public void setListener(INotificationListener mListener) {
        // Only one remote listener is kept, so a later call replaces the earlier one.
        listener = mListener;
    }

    @Override
    public void clearListener() {
        listener = null;
    }

    @Override
    public StatusBarNotification[] getActiveNotifications() {
        // Returns an empty array, never null, when no listener is set or the SDK is 18 or lower.
        return notificationListener != null
                && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2
                ? notificationListener.getActiveNotifications()
                : new StatusBarNotification[0];
    }

    @Override
    public StatusBarNotification[] getNotificationSnapshot() {
        return notificationListener != null
                ? notificationListener.getActiveNotificationsArray()
                : new StatusBarNotification[0];
    }

    public void setNotificationListener(NotificationListener getMInstance) {
        notificationListener = getMInstance;
    }

    public void setAccessibilityService(NotifyAccessibilityService instance) {
        accessibilityService = instance;
    }

    public void notifyCreate() {
        // Nothing is sent while no listener is registered. A RemoteException, such as from a dead
        // caller process, is logged and swallowed so the notifying side keeps running.
        if(listener != null){
            try {
                listener.onCreate();
            } catch (RemoteException e) {
                e.printStackTrace();
                AppLogger.log("NotificationServiceImpl","NotificationServiceImpl -> onCreate " + (e == null ? "" : e.getMessage()));
            }
        }
    }

    public void notifyDestroy() {
        if(listener != null){
            try {
                listener.onDestroy();
            } catch (RemoteException e) {
                e.printStackTrace();
                AppLogger.log("NotificationServiceImpl","NotificationServiceImpl -> onDestroy " + (e == null ? "" : e.getMessage()));
            }
        }
    }

    public void notifyPosted(StatusBarNotification statusBarNotification) {
        if(listener != null){
            try {
                listener.onNotificationPosted(statusBarNotification);
            } catch (RemoteException e) {
                e.printStackTrace();
                AppLogger.log("NotificationServiceImpl","NotificationServiceImpl -> onNotificationPosted " + (e == null ? "" : e.getMessage()));
            }
        }
    }

    public void notifyRemoved(StatusBarNotification statusBarNotification) {
        if(listener != null){
            try {
                listener.onNotificationRemoved(statusBarNotification);
            } catch (RemoteException e) {
                e.printStackTrace();
                AppLogger.log("NotificationServiceImpl","NotificationServiceImpl -> onNotificationRemoved " + (e == null ? "" : e.getMessage()));
            }
        }
    }

    public void notifyState(int state){
        if(listener != null){
            try {
                listener.onState(state);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isListenerUnbound() {
        // Here "unbound" means only that no NotificationListener has been set.
        return NotificationServiceImpl.notificationListener == null;
    }

    @Override
    public boolean isServiceConnected() {
        // Connected requires both a set listener and that the listener can read active
        // notifications.
        return NotificationServiceImpl.notificationListener != null &&
                NotificationServiceImpl.notificationListener.canReadActiveNotifications();
    }

    @Override
    public void cancelPackageNotifications(String packageName) {
        NotificationListener currentListener = NotificationServiceImpl.notificationListener;
        if (currentListener != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

        }
    }

    @Override
    public void cancelNotification(String packageName, String tag, int id) {
        // Cancels only above API 21 and only with a listener set. Otherwise the call silently does
        // nothing.
        if (notificationListener != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            notificationListener.cancelNotification(packageName, tag, id);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Does nothing until setAccessibilityService has supplied a service.
        if(accessibilityService != null) {
            accessibilityService.setDialogHandling(enabled);
        }
    }

    @Override
    public void setNotificationFilter(String packageName, String name) {
        if(accessibilityService != null){
            accessibilityService.setNotificationInfo(packageName, name);
        }
    }

    @Override
    public void setFlag(int flag, boolean pending) {
        if(accessibilityService != null){
            accessibilityService.setPendingFlag(flag, pending);
        }
    }
}
