package com.drarivik.screensavernew;

import android.content.Context;
import android.os.Build;

import com.drarivik.screensavernew.pwd.ScreenSaverWindow;
import com.pelvinex.core.util.ChargeStatistics;
import com.pelvinex.permission.PermissionChecker;
import com.pelvinex.sdk.env.LockerPlatformManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The charge screen saver shown as a window over other apps. It is used instead of the screen
 * saver activity where apps in the background may not start activities but may draw overlays.
 * Work that has to wait for the window to go away is run once it is dismissed.
 */
public class ScreenSaverController {
    private static final List<Runnable> sPending = new ArrayList<Runnable>();

    private static Context appContext() {
        return LockerPlatformManager.getInstance().getApplicationContext();
    }

    public static boolean isScreenSaverEnabled() {
        return ChargeStatistics.getInstance().getScreenSaverEnable();
    }

    public static boolean isEnabled() {
        return isScreenSaverEnabled();
    }

    public static boolean isHandledExternally() {
        return Build.VERSION.SDK_INT >= 29 && PermissionChecker.isGranted();
    }

    public static void launch(boolean lockerActive, Context context, int reason, int displayReason) {
        show(lockerActive, context, reason, displayReason);
    }

    public static void show(boolean lockerActive, Context context, int reason, int displayReason) {
        Context ctx = context != null ? context : appContext();
        if (ctx == null || !isEnabled()) {
            return;
        }
        ScreenSaverWindow.getInstance(ctx).show(displayReason, reason);
    }

    public static void dismiss(Context context) {
        Context ctx = context != null ? context : appContext();
        if (ctx != null && ScreenSaverWindow.isShowing()) {
            ScreenSaverWindow.getInstance(ctx).dismiss(0);
        }
    }

    /**
     * Dismisses the window and then runs the given work.
     */
    public static void dismiss(Runnable afterDismiss) {
        runWhenReady(afterDismiss);
    }

    /**
     * Runs the work now when no window shows, otherwise after the window has been dismissed.
     */
    public static void runWhenReady(Runnable task) {
        if (task == null) {
            return;
        }
        if (!ScreenSaverWindow.isShowing()) {
            task.run();
            return;
        }
        synchronized (sPending) {
            sPending.add(task);
        }
        dismiss((Context) null);
    }

    public static void notifyDismissed() {
        List<Runnable> tasks;
        synchronized (sPending) {
            tasks = new ArrayList<Runnable>(sPending);
            sPending.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }

    public static void onHomeKeyPressed() {
        Context ctx = appContext();
        if (ctx != null && ScreenSaverWindow.isShowing()) {
            ScreenSaverWindow.getInstance(ctx).hide();
        }
    }

    public static void onScreenOn(Context context) {
        Context ctx = context != null ? context : appContext();
        if (ctx != null && ScreenSaverWindow.isShowing()) {
            ScreenSaverWindow.getInstance(ctx).onScreenStateChange(1);
        }
    }
}
