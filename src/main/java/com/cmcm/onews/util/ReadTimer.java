package com.cmcm.onews.util;

/**
 * Times reading: runs between start (or resume) and stop (or pause). getElapsed is the time since
 * the last reset; getReadTime all time since creation. Milliseconds.
 */
public class ReadTimer {
    private long startTime;
    private boolean running;
    private long elapsed;
    private long total;

    public synchronized void start() {
        if (!running) {
            running = true;
            startTime = System.currentTimeMillis();
        }
    }

    public synchronized void stop() {
        if (running) {
            long span = System.currentTimeMillis() - startTime;
            elapsed += span;
            total += span;
            running = false;
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        stop();
    }

    public synchronized void reset() {
        elapsed = 0L;
        if (running) {
            long now = System.currentTimeMillis();
            total += now - startTime;
            startTime = now;
        }
    }

    public synchronized long getElapsed() {
        return elapsed + (running ? System.currentTimeMillis() - startTime : 0L);
    }

    public synchronized long getReadTime() {
        return total + (running ? System.currentTimeMillis() - startTime : 0L);
    }
}
