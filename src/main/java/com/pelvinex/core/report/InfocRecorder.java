package com.pelvinex.core.report;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the rows that the reporters would hand to the host's infoc channel: each row is the table
 * name followed by its fields. Rows are logged and the latest ones kept in memory; nothing is sent.
 */
public final class InfocRecorder {
    private static final String TAG = "InfocRecorder";
    private static final int MAX_ROWS = 500;
    private static final LinkedList<String> rows = new LinkedList<String>();

    private InfocRecorder() {
    }

    /**
     * The pairs alternate field name and value.
     */
    public static void record(String table, Object... pairs) {
        StringBuilder sb = new StringBuilder(table);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            sb.append(i == 0 ? ' ' : '&').append(pairs[i]).append('=').append(pairs[i + 1]);
        }
        String row = sb.toString();
        synchronized (rows) {
            rows.addLast(row);
            if (rows.size() > MAX_ROWS) {
                rows.removeFirst();
            }
        }
        Log.d(TAG, row);
    }

    public static List<String> getRows() {
        synchronized (rows) {
            return new ArrayList<String>(rows);
        }
    }

    public static void clear() {
        synchronized (rows) {
            rows.clear();
        }
    }
}
