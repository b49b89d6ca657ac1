package com.pelvinex.screensaver.base;

import android.content.Context;
import android.os.BatteryManager;

/**
 * Estimates the minutes left until the battery is full from the level, the power source and the
 * charge stage, and stores the estimate.
 */
public class RemainTimeUtil {
    static final float MINUTES_PER_PERCENT_AC = 1.2f;
    static final float MINUTES_PER_PERCENT_USB = 3.0f;
    static final float MINUTES_PER_PERCENT_WIRELESS = 2.5f;
    static final int TRICKLE_MINUTES = 10;

    public static int getCurrentRemainTime(Context context) {
        int plugged = BatteryStatusUtil.getBatteryPlugged();
        int minutes = 0;
        if (plugged != 0) {
            int level = BatteryStatusUtil.getBatteryLevel();
            float perPercent;
            if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                perPercent = MINUTES_PER_PERCENT_AC;
            } else if (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                perPercent = MINUTES_PER_PERCENT_WIRELESS;
            } else {
                perPercent = MINUTES_PER_PERCENT_USB;
            }
            minutes = Math.round((100 - level) * perPercent);
            if (context != null) {
                int stage = BatteryConfigManager.getInstance(context).getChargeStage();
                if (stage != 6) {
                    int trickleDone = BatteryConfigManager.getInstance(context).getTrickleTimeLength();
                    minutes += Math.max(0, TRICKLE_MINUTES - trickleDone);
                }
            }
        }
        if (context != null) {
            BatteryConfigManager.getInstance(context).putRemainTime(minutes);
        }
        return minutes;
    }
}
