package com.cm.plugin.locker;

import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.service.PermanentService;

/**
 * Runs locker tasks after a delay on the background thread.
 */
public class LockerScheduler {
    /** Brings the cover state in line with the settings again. */
    public static final int TASK_SYNC_COVER = 1;
    /** Shows the cover again if it should be showing but is not. */
    public static final int TASK_LOCKER_CHECK = 2;

    public static void schedule(final int task, long delayMillis) {
        BackgroundThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (task == TASK_SYNC_COVER) {
                    PermanentService.sendSyncCover();
                } else if (task == TASK_LOCKER_CHECK) {
                    PermanentService.sendLockerCheck();
                }
            }
        }, delayMillis);
    }
}
