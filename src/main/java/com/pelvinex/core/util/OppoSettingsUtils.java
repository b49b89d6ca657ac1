package com.pelvinex.core.util;

import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Opens the permission and auto-start screens of the vendor ROMs (MIUI, EMUI, ColorOS) for this
 * app, falling back to the system's app details screen, and reads app and lock-screen texts.
 */
public class OppoSettingsUtils {

    private static boolean start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    private static boolean startComponent(Context context, String pkg, String cls, String packageName) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, cls));
        intent.putExtra("packageName", packageName);
        intent.putExtra("extra_pkgname", packageName);
        intent.putExtra("pkg_name", packageName);
        return start(context, intent);
    }

    private static boolean openAppDetails(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
        return start(context, intent);
    }

    /** The floating-window permission screen of the ROM (MIUI and others). */
    public static void openWindowSetting(Context context, String packageName, boolean showGuide) {
        if (startComponent(context, "com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity", packageName)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + packageName));
            if (start(context, intent)) {
                return;
            }
        }
        openAppDetails(context, packageName);
    }

    public static void openEmuiWindowSetting(Context context, String packageName, boolean showGuide) {
        if (startComponent(context, "com.huawei.systemmanager",
                "com.huawei.notificationmanager.ui.NotificationManagmentActivity", packageName)) {
            return;
        }
        openWindowSetting(context, packageName, showGuide);
    }

    public static void openOppoPermissionSetting(Context context, boolean showGuide) {
        String packageName = context.getPackageName();
        if (startComponent(context, "com.coloros.safecenter",
                "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity", packageName)) {
            return;
        }
        openWindowSetting(context, packageName, showGuide);
    }

    public static void openPermissionSettings(Context context, String packageName, boolean showGuide) {
        openWindowSetting(context, packageName, showGuide);
    }

    /** 0 when an auto-start screen was opened, -1 when none could be. */
    public static int openMiuiAutoRunSetting(Context context, String packageName, boolean showGuide) {
        if (startComponent(context, "com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity", packageName)) {
            return 0;
        }
        return openAppDetails(context, packageName) ? 0 : -1;
    }

    public static int openAutoRunSetting(Context context, String packageName, boolean showGuide) {
        if (startComponent(context, "com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity", packageName)) {
            return 0;
        }
        if (startComponent(context, "com.coloros.safecenter",
                "com.coloros.safecenter.startupapp.StartupAppListActivity", packageName)) {
            return 0;
        }
        return openAppDetails(context, packageName) ? 0 : -1;
    }

    /** The screen where the user picks the system screen lock (and can turn it off). */
    public static Intent getSystemLockSettingsIntent(Context context) {
        return new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
    }

    /** Whether this app may draw over other apps, which the ROM guides ask for. */
    public static boolean isPermissionGranted(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    public static int getPackageVersionCode(String packageName) {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static Drawable getAppIcon(String packageName) {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? context.getPackageName() : label.toString();
    }

    /** The owner text set for the system lock screen, or "" when none is set. */
    public static String getOwnerInfo(Context context) {
        String info = Settings.Secure.getString(context.getContentResolver(), "lock_screen_owner_info");
        return info == null ? "" : info;
    }

    public static String getUnlockTitle(Context context) {
        return getOwnerInfo(context);
    }
}
