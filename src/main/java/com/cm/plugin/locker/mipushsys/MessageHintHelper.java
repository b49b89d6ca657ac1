package com.cm.plugin.locker.mipushsys;

/**
 * Spaces out message hints on the lock screen: after one hint, others wait HINT_GAP_MS.
 */
public class MessageHintHelper {
    static final long HINT_GAP_MS = 60 * 1000L;

    private static MessageHintHelper sInstance;
    private long mLastHintTime = 0L;

    public static synchronized MessageHintHelper getInstance() {
        if (sInstance == null) {
            sInstance = new MessageHintHelper();
        }
        return sInstance;
    }

    public synchronized void showMessageHint() {
        mLastHintTime = System.currentTimeMillis();
    }

    public synchronized boolean shouldShowHint() {
        long now = System.currentTimeMillis();
        return mLastHintTime == 0L || now - mLastHintTime >= HINT_GAP_MS || now < mLastHintTime;
    }
}
