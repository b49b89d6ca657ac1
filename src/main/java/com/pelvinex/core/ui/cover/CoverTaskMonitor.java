package com.pelvinex.core.ui.cover;

/**
 * Whether the cover is busy: shown, or being left.
 */
public class CoverTaskMonitor {
    private static final CoverTaskMonitor INSTANCE = new CoverTaskMonitor();

    private CoverTaskMonitor() {
    }

    public static CoverTaskMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isTaskRunning() {
        CoverTaskScheduler scheduler = CoverTaskScheduler.getInstance();
        return scheduler.isRunning() || scheduler.isUnlocking();
    }
}
