/*
 * Keeps the locker's worker process alive. startWatch schedules mCheckRunnable, an AliveCheckTask
 * bound to this keeper, on BackgroundThread after CHECK_INTERVAL, and stopWatch cancels it.
 * tryWakeUpWorkerProcess launches the worker process only when the locker is enabled, the screen
 * is off and the locker service is not running.
 */
package com.pelvinex.sdk.application;

import android.content.Context;

import com.pelvinex.core.common.ActivityLauncher;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.service.WorkerProcessLauncher;
import com.pelvinex.core.service.WorkProcessRestartController;
import com.pelvinex.core.util.LockerLog;
import com.pelvinex.core.util.LockerSettings;

public class LockerAliveKeeper {

  private static LockerAliveKeeper sInstance;

  final static String TAG = LockerAliveKeeper.class.getSimpleName();

  private Context mContext = null;

  private Runnable mCheckRunnable;

  private static final int CHECK_INTERVAL = 60 * 1000;

  private LockerAliveKeeper() {
    this.mCheckRunnable = new AliveCheckTask(this);
    this.mContext = LockerApplication.getContext();
  }

  public synchronized static LockerAliveKeeper getInstance() {
    if (sInstance == null) {
      sInstance = new LockerAliveKeeper();
    }
    return sInstance;
  }

  public void startWatch() {
    LockerLog.debug(TAG, "startWatch ");
    // Removing the callback first means repeated startWatch calls restart the 60 s delay instead
    // of queuing several checks.
    BackgroundThread.removeCallbacks(mCheckRunnable);
    BackgroundThread.postDelayed(mCheckRunnable, CHECK_INTERVAL);
  }

  public void stopWatch() {
    LockerLog.debug(TAG, "stopWatch ");
    BackgroundThread.removeCallbacks(mCheckRunnable);
  }

  final void tryWakeUpWorkerProcess() {
    if (LockerSettings.getInstance().isLockerEnabled()) {
      // A screen that is on, or a service that is already running, skips the launch; in each of
      // these cases the method only logs.
      if (ActivityLauncher.isScreenOnEx(mContext)) {
        LockerLog.debug(TAG, "tryWakeUpWorkerProcess isScreenOnEx true... ");
      } else if (WorkProcessRestartController.getInstance().isLockerServiceRunning()) {
        LockerLog.debug(TAG, "tryWakeUpWorkerProcess isWorkerProcessActive true... ");
      } else {
        LockerLog.debug(TAG, "tryWakeUpWorkerProcess bingo");
        WorkerProcessLauncher.launch();
      }
    }
  }
}
