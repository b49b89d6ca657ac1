package com.cmcm.notificationlib.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.cmcm.notificationlib.model.NotificationAction;

import java.util.List;

/**
 * Puts a message that was taken off the lock screen unseen back into the status bar, so the user
 * still finds it after unlocking. It opens like the original notification (its content intent or
 * the posting app).
 */
public class NotificationPoster {
    private static final String TAG = "NotificationPoster";
    static final String CHANNEL_ID = "locker_messages";

    public static void post(Context context, String pkg, String title, String icon, String content) {
        if (context == null) {
            return;
        }
        Notification.Builder builder = newBuilder(context);
        builder.setContentTitle(title);
        builder.setContentText(content);
        setSmallIcon(context, builder, iconFromUri(icon));
        builder.setContentIntent(launchIntent(context, pkg));
        notify(context, pkg, title, builder);
    }

    public static void postNotification(Context context, String pkg, String title, int iconId,
                                        NotificationAction action) {
        if (context == null) {
            return;
        }
        Notification.Builder builder = newBuilder(context);
        builder.setContentTitle(title);
        setSmallIcon(context, builder, iconFromResource(pkg, iconId));
        PendingIntent intent = action != null ? action.getContentIntent() : null;
        builder.setContentIntent(intent != null ? intent : launchIntent(context, pkg));
        if (action != null && action.getActions() != null && Build.VERSION.SDK_INT >= 20) {
            for (Notification.Action a : action.getActions()) {
                builder.addAction(a);
            }
        }
        notify(context, pkg, title, builder);
    }

    private static Notification.Builder newBuilder(Context context) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            createChannel(context);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        return builder;
    }

    @TargetApi(26)
    private static void createChannel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    private static Object iconFromResource(String pkg, int iconId) {
        if (Build.VERSION.SDK_INT >= 23 && !TextUtils.isEmpty(pkg) && iconId != 0) {
            return Icon.createWithResource(pkg, iconId);
        }
        return null;
    }

    /**
     * An android.resource://package/id uri names the small icon of the posting app.
     */
    private static Object iconFromUri(String icon) {
        if (TextUtils.isEmpty(icon)) {
            return null;
        }
        Uri uri = Uri.parse(icon);
        if (!"android.resource".equals(uri.getScheme())) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        if (segments.size() != 1) {
            return null;
        }
        try {
            return iconFromResource(uri.getAuthority(), Integer.parseInt(segments.get(0)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @TargetApi(23)
    private static void setSmallIcon(Context context, Notification.Builder builder, Object icon) {
        if (icon instanceof Icon) {
            builder.setSmallIcon((Icon) icon);
        } else {
            int appIcon = context.getApplicationInfo().icon;
            builder.setSmallIcon(appIcon != 0 ? appIcon : android.R.drawable.sym_def_app_icon);
        }
    }

    private static PendingIntent launchIntent(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return null;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            return null;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, pkg.hashCode(), intent, flags);
    }

    private static void notify(Context context, String pkg, String title, Notification.Builder builder) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        manager.notify(TAG, (String.valueOf(pkg) + "|" + title).hashCode(), builder.build());
    }
}
