package com.pelvinex.core.ui.cover;

import static com.pelvinex.testsupport.Views.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cm.plugin.locker.status.LockerStatus;
import com.pelvinex.core.cover.data.AppNotifyFilterModel;
import com.pelvinex.core.service.NotificationListener;
import com.pelvinex.core.sync.binder.impl.CoverIpcBinderImpl;
import com.pelvinex.core.ui.cover.animationlist.DynamicListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Android's part for the notification tests: the bound listener service and the notifications it is told of. */
final class NotificationTestSupport {
    private static NotificationListener listener;

    private NotificationTestSupport() {
    }

    static NotificationListener listener() {
        if (listener == null) {
            listener = Robolectric.buildService(NotificationListener.class).create().get();
        }
        return listener;
    }

    /** An app with a launcher activity is installed on the device. */
    static void installApp(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        launcher.nonLocalizedLabel = label;
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /** A notification as the system hands it to the listener; opening it starts an activity with the action. */
    static StatusBarNotification notification(String pkg, int id, String title, String text) {
        Context context = RuntimeEnvironment.getApplication();
        PendingIntent open = PendingIntent.getActivity(context, id, new Intent("open." + title),
                PendingIntent.FLAG_IMMUTABLE);
        Notification n = new Notification.Builder(context, "chat").setContentTitle(title).setContentText(text)
                .setSmallIcon(android.R.drawable.sym_def_app_icon).setContentIntent(open).build();
        return new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, n,
                UserHandle.getUserHandleForUid(Process.myUid()), null, System.currentTimeMillis());
    }

    /**
     * The app list's switch for the app, stored through the cover binder as the list stores it; the
     * binder runs in the service process.
     */
    static void showOnCover(String pkg, boolean shown) {
        Application app = RuntimeEnvironment.getApplication();
        AppNotifyFilterModel model = new AppNotifyFilterModel();
        model.setPackageName(pkg);
        model.setOpened(shown);
        inServiceProcess(app, true);
        try {
            new CoverIpcBinderImpl().saveNotifyFilter(model);
        } finally {
            inServiceProcess(app, false);
        }
    }

    static void inServiceProcess(Application app, boolean service) {
        ShadowApplication.setProcessName(app.getPackageName() + (service ? ":DefendService" : ""));
        LockerStatus.init(app);
    }

    static void post(StatusBarNotification sbn) throws Exception {
        listener().onNotificationPosted(sbn);
        CoverTestSupport.settle();
    }

    static void remove(StatusBarNotification sbn) throws Exception {
        listener().onNotificationRemoved(sbn);
        CoverTestSupport.settle();
    }

    static DynamicListView list() {
        View cover = CoverTestSupport.coverWindow();
        return cover == null ? null : find(cover, DynamicListView.class);
    }

    /** A finger swipes the card with the title across the list, to the right or to the left. */
    static void swipe(String title, boolean right) throws Exception {
        DynamicListView list = list();
        View card = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            texts(list.getChildAt(i), text);
            if (text.toString().contains(" " + title + " ")) {
                card = list.getChildAt(i);
            }
        }
        float y = card.getTop() + card.getHeight() / 2f;
        float from = card.getWidth() * (right ? 0.1f : 0.9f);
        CoverTestSupport.drag(list, from, y, card.getWidth() - from, y);
    }

    /** The texts of each card of the cover's message list, top to bottom. */
    static List<String> cards() {
        List<String> cards = new ArrayList<String>();
        DynamicListView list = list();
        if (list == null || list.getVisibility() != View.VISIBLE) {
            return cards;
        }
        CoverTestSupport.frames(list.getRootView(), 5);
        List<View> children = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            children.add(list.getChildAt(i));
        }
        Collections.sort(children, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                return a.getTop() - b.getTop();
            }
        });
        for (View child : children) {
            StringBuilder text = new StringBuilder();
            texts(child, text);
            cards.add(text.toString().trim());
        }
        return cards;
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
