package com.pelvinex.screensaver.base;

import android.content.Intent;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the battery level over the last day, one sample per level change.
 */
public class BatteryRecordManager {
    static final long KEEP_MS = 24 * 60 * 60 * 1000L;

    public static class Record {
        public final long time;
        public final int level;
        public final boolean plugged;

        Record(long time, int level, boolean plugged) {
            this.time = time;
            this.level = level;
            this.plugged = plugged;
        }
    }

    private static final List<Record> sRecords = new ArrayList<Record>();

    public static synchronized void refresh() {
        long now = System.currentTimeMillis();
        int level = BatteryStatusUtil.getBatteryLevel();
        boolean plugged = BatteryStatusUtil.isPlugged();
        Record last = sRecords.isEmpty() ? null : sRecords.get(sRecords.size() - 1);
        if (last == null || last.level != level || last.plugged != plugged) {
            sRecords.add(new Record(now, level, plugged));
        }
        while (!sRecords.isEmpty() && now - sRecords.get(0).time > KEEP_MS) {
            sRecords.remove(0);
        }
    }

    public static synchronized List<Record> getRecords() {
        return new ArrayList<Record>(sRecords);
    }

    /**
     * The record needs a battery that reports itself present.
     */
    public static boolean isSupported() {
        Intent intent = BatteryStatusUtil.getBatteryIntent();
        return intent != null && intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
    }
}
