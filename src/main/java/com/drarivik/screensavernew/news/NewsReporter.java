package com.drarivik.screensavernew.news;

/**
 * Reports what the user did with the news of the lock screen (the same report as the news shows).
 */
public final class NewsReporter {
    private NewsReporter() {
    }

    public static void report(int action, int source, int count, String contentId, long time) {
        NewsShowReporter.dispatch(action, source, count, contentId, time);
    }
}
