package com.pelvinex.core.func.process;

import android.os.Handler;
import android.os.Looper;

import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.LockerStats;

/**
 * One memory clean: ends the background processes, updates the clean counters and the last clean
 * time, then runs the caller's task (on the main thread when runOnMain is set).
 */
class CleanTask implements Runnable {
    final long requestTime;
    final Runnable task;
    final long requestElapsed;
    final boolean runOnMain;

    CleanTask(long requestTime, Runnable task, long requestElapsed, boolean runOnMain) {
        this.requestTime = requestTime;
        this.task = task;
        this.requestElapsed = requestElapsed;
        this.runOnMain = runOnMain;
    }

    @Override
    public void run() {
        ProcessManager.getInstance().clean(ProcessManager.getInstance().getCleanList(), new ProcessEventListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onItem(int status, Object item) {
            }

            @Override
            public void onStatsUpdate(int cleaned, int memoryLeft, int cpuLeft) {
                ScreenOffMemoryClean clean = ScreenOffMemoryClean.getInstance();
                clean.lastCleanCount = cleaned;
                clean.cleanCount += cleaned;
                LockerSettings.getInstance().resetLastCleanTime();
                LockerStats.getInstance().recordClean(cleaned,
                        LockerStats.getInstance().getElapsedTime() - requestElapsed);
                runTask();
            }
        });
    }

    private void runTask() {
        if (task == null) {
            return;
        }
        if (runOnMain) {
            new Handler(Looper.getMainLooper()).post(task);
        } else {
            task.run();
        }
    }
}
