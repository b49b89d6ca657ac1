/*
 * Android notification listener that passes its lifecycle and each posted or removed status-bar
 * notification to the NotificationServiceImpl singleton. That singleton holds a reference to this
 * service from onCreate until onDestroy. Other code uses the reference to read active
 * notifications through getActiveNotificationsArray, or to probe access with
 * canReadActiveNotifications. The service asks to be recreated as sticky.
 */
package com.pelvinex.core.service;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.IBinder;
import android.os.TransactionTooLargeException;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.pelvinex.core.launch.ActivityLauncher;
import com.pelvinex.core.sync.binder.impl.NotificationServiceImpl;
import com.pelvinex.permission.util.AppLogger;

/**
 * 负责get通知系统的列表，并传递数据
 * 从Notification通道获取的数据
 */
@TargetApi(18)
public final class NotificationListener
        extends NotificationListenerService {
    /*
     * (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        AppLogger.log("NotificationListener", "NotificationListener -> onCreate");
        ActivityLauncher.onServiceCreated(this, 1);
        // The reference is stored before notifyCreate fires, so the singleton already holds this
        // service when the create event is handled.
        NotificationServiceImpl.getInstance().setNotificationListener(this);
        NotificationServiceImpl.getInstance().notifyCreate();
    }

    // get状态栏数据
    public StatusBarNotification[] getActiveNotificationsArray() {
        // Returns null rather than an empty array when the SDK is below 18 or the system call
        // throws, so callers must check for null.
        StatusBarNotification[] notifications = null;
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            try {
                notifications = getActiveNotifications();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return notifications;
    }

    public boolean canReadActiveNotifications() {
        boolean canRead = false;
        try {
            // Access is judged by whether the call succeeds. A result too large for the binder
            // transaction still proves permission, so TransactionTooLargeException counts as
            // readable, while any other exception means no access.
            getActiveNotifications();
            canRead = true;
        } catch (Exception e) {
            if (e instanceof TransactionTooLargeException) {
                canRead = true;
            }
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
        return canRead;
    }

    @Override
    public IBinder onBind(Intent intent) {
        AppLogger.log("NotificationListener", "NotificationListener -> onBind, intent: " + ((intent == null) ? "" : intent.toString()));
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        AppLogger.log("NotificationListener", "NotificationListener -> onStartCommand, intent: " + ((intent == null) ? "" : intent.toString()) + ", flags: " + flags + ", startId: " + startId);
        // START_STICKY asks the system to recreate the service after a kill, possibly with a null
        // intent, which the log line above tolerates.
        return START_STICKY;
    }

    /*
         * (non-Javadoc)
         * @see android.app.Service#onDestroy()
         */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Observers hear of the destroy while the reference is still set; it is cleared last so
        // the singleton drops the dead service.
        NotificationServiceImpl.getInstance().notifyDestroy();
        AppLogger.log("NotificationListener", "NotificationListener -> onDestroy");
        NotificationServiceImpl.getInstance().setNotificationListener(null);
    }

    /*
     * (non-Javadoc)
     * @see android.service.notification.NotificationListenerService#onNotificationPosted
     * (android.service.notification.StatusBarNotification)
     */
    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        NotificationServiceImpl.getInstance().notifyPosted(sbn);
    }

    /*
     * (non-Javadoc)
     * @see android.service.notification.NotificationListenerService#onNotificationRemoved
     * (android.service.notification.StatusBarNotification)
     */
    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {
        NotificationServiceImpl.getInstance().notifyRemoved(sbn);
    }
}
