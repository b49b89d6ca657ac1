package com.cmcm.newsviewsdk.report;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Queues news report rows of the current session and writes them out on flush. The session has an
 * id, the page source that opened it and whether a detail was opened.
 */
public class ReportFlusher {
    private static final String TAG = "NewsReport";
    private static final List<NewsReport> pending = new ArrayList<>();
    private static String sessionId = UUID.randomUUID().toString();
    private static int source;
    private static boolean detailOpened;

    static synchronized void add(NewsReport report) {
        report.fields.put("session", sessionId);
        report.fields.put("page_source", source);
        pending.add(report);
    }

    public static synchronized List<NewsReport> getPending() {
        return new ArrayList<>(pending);
    }

    public static void flush() {
        List<NewsReport> rows;
        synchronized (ReportFlusher.class) {
            rows = new ArrayList<>(pending);
            pending.clear();
        }
        for (NewsReport row : rows) {
            Log.d(TAG, row.toString());
        }
    }

    public static synchronized String getSessionId() {
        return sessionId;
    }

    public static synchronized void setSource(int newSource) {
        source = newSource;
    }

    public static synchronized void markDetailOpened() {
        detailOpened = true;
    }

    public static synchronized boolean isDetailOpened() {
        return detailOpened;
    }

    /**
     * Ends the session: pending rows are written and a new session id is drawn.
     */
    public static void reset() {
        flush();
        synchronized (ReportFlusher.class) {
            sessionId = UUID.randomUUID().toString();
            detailOpened = false;
        }
    }
}
