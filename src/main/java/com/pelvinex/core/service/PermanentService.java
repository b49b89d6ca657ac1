/*
 * Long-lived locker service. On creation it schedules a delayed init, may enter the foreground on
 * old Android versions, posts background and executor init tasks, registers acceleration, battery
 * and date-change receivers, and syncs the cover. Other code drives it through the static send
 * helpers and restartWorkerProcess, each of which starts the service with an integer check_type
 * extra. onStartCommand dispatches on that code to cover updates, keeper stops, or restart
 * scheduling in WorkProcessRestartController. The foregroundStarted flag ties the foreground start
 * and stop helpers together, and onBind lazily creates a single BinderContainer.
 */
package com.pelvinex.core.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.cm.plugin.locker.DelayUtil;
import com.cm.plugin.locker.status.LockerStatus;
import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.func.process.ProcessMemoryInfo;
import com.pelvinex.core.launch.ActivityLauncher;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.receiver.LockerDateChangedReceiver;
import com.pelvinex.core.sync.binder.BinderContainer;
import com.pelvinex.core.ui.cover.CoverState;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.powersave.accelerate.AccelerateManager2;
import com.pelvinex.powersave.accelerate.revicer.AccelerateEventStateRevicer;
import com.pelvinex.screensaver.base.BatteryPluggedReceiver;
import com.pelvinex.sdk.application.LockerAliveKeeper;
import com.pelvinex.sdk.application.LockerDataManager;
import com.cms.plugin.locker.reservedcomp.LockerSdkReserved2Activity;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PermanentService extends Service {

    public static final String TAG = PermanentService.class.getSimpleName();
    /**
     * Set only when startForeground actually ran, so stopForegroundCompat calls stopForeground
     * only for a service that entered the foreground.
     */
    private boolean foregroundStarted = false;
    private BinderContainer binderContainer;
    private BroadcastReceiver accelerateEventReceiver;
    private BatteryPluggedReceiver batteryPluggedReceiver;
    private BroadcastReceiver dateChangedReceiver;

    /**
     * Receivers are built here but registered only in onCreate and unregistered in onDestroy.
     */
    public PermanentService() {
        accelerateEventReceiver = new AccelerateEventStateRevicer();
        batteryPluggedReceiver = new BatteryPluggedReceiver();
        dateChangedReceiver = new LockerDateChangedReceiver();
        Log.e(TAG, "PermanentService init");
    }

    private boolean hasEnoughMemory() {
        // The threshold is 400 * 1024 = 409600, in the units ProcessMemoryInfo reports. At or
        // above it, the service may hold the foreground.
        return ProcessMemoryInfo.getAvailableMemory() >= 400 * 1024;
    }

    private void startForegroundCompat() {
        // Only API 17 and below call startForeground, with an empty Notification and the fixed id
        // 4096. On newer versions nothing happens and foregroundStarted stays false.
        if (android.os.Build.VERSION.SDK_INT <= 17) {
            startForeground(4096, new Notification());
            foregroundStarted = true;
        }
    }

    private void stopForegroundCompat() {
        if (foregroundStarted && (android.os.Build.VERSION.SDK_INT <= 17)) {
            foregroundStarted = false;
            stopForeground(true);
        }
    }

    private void scheduleInitialCheck() {
        long delay = 0;
        // On the first service activation the init runs after 1 * 60000 = 60000 ms (one minute);
        // otherwise it is posted with no delay.
        if (ServiceConfigManager.getInstanse(this).isFirstSrvAct()) {
            delay = 1 * 60000;
        }

        // new Handler() binds to the calling thread's looper, which is the main thread when
        // reached from onCreate.
        new Handler().postDelayed(new DelayedInitRunnable(this), delay);
    }

    private void runSingleThreadTask() {
        // A one-thread pool with a 200 ms keep-alive runs ExecutorInitRunnable once. shutdown lets
        // that queued task finish and then lets the thread end.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 200,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue());

        executor.execute(new ExecutorInitRunnable(this));
        executor.shutdown();
    }

    private void startWork() {
        scheduleInitialCheck();
        if (hasEnoughMemory()) {
            startForegroundCompat();
        }
        BackgroundThread.post(new BackgroundInitRunnable(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startWork();
        registerReceivers();
        runSingleThreadTask();
        syncCoverState();
    }

    @Override
    public void onDestroy() {
        // Each receiver registered in onCreate is unregistered here before the superclass
        // teardown.
        if (accelerateEventReceiver != null) {
            unregisterReceiver(accelerateEventReceiver);
        }

        if (batteryPluggedReceiver != null) {
            unregisterReceiver(batteryPluggedReceiver);
        }

        if (dateChangedReceiver != null) {
            unregisterReceiver(dateChangedReceiver);
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent (as after a sticky restart), an intent without check_type, or one whose
        // extras cannot be read returns START_STICKY with no work done.
        if (intent == null) {
            return START_STICKY;
        }
        try {
            if (!intent.hasExtra("check_type")) {
                return START_STICKY;
            }
        } catch (Exception e) {
            return START_STICKY;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return START_STICKY;
        }

        // A check_type that is not an int reads as 0, matches no branch and ends with
        // START_NOT_STICKY.
        int checkType = bundle.getInt("check_type", 0);
        if (checkType == 200) {
            if (!foregroundStarted) {
                startForegroundCompat();
            }
        } else if (checkType == 201) { //内存检查
            if (!hasEnoughMemory()) {
                stopForegroundCompat();
            }
        } else if (checkType == 203) { //加速校验
            AccelerateManager2.startCheck();
        } else if (checkType == 204) {//恢复从进程
            WorkProcessRestartController.getInstance().scheduleRestart(intent);
        } else if (checkType == 207) {//取消恢复从进程
            WorkProcessRestartController.getInstance().cancelRestart();
        } else if (checkType == 205) {
            updateCoverVisibility();
        } else if (checkType == 209) {
            if (!LockerSettings.getInstance().isCoverShowing()) {
                updateCoverVisibility();
            }
        } else if (checkType == 206) {
            // Only extra_source 1 stops the keeper, runs LockerStarter and syncs the cover. Other
            // values are ignored.
            int isStartDex = intent.getIntExtra("extra_source", 0);
            if (1 == isStartDex) {
                stopAliveKeeper();
                LockerStarter.execute();
                syncCoverState();
            }
        } else if (checkType == 210) {
            refreshCoverUi();
        } else if (checkType == 211) {//停止keeper
            stopAliveKeeper();
        } else if (checkType == 208) {
            long lDelay = intent.getLongExtra("delay_time", 0);
            // A zero or negative delay_time, including a missing extra, restarts at once. For
            // example, 3000 posts the restart 3000 ms later.
            if (lDelay <= 0) {
                WorkProcessRestartController.getInstance().scheduleRestart(intent);
            } else {
                WorkProcessRestartController.getInstance().scheduleRestartDelayed(intent, lDelay);
            }
        } else if (checkType == 212) {
            syncCoverState();
        } else if (checkType == 213) {
            // 213 acts only when the worker process is not running, sending a manual screen-off
            // event through WorkerProcessLauncher.
            if (!ActivityLauncher.isWorkerProcessRunning(getApplicationContext())){ // 从进程未启动
                DebugLog.log(TAG, "restart worker process by Defend, send manually ScreenOff to LockerEventMonitor");
                WorkerProcessLauncher.sendScreenOff();
            }
        }
        // Handled commands return START_NOT_STICKY, so a kill after them does not recreate the
        // service, unlike the early START_STICKY returns.
        return START_NOT_STICKY;
    }

    private void stopAliveKeeper() {
        // Finishes the reserved activity and stops LockerAliveKeeper's watch; check types 206 and
        // 211 use it.
        LockerSdkReserved2Activity.requestFinish();
        LockerAliveKeeper.getInstance().stopWatch();
    }

    private void refreshCoverUi() {
        // refreshCoverUi and syncCoverState act only when delay mode is on, while
        // updateCoverVisibility acts only when it is off. Each cover command therefore takes
        // effect in only one mode.
        if (DelayUtil.isDelayEnabled()) {
            CoverState.updateCoverWindow(getApplicationContext(), false);
            CoverState.updateCoverState(getApplicationContext(), false);
        }
    }

    private void updateCoverVisibility() {
        if (!DelayUtil.isDelayEnabled()) {
            CoverState.updateCoverWindow(getApplicationContext(), false);
        }
    }

    private void syncCoverState() {
        if (DelayUtil.isDelayEnabled()) {
            // The cover window waits for LockerStarter to be ready, but the cover state is updated
            // whenever delay mode is on.
            if (LockerStarter.isReady()) {
                CoverState.updateCoverWindow(getApplicationContext(), false);
            }
            CoverState.updateCoverState(getApplicationContext(), false);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // The BinderContainer is created on the first bind and returned to every later bind.
        if (binderContainer == null) {
            binderContainer = new BinderContainer();
        }
        return binderContainer;
    }

    private void registerReceivers() {
        registerReceiver(accelerateEventReceiver, AccelerateEventStateRevicer.getIntentFilter());
        IntentFilter batteryIFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryIFilter.setPriority(2000);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registering.
        registerReceiver(batteryPluggedReceiver, batteryIFilter);
        IntentFilter timeChage = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        registerReceiver(dateChangedReceiver, timeChage);
    }

    public static void restartWorkerProcess(boolean bIsRestart, long lDelayMS) {
        try {
            DebugLog.log(TAG, "restartWorkerProcess lDelayMS " + lDelayMS);
            Context context = LockerDataManager.getInstance().getContext();
            Intent serviceIntent = new Intent(context, PermanentService.class);
            // For example, lDelayMS 0 sends check_type 204 for an immediate restart, while
            // lDelayMS 5000 sends 208 with delay_time 5000, which onStartCommand hands to
            // scheduleRestartDelayed.
            if (lDelayMS <= 0) {
                serviceIntent.putExtra("check_type", 204);
            } else {
                serviceIntent.putExtra("check_type", 208);
                serviceIntent.putExtra("delay_time", lDelayMS);
            }
            serviceIntent.putExtra("extra_restart", bIsRestart);
            // The caller's pid is sent only from the worker process, letting the controller kill
            // that exact process instead of searching by name.
            if (LockerStatus.isWorkerProcess()) {
                serviceIntent.putExtra("extra_restart_worker_pid", android.os.Process.myPid());
            }
            context.startService(serviceIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void sendCancelRestart() {
        Context context = LockerDataManager.getInstance().getContext();
        Intent serviceIntent = new Intent(context, PermanentService.class);
        serviceIntent.putExtra("check_type", 207);
        context.startService(serviceIntent);
    }

    public static void sendCoverCheck() {
        Context context = LockerDataManager.getInstance().getContext();
        Intent serviceIntent = new Intent(context, PermanentService.class);
        serviceIntent.putExtra("check_type", 205);
        context.startService(serviceIntent);
    }

    public static void sendLockerCheck() {
        Context context = LockerDataManager.getInstance().getContext();
        Intent serviceIntent = new Intent(context, PermanentService.class);
        serviceIntent.putExtra("check_type", 209);
        context.startService(serviceIntent);
    }

    /**
     * Only iSource 1 triggers work in the 206 branch of onStartCommand.
     */
    public static void sendSourceEvent(int iSource) {
        Context context = LockerDataManager.getInstance().getContext();
        Intent serviceIntent = new Intent(context, PermanentService.class);
        serviceIntent.putExtra("check_type", 206);
        serviceIntent.putExtra("extra_source", iSource);
        context.startService(serviceIntent);
    }

    public static void sendRefreshCover() {
        Context context = LockerDataManager.getInstance().getContext();
        Intent sDataIntent = new Intent(context, PermanentService.class);
        sDataIntent.putExtra("check_type", 210);
        context.startService(sDataIntent);
    }

    public static void sendStopAliveKeeper() {
        Context context = LockerDataManager.getInstance().getContext();
        Intent sDataIntent = new Intent(context, PermanentService.class);
        sDataIntent.putExtra("check_type", 211);
        context.startService(sDataIntent);
    }

    public static void sendSyncCover() {
        Context context = LockerDataManager.getInstance().getContext();
        Intent serviceIntent = new Intent(context, PermanentService.class);
        serviceIntent.putExtra("check_type", 212);
        context.startService(serviceIntent);
    }
}
