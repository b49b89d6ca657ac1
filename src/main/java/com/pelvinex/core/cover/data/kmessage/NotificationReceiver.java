package com.pelvinex.core.cover.data.kmessage;

import android.service.notification.StatusBarNotification;

import com.cmcm.notificationlib.model.NotificationData;
import com.pelvinex.core.cover.data.CoverDataManager;
import com.pelvinex.core.sync.binder.impl.INotificationListener;
import com.pelvinex.core.util.LockerSettings;

/**
 * The lock screen's end of the notification binder: each notification that the listener service
 * sees becomes a message of MessageDispatcher while messages are switched on and the app is one
 * whose notifications the filter opens.
 */
class NotificationReceiver extends INotificationListener.Stub {

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn != null && LockerSettings.getInstance().isMessageNotifyEnabled()
                && CoverDataManager.getInstance().isAppFiltered(sbn.getPackageName())) {
            MessageDispatcher.getInstance().dispatch(1, new NotificationData(sbn));
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (sbn != null) {
            MessageDispatcher.getInstance().dispatch(-1, new NotificationData(sbn));
        }
    }

    @Override
    public void onState(int state) {
    }
}
