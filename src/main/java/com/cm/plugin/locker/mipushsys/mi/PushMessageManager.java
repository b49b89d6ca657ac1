package com.cm.plugin.locker.mipushsys.mi;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the push messages delivered to the lock screen that are inside their time window, newest
 * last, at most MAX_PENDING of them.
 */
public class PushMessageManager {
    static final int MAX_PENDING = 20;

    private static PushMessageManager sInstance;
    private final List<LockerPushMessage> mPending = new ArrayList<LockerPushMessage>();

    public static synchronized PushMessageManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushMessageManager();
        }
        return sInstance;
    }

    /**
     * A push for the lock screen: kept while pending, and a pushed news goes to the message list.
     */
    public void handleMessage(LockerPushMessage message) {
        if (store(message)) {
            MiPushProvider.getInstance().sendItem(message);
        }
    }

    private synchronized boolean store(LockerPushMessage message) {
        if (message == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (message.getStartTime() > 0 && now < message.getStartTime()) {
            return false;
        }
        if (message.getEndTime() > 0 && now > message.getEndTime()) {
            return false;
        }
        String id = message.getID();
        if (id != null) {
            for (int i = mPending.size() - 1; i >= 0; i--) {
                if (id.equals(mPending.get(i).getID())) {
                    mPending.remove(i);
                }
            }
        }
        mPending.add(message);
        while (mPending.size() > MAX_PENDING) {
            mPending.remove(0);
        }
        return true;
    }

    public synchronized List<LockerPushMessage> getPendingMessages() {
        long now = System.currentTimeMillis();
        List<LockerPushMessage> result = new ArrayList<LockerPushMessage>();
        for (LockerPushMessage message : mPending) {
            if (message.getEndTime() <= 0 || now <= message.getEndTime()) {
                result.add(message);
            }
        }
        return result;
    }

    public synchronized void clearPending() {
        mPending.clear();
    }
}
