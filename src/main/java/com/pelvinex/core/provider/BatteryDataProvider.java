package com.pelvinex.core.provider;

import android.os.SystemClock;

import com.pelvinex.screensaver.base.BatteryStatusUtil;

/**
 * Charging phase and time to full, from the last battery broadcast. Stages: 0 not charging, 2 fast
 * charge (below 80%), 4 continuous charge (80% to 99%), 6 trickle charge (full). The time to full is
 * in minutes, from the charge rate seen since plugging in, or a default rate until one is seen.
 */
public class BatteryDataProvider {
    public static final int STAGE_NONE = 0;
    public static final int STAGE_FAST = 2;
    public static final int STAGE_CONTINUOUS = 4;
    public static final int STAGE_TRICKLE = 6;

    static final float DEFAULT_FAST_MINUTES_PER_PERCENT = 1.2f;
    static final float DEFAULT_SLOW_MINUTES_PER_PERCENT = 2.5f;

    private static final BatteryDataProvider sInstance = new BatteryDataProvider();

    private int firstLevel = -1;
    private long firstTime;
    private int lastLevel = -1;
    private long lastTime;

    public static BatteryDataProvider getIns() {
        return sInstance;
    }

    public synchronized int getBatteryChangingStage() {
        if (!BatteryStatusUtil.isPlugged()) {
            reset();
            return STAGE_NONE;
        }
        int level = BatteryStatusUtil.getBatteryLevel();
        sample(level);
        if (level >= 100) {
            return STAGE_TRICKLE;
        }
        return level >= 80 ? STAGE_CONTINUOUS : STAGE_FAST;
    }

    public synchronized float getBatteryRemainTime() {
        int level = BatteryStatusUtil.getBatteryLevel();
        if (!BatteryStatusUtil.isPlugged() || level >= 100) {
            if (!BatteryStatusUtil.isPlugged()) {
                reset();
            }
            return 0f;
        }
        sample(level);
        float observed = -1f;
        if (firstLevel >= 0 && lastLevel > firstLevel) {
            observed = (lastTime - firstTime) / 60000f / (lastLevel - firstLevel);
        }
        float minutes = 0f;
        for (int l = level; l < 100; l++) {
            if (observed > 0f) {
                minutes += l >= 80 ? observed * 2f : observed;
            } else {
                minutes += l >= 80 ? DEFAULT_SLOW_MINUTES_PER_PERCENT : DEFAULT_FAST_MINUTES_PER_PERCENT;
            }
        }
        return minutes;
    }

    private void sample(int level) {
        long now = SystemClock.elapsedRealtime();
        if (firstLevel < 0 || level < lastLevel) {
            firstLevel = level;
            firstTime = now;
        }
        if (level != lastLevel) {
            lastLevel = level;
            lastTime = now;
        }
    }

    private void reset() {
        firstLevel = -1;
        lastLevel = -1;
    }
}
