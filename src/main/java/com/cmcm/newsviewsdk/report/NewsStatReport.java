package com.cmcm.newsviewsdk.report;

/**
 * Times of one news session: all, detail and gage time in seconds.
 */
public class NewsStatReport extends NewsReport {
    public NewsStatReport() {
        super("news_stat");
    }

    public NewsStatReport setValid(boolean valid) {
        put("valid", valid);
        return this;
    }

    public NewsStatReport setAllTime(int seconds) {
        put("all", seconds);
        return this;
    }

    public NewsStatReport setDetailTime(int seconds) {
        put("detail", seconds);
        return this;
    }

    public NewsStatReport setGageTime(int seconds) {
        put("gage", seconds);
        return this;
    }

    public NewsStatReport setSessionId(String sessionId) {
        put("session_id", sessionId);
        return this;
    }

    /**
     * With flush set the row is written out at once.
     */
    public void report(boolean flush) {
        report();
        if (flush) {
            ReportFlusher.flush();
        }
    }
}
