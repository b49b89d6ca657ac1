package com.cmcm.newsviewsdk.ui.news;

/**
 * Measures how long the news was shown: runs while resumed, pauses when hidden.
 */
public class RefreshTimer {
    private static RefreshTimer instance;
    private long startTime;
    private long elapsed;
    private boolean running;

    public static synchronized RefreshTimer getInstance() {
        if (instance == null) {
            instance = new RefreshTimer();
        }
        return instance;
    }

    public synchronized boolean isReady() {
        return running || elapsed > 0;
    }

    public synchronized void start() {
        elapsed = 0;
        running = false;
        resume();
    }

    public synchronized void pause() {
        if (running) {
            elapsed += System.currentTimeMillis() - startTime;
            running = false;
        }
    }

    public synchronized void resume() {
        if (!running) {
            startTime = System.currentTimeMillis();
            running = true;
        }
    }

    public synchronized long getElapsed() {
        return elapsed + (running ? System.currentTimeMillis() - startTime : 0L);
    }
}
