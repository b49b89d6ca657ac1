package com.cmcm.notificationlib.model;

import android.app.Notification;
import android.app.PendingIntent;
import android.util.Log;

/**
 * What a message of the lock screen does: opening it sends the notification's content intent.
 * The status tells what became of the message (1 dismissed on the lock screen, 2 opened,
 * 3 cancelled).
 */
public class NotificationAction {
    private static final String TAG = "NotificationAction";

    public static final int STATUS_NONE = 0;
    public static final int STATUS_DISMISSED = 1;
    public static final int STATUS_OPENED = 2;
    public static final int STATUS_CANCELLED = 3;

    private PendingIntent contentIntent;
    private Notification.Action[] actions;
    private volatile int status = STATUS_NONE;

    public NotificationAction() {
    }

    public NotificationAction(PendingIntent contentIntent, Notification.Action[] actions) {
        this.contentIntent = contentIntent;
        this.actions = actions;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public Notification.Action[] getActions() {
        return actions;
    }

    /**
     * Opens the message (the code tells from where: 1 a click on the list, 3 the card).
     */
    public void performAction(int code) {
        if (status == STATUS_CANCELLED) {
            return;
        }
        if (contentIntent != null) {
            try {
                contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                Log.w(TAG, "content intent cancelled: " + e);
            }
        }
        status = STATUS_OPENED;
    }

    /**
     * The message was dealt with on the lock screen; the code is its new status.
     */
    public void execute(int code) {
        setStatus(code);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The message left the list without being opened; its intents are let go.
     */
    public void cancel(int reason) {
        status = STATUS_CANCELLED;
        contentIntent = null;
        actions = null;
    }

    /**
     * One event of the message's card (shown, played, paused, ...).
     */
    public void report(int event) {
        Log.d(TAG, "report " + event + " status=" + status);
    }
}
