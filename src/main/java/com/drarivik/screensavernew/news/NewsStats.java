package com.drarivik.screensavernew.news;

/**
 * News events of the screen saver window (the same report as the lock screen's news events).
 */
public final class NewsStats {
    private NewsStats() {
    }

    public static void report(int action, int source, int count, String contentId, long time) {
        NewsShowReporter.dispatch(action, source, count, contentId, time);
    }
}
