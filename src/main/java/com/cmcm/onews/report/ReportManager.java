package com.cmcm.onews.report;

/**
 * Counts link clicks of the detail page and how many opened in the fast browser; the pending
 * report is sent by the detail page when it closes.
 */
public class ReportManager {
    private static int clicks;
    private static int fastBrowserOpens;
    private static boolean started;
    private static long startTime;

    public static synchronized void start() {
        started = true;
        startTime = System.currentTimeMillis();
        clicks = 0;
        fastBrowserOpens = 0;
    }

    public static synchronized void recordClick() {
        clicks++;
    }

    public static synchronized void recordFastBrowserOpen() {
        fastBrowserOpens++;
    }

    public static synchronized boolean hasPendingReport() {
        return started && clicks > 0;
    }

    /**
     * 1 when every click opened in the fast browser, 2 otherwise.
     */
    public static synchronized int getPendingAction() {
        return fastBrowserOpens >= clicks ? 1 : 2;
    }

    /**
     * Milliseconds since the detail page started.
     */
    public static synchronized long getPendingTime() {
        return started ? System.currentTimeMillis() - startTime : 0L;
    }

    public static synchronized int getPendingSource() {
        return clicks;
    }

    public static synchronized void clearPending() {
        started = false;
        clicks = 0;
        fastBrowserOpens = 0;
    }
}
