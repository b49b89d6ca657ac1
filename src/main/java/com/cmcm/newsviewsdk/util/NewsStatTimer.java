package com.cmcm.newsviewsdk.util;

/**
 * A named stopwatch of time spent on news pages; start and stop may repeat, times add up.
 */
public class NewsStatTimer {
    private final String name;
    private long startTime;
    private long elapsed;
    private boolean running;

    public NewsStatTimer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public synchronized void start() {
        if (!running) {
            startTime = System.currentTimeMillis();
            running = true;
        }
    }

    public synchronized void stop() {
        if (running) {
            elapsed += System.currentTimeMillis() - startTime;
            running = false;
        }
    }

    public synchronized long getElapsed() {
        return elapsed + (running ? System.currentTimeMillis() - startTime : 0L);
    }

    public synchronized void reset() {
        elapsed = 0L;
        running = false;
    }
}
