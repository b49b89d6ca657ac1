package com.pelvinex.core.hold;

import android.os.SystemClock;

/**
 * Holds the lock screen back while the user goes from the cover to one of the locker's own
 * screens: a hold is either open (beginHold until endHold) or a short one from hold()/refresh().
 */
public class LockHoldManager {
    private static final long HOLD_MILLIS = 3000L;

    private static int sOpenHolds = 0;
    private static long sHoldUntil = 0;

    public static synchronized void beginHold() {
        sOpenHolds++;
    }

    public static synchronized void endHold() {
        if (sOpenHolds > 0) {
            sOpenHolds--;
        }
        hold();
    }

    public static synchronized void hold() {
        sHoldUntil = SystemClock.elapsedRealtime() + HOLD_MILLIS;
    }

    /** Extends a hold that is still running. */
    public static synchronized void refresh() {
        if (isHolding()) {
            hold();
        }
    }

    public static synchronized boolean isHolding() {
        return sOpenHolds > 0 || SystemClock.elapsedRealtime() < sHoldUntil;
    }
}
