package com.cmcm.newsviewsdk.ui.news;

/**
 * Tracks how far the news lists were scrolled in this session.
 */
public class ScrollReporter {
    private int state;
    private long distance;
    private int flings;

    public synchronized void onScrollStateChanged(int newState) {
        if (newState == 2) {
            flings++;
        }
        state = newState;
    }

    public synchronized void onScrolled(int dx, int dy) {
        distance += Math.abs(dy);
    }

    public synchronized long getDistance() {
        return distance;
    }

    public synchronized int getFlings() {
        return flings;
    }

    public synchronized int getState() {
        return state;
    }
}
