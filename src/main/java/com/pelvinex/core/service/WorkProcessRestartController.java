/*
 * Singleton that serialises worker-process restarts on its own HandlerThread. The schedule methods
 * replace any pending message 1 with one carrying the intent, cancelRestart removes it, and
 * WorkerHandler passes it to handleRestart on the background thread. handleRestart skips the
 * restart when an excluded activity is on top or either locker setting is 1. Otherwise it stops
 * the wallpaper loop, kills the worker, hides the cover, finishes the reserved activity and, if
 * asked, starts LockerService again.
 */
package com.pelvinex.core.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.cm.plugin.locker.DelayUtil;
import com.pelvinex.core.launch.ActivityLauncher;
import com.pelvinex.core.settings.KMessageNotifySettingActivity;
import com.pelvinex.core.ui.CloseNewsLockerActivity;
import com.pelvinex.core.ui.cover.CoverState;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.wallpaper.logic.WallpaperLoopManager;
import com.cms.plugin.locker.reservedcomp.LockerSdkReserved1Activity;
import com.cms.plugin.locker.reservedcomp.LockerSdkReserved2Activity;
import com.drarivik.screensavernew.LockerSdkScreenSaver2Activity;

import java.util.List;

public class WorkProcessRestartController {

    private static final String TAG = WorkProcessRestartController.class.getSimpleName();
    private static WorkProcessRestartController instance;
    private Context appContext;
    private Handler workerHandler;
    private HandlerThread handlerThread;
    /**
     * Top-activity class names that block a restart. They are compared only when the top activity
     * belongs to this app's package, so library activities count when this app hosts them.
     */
    private String[] excludedActivities = new String[]{LockerSdkScreenSaver2Activity.class.getName(),
            LockerSdkReserved1Activity.class.getName(),
            "com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity",
            CloseNewsLockerActivity.class.getName(),
            "com.drarivik.screensavernew.LockerVideoDetailActivity",
            "com.cmcm.baidu.feed.activity.BaiDuFeedNewsDetailActivity",
            KMessageNotifySettingActivity.class.getName()};

    /**
     * Synchronized so that concurrent first calls create only one controller and one
     * HandlerThread.
     */
    public static synchronized WorkProcessRestartController getInstance() {
        if (instance == null) {
            instance = new WorkProcessRestartController();
        }

        return instance;
    }

    private WorkProcessRestartController() {
        appContext = LockerApplication.getAppContextWrapper();
        // The thread is started before its looper is read, since getLooper waits for a started
        // thread; nothing here quits it.
        handlerThread = new HandlerThread("WorkProcessRestartController-HandlerThread");
        handlerThread.start();
        workerHandler = new WorkerHandler(handlerThread.getLooper());
    }

    public void scheduleRestart(Intent intent) {
        // Removing message 1 first keeps at most one pending restart, so repeated requests
        // collapse to the latest intent and delay.
        workerHandler.removeMessages(1);
        Message msg = workerHandler.obtainMessage(1, intent);
        workerHandler.sendMessageDelayed(msg, 0);
    }

    public void scheduleRestartDelayed(Intent intent, long lDelay) {
        workerHandler.removeMessages(1);
        Message msg = workerHandler.obtainMessage(1, intent);
        // For example, lDelay 3000 runs handleRestart about 3000 ms after this call, unless
        // another schedule or cancelRestart replaces it first.
        workerHandler.sendMessageDelayed(msg, lDelay);
    }

    public void cancelRestart() {
        workerHandler.removeMessages(1);
    }

    final void handleRestart(Intent intent) {
        // Any Throwable ends the attempt and is logged, including one from a null intent.
        try {
            if (isActivityExcluded(excludedActivities) || isLockScreenEnabled() || isPluginEnabled()) {
                return;
            }

            stopWallpaperLoop();
            // Defaults are false and pid 0, so an intent without these extras kills by process
            // name and does not start LockerService.
            boolean bIsRestart = intent.getBooleanExtra("extra_restart", false);
            int iRestartWorkerPID = intent.getIntExtra("extra_restart_worker_pid", 0);
            killWorkerProcess(appContext, iRestartWorkerPID);
            DebugLog.log(TAG, "restartProcess ,kill worker process " + iRestartWorkerPID + ", isRestart " + bIsRestart);

            hideCoverWindow();
            LockerSdkReserved2Activity.requestFinish();

            if (bIsRestart) {
                // This runs on the handler thread, so the 200 ms sleep only delays later restart
                // messages. An interrupt is printed and LockerService still starts.
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                LockerService.start(appContext);
            }
        } catch (Throwable th) {
            DebugLog.log(TAG, "restartProcess failed: " + th);
        }
    }

    private void stopWallpaperLoop() {
        WallpaperLoopManager.stopLoop();
    }

    private void hideCoverWindow() {
        if (!DelayUtil.isDelayEnabled()) {
            CoverState.updateCoverWindow(appContext, false);
        }
    }

    private void killWorkerProcess(Context context, int iRestartWorkerPID) {
        if (context == null) {
            return;
        }

        // A pid of 0 means none was sent. The fallback kills the first running process whose name
        // contains both the package text and ":worker", and stops after one.
        if (iRestartWorkerPID != 0) {
            android.os.Process.killProcess(iRestartWorkerPID);
        } else {
            // 没有pid时按进程名查找worker进程
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null || processes.size() <= 0) {
                return;
            }

            for (ActivityManager.RunningAppProcessInfo runningProcessInfo : processes) {
                if (runningProcessInfo.processName.contains("com.alterel.security_cn") &&
                        runningProcessInfo.processName.contains(":worker")) {
                    android.os.Process.killProcess(runningProcessInfo.pid);
                    break;
                }
            }
        }
    }

    public boolean isLockerServiceRunning() {
        return ActivityLauncher.isServiceRunning(appContext, LockerService.class);
    }


    private boolean isActivityExcluded(String[] excludedActivities) {
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) looks only at the topmost task. A null or empty result, or a top
        // activity from another package, counts as not excluded.
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);

        if (taskInfos != null && taskInfos.size() > 0) {
            ComponentName componentName = taskInfos.get(0).topActivity;
            if (componentName != null && appContext.getPackageName().equalsIgnoreCase(componentName.getPackageName())) {
                String activityName = componentName.getClassName();
                for (String letAlone : excludedActivities) {
                    if (letAlone != null && letAlone.equals(activityName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean isPluginEnabled() {
        // Each setting counts as on only at exactly 1; any other value allows the restart.
        return 1 == LockerSettings.getInstance().getPluginEnabled();
    }

    private boolean isLockScreenEnabled() {
        return 1 == LockerSettings.getInstance().getLockScreenEnabled();
    }

    private class WorkerHandler extends Handler {

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is handled, and its obj must be the Intent placed by the schedule
            // methods.
            switch (msg.what) {
                case 1: {
                    Intent intent = (Intent) msg.obj;
                    handleRestart(intent);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
