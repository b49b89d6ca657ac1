package com.pelvinex.core.service;

import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.pelvinex.core.sync.binder.impl.NotificationServiceImpl;

/**
 * Hands the notifications that the host's listener service receives to the locker's
 * notification binder, which passes them on to the cover.
 */
public class NotificationDispatcher {
    private static NotificationDispatcher sInstance;

    private Context context;

    public static synchronized NotificationDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new NotificationDispatcher();
        }
        return sInstance;
    }

    private NotificationDispatcher() {
    }

    public void init(Context context) {
        this.context = context;
        NotificationServiceImpl.getInstance().notifyCreate();
    }

    public void onPosted(StatusBarNotification sbn) {
        if (sbn != null) {
            NotificationServiceImpl.getInstance().notifyPosted(sbn);
        }
    }

    public void onRemoved(StatusBarNotification sbn) {
        if (sbn != null) {
            NotificationServiceImpl.getInstance().notifyRemoved(sbn);
        }
    }
}
