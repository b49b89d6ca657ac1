package com.cmcm.notificationlib.model;

import android.annotation.TargetApi;
import android.app.Notification;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One message of the lock screen: a notification posted in the system (key, package, title,
 * text, time, icons, content intent and actions) or a message the locker makes itself.
 * Type 0 is a system notification; the locker's own messages use other types (10 tips, 11 music).
 */
public class NotificationData {
    public static final int TYPE_NOTIFICATION = 0;

    public static final String SOURCE_SYSTEM = "system";

    private static final AtomicLong sLocalKeys = new AtomicLong();

    private String key;
    private String pkg;
    private String title;
    private String content;
    private long time;
    private int type = TYPE_NOTIFICATION;
    private int iconId;
    private String icon;
    private boolean image;
    private boolean lightScreen;
    private String source = "";
    private Notification notification;
    private NotificationAction action;

    public NotificationData() {
        key = "local:" + sLocalKeys.incrementAndGet();
        time = System.currentTimeMillis();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public NotificationData(StatusBarNotification sbn) {
        this(sbn.getPackageName(), sbn.getNotification());
        key = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? sbn.getKey()
                : sbn.getPackageName() + "|" + sbn.getId() + "|" + sbn.getTag();
        time = sbn.getPostTime();
        lightScreen = sbn.isClearable() && !sbn.isOngoing() && isLoudEnough(sbn.getNotification());
    }

    private NotificationData(String pkg, Notification notification) {
        this.pkg = pkg;
        this.notification = notification;
        this.key = pkg + "|" + (notification != null ? notification.when : 0L);
        this.source = SOURCE_SYSTEM;
        if (notification != null) {
            time = notification.when != 0 ? notification.when : System.currentTimeMillis();
            iconId = notification.icon;
            if (iconId != 0 && pkg != null) {
                icon = "android.resource://" + pkg + "/" + iconId;
            }
            readExtras(notification);
            action = new NotificationAction(notification.contentIntent, notification.actions);
            lightScreen = (notification.flags & Notification.FLAG_ONGOING_EVENT) == 0
                    && isLoudEnough(notification);
        } else {
            time = System.currentTimeMillis();
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean isLoudEnough(Notification notification) {
        return notification != null && notification.priority > Notification.PRIORITY_MIN;
    }

    @SuppressWarnings("deprecation")
    private void readExtras(Notification notification) {
        Bundle extras = notification.extras;
        if (extras != null) {
            CharSequence t = extras.getCharSequence(Notification.EXTRA_TITLE);
            if (t == null) {
                t = extras.getCharSequence(Notification.EXTRA_TITLE_BIG);
            }
            CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
            if (text == null) {
                text = extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
            }
            if (text == null) {
                text = extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
            }
            title = t != null ? t.toString() : null;
            content = text != null ? text.toString() : null;
            Parcelable picture = extras.getParcelable(Notification.EXTRA_PICTURE);
            image = picture instanceof Bitmap;
        }
        if (content == null && notification.tickerText != null) {
            content = notification.tickerText.toString();
        }
    }

    /**
     * Takes over what a newer copy of the same message shows.
     */
    protected void copyFrom(NotificationData data) {
        if (data == null || data == this) {
            return;
        }
        pkg = data.getPkg();
        setTitle(data.getTitle());
        setContent(data.getContent());
        time = data.getTime();
        type = data.getType();
        iconId = data.getIconId();
        icon = data.getIcon();
        image = data.hasImage();
        lightScreen = data.isLightScreenEnabled();
        source = data.getSource() != null ? data.getSource() : "";
        notification = data.getNotification();
        action = data.getAction();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPkg() {
        return pkg;
    }

    public String getPackageName() {
        return getPkg();
    }

    public void setPackageName(String pkg) {
        this.pkg = pkg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The small icon: a drawable resource of the package that posted the notification.
     */
    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    /**
     * Where the icon is: an android.resource uri of the small icon for a system notification, an
     * image url for the locker's own messages.
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Whether the notification carries a big picture.
     */
    public boolean hasImage() {
        return image;
    }

    public boolean isLightScreenEnabled() {
        return lightScreen;
    }

    public void setLightScreenEnabled(boolean lightScreen) {
        this.lightScreen = lightScreen;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source != null ? source : "";
    }

    public Notification getNotification() {
        return notification;
    }

    public NotificationAction getAction() {
        return action;
    }

    public void setAction(NotificationAction action) {
        this.action = action;
    }
}
