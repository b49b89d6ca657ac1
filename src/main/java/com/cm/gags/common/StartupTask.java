package com.cm.gags.common;

/**
 * Marks ThreadUtils ready and runs, on the main thread, what was queued before.
 */
class StartupTask implements Runnable {
    @Override
    public void run() {
        ThreadUtils.ready = true;
        while (!ThreadUtils.pendingTasks.isEmpty()) {
            ThreadUtils.pendingTasks.poll().run();
        }
    }
}
