package com.pelvinex.core.service;

import com.pelvinex.powersave.accelerate.AccelerateManager2;

/**
 * Runs the acceleration check once on PermanentService's start-up executor.
 */
class ExecutorInitRunnable implements Runnable {
    private final PermanentService service;

    ExecutorInitRunnable(PermanentService service) {
        this.service = service;
    }

    @Override
    public void run() {
        AccelerateManager2.startCheck();
    }
}
