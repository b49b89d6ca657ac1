package com.pelvinex.core.service;

import android.content.Context;
import android.content.Intent;

import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.application.LockerDataManager;

/**
 * Passes the host's screen events to LockerService, which runs in the ":worker" process, and
 * starts that process when it is needed.
 */
public class WorkerProcessLauncher {

    private static Context getContext() {
        return LockerDataManager.getInstance().getContext();
    }

    /** Starts LockerService, and with it the worker process. */
    public static void launch() {
        Context context = getContext();
        if (context != null) {
            LockerService.start(context);
        }
    }

    public static void handleScreenOff() {
        if (LockerSettings.getInstance().isEnabled()) {
            sendScreenOff();
        }
    }

    public static void sendScreenOff() {
        Context context = getContext();
        if (context != null) {
            LockerService.onScreenOff(context, new Intent(Intent.ACTION_SCREEN_OFF));
        }
    }

    public static void handleScreenOn() {
        Context context = getContext();
        if (context != null && LockerSettings.getInstance().isEnabled()) {
            LockerService.sendAction(context, "action_close_screen_on");
        }
    }

    /** The user got past the system keyguard: the defend process re-checks the cover. */
    public static void handleUserPresent() {
        if (LockerSettings.getInstance().isEnabled()) {
            PermanentService.sendCoverCheck();
        }
    }

    /** Back on the launcher: the cover window is brought in step with the locker state. */
    public static void handleBackToLauncher() {
        if (LockerSettings.getInstance().isEnabled()) {
            PermanentService.sendSyncCover();
        }
    }
}
