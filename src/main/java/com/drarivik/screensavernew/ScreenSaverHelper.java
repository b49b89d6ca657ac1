package com.drarivik.screensavernew;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;

import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.ui.cover.CoverStatusManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Saves screen power while the lock screen shows: the system screen-off timeout is set to 30 s
 * and the user's own timeout is stored (ServiceConfigManager). It is put back once the user is
 * past the lock screen (or slides it away); LockerDataManager also puts it back at start when a
 * 30 s timeout is left.
 */
public class ScreenSaverHelper {
    static final int LOCKER_SCREEN_OFF_TIMEOUT = 30 * 1000;
    private static final String SCREEN_OFF_TIMEOUT = "screen_off_timeout";

    private static ScreenSaverHelper sInstance;

    private boolean enabled;
    private BroadcastReceiver presentReceiver;

    public static synchronized ScreenSaverHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenSaverHelper();
        }
        return sInstance;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void start() {
        final Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (!enabled || context == null || !canWriteSettings(context)) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        int current = Settings.System.getInt(resolver, SCREEN_OFF_TIMEOUT, LOCKER_SCREEN_OFF_TIMEOUT);
        if (current != LOCKER_SCREEN_OFF_TIMEOUT) {
            ServiceConfigManager.getInstanse(context).setSysScreenOffTimeout(current);
            Settings.System.putInt(resolver, SCREEN_OFF_TIMEOUT, LOCKER_SCREEN_OFF_TIMEOUT);
        }
        if (presentReceiver == null) {
            presentReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    if (!CoverStatusManager.isCoverActive()) {
                        restore(context);
                    }
                }
            };
            context.registerReceiver(presentReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        }
    }

    public synchronized void restore(Context context) {
        if (presentReceiver != null) {
            context.unregisterReceiver(presentReceiver);
            presentReceiver = null;
        }
        int saved = ServiceConfigManager.getInstanse(context).getSysScreenOffTimeout();
        if (saved == ServiceConfigManager.SYS_SCREEN_OFF_TIMEOUT_UNKNOWN || !canWriteSettings(context)) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        if (Settings.System.getInt(resolver, SCREEN_OFF_TIMEOUT, 0) == LOCKER_SCREEN_OFF_TIMEOUT) {
            Settings.System.putInt(resolver, SCREEN_OFF_TIMEOUT, saved);
        }
        ServiceConfigManager.getInstanse(context).setSysScreenOffTimeout(ServiceConfigManager.SYS_SCREEN_OFF_TIMEOUT_UNKNOWN);
    }

    private static boolean canWriteSettings(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(context);
    }
}
