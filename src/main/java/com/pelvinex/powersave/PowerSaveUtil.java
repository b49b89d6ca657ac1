package com.pelvinex.powersave;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.KeyEvent;

/**
 * Small helpers of the power-save screens.
 */
public class PowerSaveUtil {
    /** Apps draining in the background from which the power-save centre offers to optimize. */
    public static final int OPTIMIZE_THRESHOLD = 1;

    public static boolean shouldOptimize(int count) {
        return count >= OPTIMIZE_THRESHOLD;
    }

    public static boolean isBackKey(KeyEvent event) {
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP;
    }

    /** Battery level in percent from the sticky battery broadcast; 0 when unknown. */
    public static int getBatteryLevel(Context context) {
        if (context == null) {
            return 0;
        }
        Intent intent = context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return 0;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale > 0 ? level * 100 / scale : level;
    }
}
