package com.pelvinex.core.ui.screennew.widget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.cms.plugin.locker.R;
import com.pelvinex.screensaver.base.BatteryStatusUtil;

/**
 * Tells the user once per charge that the battery is full; unplugging arms it again.
 */
public class ChargingNotifier {
    private static final String CHANNEL_ID = "locker_charging";
    private static final int NOTIFICATION_ID = 0x4c43;
    private static ChargingNotifier instance;

    private final Context context;
    private boolean notified;

    private ChargingNotifier(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ChargingNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new ChargingNotifier(context);
        }
        return instance;
    }

    /**
     * Re-arms the notice once the charger is out.
     */
    public synchronized void refresh() {
        if (!BatteryStatusUtil.isPlugged()) {
            notified = false;
        }
    }

    public synchronized boolean isNotified() {
        return notified;
    }

    public synchronized void notifyFullyCharged() {
        if (notified) {
            return;
        }
        notified = true;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.cover_a_charging_channel), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                : android.R.drawable.ic_lock_idle_charging;
        builder.setSmallIcon(icon)
                .setContentTitle(context.getString(R.string.cover_a_fully_charged))
                .setContentText(context.getString(R.string.cover_a_fully_charged_text))
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
