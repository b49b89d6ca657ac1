package com.pelvinex.core.launch;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.core.common.DensityUtils;
import com.pelvinex.core.service.PermanentService;
import com.pelvinex.core.util.LockerSettings;

import java.util.List;

/**
 * Starts activities without letting a missing target or a non-activity context throw, and
 * answers which of the locker's services and processes are running.
 */
public class ActivityLauncher {

    public static boolean startActivity(Context context, Intent intent) {
        return DensityUtils.tryStartActivity(context, intent);
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        return startActivity(context, intent);
    }

    /** From an activity the result comes back to it; from any other context it is a plain start. */
    public static boolean startActivityForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            return startForResult((Activity) context, intent, requestCode);
        }
        return startActivity(context, intent);
    }

    public static boolean startForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    public static void launch(Activity activity, Intent intent, int requestCode) {
        startForResult(activity, intent, requestCode);
    }

    /** Opens the gallery to pick one image. */
    public static boolean startPickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (startForResult(activity, intent, requestCode)) {
            return true;
        }
        Intent content = new Intent(Intent.ACTION_GET_CONTENT);
        content.setType("image/*");
        return startForResult(activity, content, requestCode);
    }

    /** Tells the defend process that one of the locker's services came up (source 1 starts the cover). */
    public static void onServiceCreated(Service service, int source) {
        PermanentService.sendSourceEvent(source);
    }

    /** The cover counts as active while it is shown. */
    public static boolean isActive(Context context) {
        return LockerSettings.getInstance().isCoverShowing();
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service != null && serviceClass.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the ":worker" process, where the lock screen runs, is alive. */
    public static boolean isWorkerProcessRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        String name = context.getPackageName() + ":worker";
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (name.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
