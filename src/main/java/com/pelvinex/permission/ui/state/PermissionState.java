package com.pelvinex.permission.ui.state;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.permission.PermissionChecker;
import com.pelvinex.sdk.application.LockerConfiger;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Whether the permissions behind the locker's features are granted, by kind.
 */
public class PermissionState {
    public static final int TYPE_USAGE_STATS = 1;
    public static final int TYPE_ACCESSIBILITY = 2;
    public static final int TYPE_FLOAT_WINDOW = 3;
    public static final int TYPE_NOTIFICATION = 4;
    public static final int TYPE_CAMERA = 5;
    /** Start-up by the system without a prompt; stock Android has no such switch. */
    public static final int TYPE_AUTO_START = 7;

    public static boolean hasPermission(int type) {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (context == null) {
            return false;
        }
        switch (type) {
            case TYPE_USAGE_STATS:
                return hasUsageStats(context);
            case TYPE_ACCESSIBILITY:
                return hasAccessibility(context);
            case TYPE_FLOAT_WINDOW:
                return PermissionChecker.isGranted();
            case TYPE_NOTIFICATION:
                return hasNotificationAccess(context);
            case TYPE_CAMERA:
                return PermissionChecker.hasCameraPermission();
            case TYPE_AUTO_START:
                return true;
            default:
                return false;
        }
    }

    /**
     * The guide is shown while the cloud switch is on and the locker is still off.
     */
    public static boolean isShowLockerGuide(int entranceType) {
        return LockerConfiger.isLockerConfigOn() && !LockerSettings.getInstance().isLockerEnabled();
    }

    private static boolean hasUsageStats(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            return true;
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean hasAccessibility(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return !TextUtils.isEmpty(services) && services.contains(context.getPackageName() + "/");
    }

    private static boolean hasNotificationAccess(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return !TextUtils.isEmpty(listeners) && listeners.contains(context.getPackageName() + "/");
    }
}
