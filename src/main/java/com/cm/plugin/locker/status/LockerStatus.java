package com.cm.plugin.locker.status;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.pelvinex.core.ui.cover.CoverStatusManager;
import com.pelvinex.core.util.LockerSettings;

import java.util.List;

/**
 * Which part of the locker runs in this process, taken from the process name once at start:
 * the main process of the package runs the normal mode (settings and guides), the ":worker"
 * process the full mode (lock screen, screen saver, weather) and the ":DefendService" process the
 * service mode (the long-lived service, state checks and push). Any other process runs nothing.
 */
public class LockerStatus {
    public static final int MODE_NONE = 0;
    public static final int MODE_NORMAL = 1;
    public static final int MODE_SERVICE = 2;
    public static final int MODE_FULL = 3;

    public static final String SUFFIX_WORKER = ":worker";
    public static final String SUFFIX_SERVICE = ":DefendService";

    private static volatile int sMode = MODE_NONE;
    private static volatile boolean sInitialized = false;
    private static String sProcessName = null;
    private static volatile Boolean sEnabled = null;

    public static synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        String packageName = context.getPackageName();
        String processName = readProcessName(context);
        if (TextUtils.isEmpty(processName)) {
            processName = packageName;
        }
        sProcessName = processName;
        sMode = modeOf(packageName, processName);
        sInitialized = true;
    }

    static int modeOf(String packageName, String processName) {
        if (processName == null) {
            return MODE_NONE;
        }
        if (processName.equals(packageName)) {
            return MODE_NORMAL;
        }
        if (processName.endsWith(SUFFIX_WORKER)) {
            return MODE_FULL;
        }
        if (processName.endsWith(SUFFIX_SERVICE)) {
            return MODE_SERVICE;
        }
        return MODE_NONE;
    }

    private static String readProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am != null ? am.getRunningAppProcesses() : null;
            if (list != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getMode() {
        return sMode;
    }

    public static String getProcessName() {
        return sProcessName;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static boolean isNormalMode() {
        return sMode == MODE_NORMAL;
    }

    public static boolean isServiceMode() {
        return sMode == MODE_SERVICE;
    }

    public static boolean isFullMode() {
        return sMode == MODE_FULL;
    }

    public static boolean isServiceProcess() {
        return isServiceMode();
    }

    public static boolean isWorkerProcess() {
        return isFullMode();
    }

    /**
     * The first-start and install times are recorded by the long-lived service process only.
     */
    public static boolean isStartRecordEnabled() {
        return isServiceMode();
    }

    /**
     * The launch shortly after boot is done by the service process only, so it happens once.
     */
    public static boolean isBootLaunchEnabled() {
        return isServiceMode();
    }

    /**
     * True when a mode applies here and the user has the locker switched on. The settings value
     * is read once and kept until reset.
     */
    public static boolean isEnabled() {
        if (sMode == MODE_NONE) {
            return false;
        }
        Boolean enabled = sEnabled;
        if (enabled == null) {
            enabled = LockerSettings.getInstance().isLockerEnabled();
            sEnabled = enabled;
        }
        return enabled;
    }

    public static boolean isLockerShowing() {
        return CoverStatusManager.isCoverActive();
    }

    /**
     * Drops the kept settings value, so the next isEnabled reads it again.
     */
    public static void reset() {
        sEnabled = null;
    }
}
