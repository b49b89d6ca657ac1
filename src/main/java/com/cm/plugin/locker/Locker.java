/*
 * Starts the locker plugin once per process. It records the run mode first, then stops unless the
 * mode is normal, service or full. Otherwise it registers the plugin commander, copies the debug
 * flag from the host module and starts subsystems by mode. Full mode sets a reporting path,
 * battery time, a screen-saver callback, the weather SDK and the lifecycle callback. Service mode
 * starts push, launches an activity, queues background screen-saver and enable-check tasks and
 * registers a receiver. Wallpaper setup ends every run that passes the mode check.
 */
package com.cm.plugin.locker;

import android.content.Context;

import com.alterel.security_cn.cluster.locker.LockerCommander;
import com.cm.plugin.locker.mipushsys.MiPushInitializer;
import com.cm.plugin.locker.plugin.LockerHostCommanderInteractor;
import com.cm.plugin.locker.plugin.LockerHostDelegate;
import com.cm.plugin.locker.plugin.LockerPluginCommander;
import com.cm.plugin.locker.status.LockerStatus;
import com.pelvinex.core.launcher.ActivityLauncher;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.mutual.LockerSdkAvoidRepeatReceiver;
import com.pelvinex.core.util.LogUtil;
import com.pelvinex.sdk.application.CheckLockerEnableManager;
import com.pelvinex.sdk.application.LockerDataManager;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.pelvinex.sdk.settings.SettingManager;
import com.pelvinex.wallpaper.logic.WallpaperLogic;
import com.pelvinex.wallpaper.util.WallpaperUtils;
import com.drarivik.screensavernew.event.PluggedEventDispatcher;
import com.drarivik.screensavernew.init.ScreenSaverInitializer;

/**
 * Name : 公用提供方法
 */
public class Locker {
    /**
     * Guards isInitalized, so two threads calling initLocker at the same time cannot both pass the
     * check.
     */
    private static Object mLock = new Object();
    private static boolean isInitalized = false;

    public static boolean DEBUG = false;

    public static final int CHECKTYPE_UNKNOW = 1;

    /**
     * A null context returns before the flag is set, so a later call with a real context can still
     * run. The flag is set before any other step, so a second call returns at once even if the
     * first call is still running or failed partway.
     */
    public static void initLocker(Context context) {
        if (context == null) {
            return;
        }
        synchronized (mLock) {
            if (isInitalized) {
                return;
            }
            isInitalized = true;
        }

        // Must run before isLockerNeedProcess and the mode checks below, because they read the
        // state this call sets up.
        LockerStatus.init(context);

        // The flag stays true on this path, so a later call will not retry even if the mode
        // changes.
        if (!isLockerNeedProcess()) {
            return;
        }
        // Registered before LockerHostDelegate.getModule below, which reaches the host through
        // LockerCommander.
        LockerCommander.injectPluginCommander(new LockerPluginCommander());

        // 初始化数据管理
        LockerDataManager.getInstance();

        DEBUG = LockerHostDelegate.getModule().isDebug();
        LogUtil.sDebug = DEBUG;
        if (LockerStatus.isServiceMode()) {
            MiPushInitializer.init();
        }

        if (LockerStatus.isNormalMode() || LockerStatus.isServiceMode() || LockerStatus.isFullMode()) {
            ScreenSaverInitializer.init();
            PluggedEventDispatcher.init();
        }

        // Service mode is left out here because it queues its own tasks in the branch below.
        if (LockerStatus.isNormalMode() || LockerStatus.isFullMode()) {
            BackgroundThread.post(new LockerInitTask());
        }

        if (LockerStatus.isFullMode()) {
            LockerHostCommanderInteractor.initInfocPath("com.cms.plugin.locker");

            LockerHostDelegate.getModule().initBatteryTimeDependence();
            LockerPlatformManager.getInstance().initScreenSaver(new ScreenSaverInitCallback());
            initWeatherSDK(context);
            initLockerLifeCycle();
        } else if (LockerStatus.isServiceMode()) {
            ActivityLauncher.launch(context, 213);
            BackgroundScreenSaverTask task = new BackgroundScreenSaverTask();
            // This BackgroundThread belongs to the screen-saver module and is not the core one
            // imported above. A delay of 0 queues the task without waiting.
            com.pelvinex.screensaver.base.BackgroundThread.postDelayed(task, 0L);

            LockerSdkAvoidRepeatReceiver.getInstance().register(context);
            CheckLockerEnableManager.getInstance(context).startTask();
            BackgroundThread.post(new LockerEnableCheckTask());
        }
        // 壁纸初始化
        WallpaperLogic.init();
        WallpaperUtils.init();
    }

    /**
     * Posts weather setup to the core background thread so initLocker does not wait for it.
     * initWeatherSDKByHost below does the same thing with the host-side task.
     */
    private static void initWeatherSDK(Context context) {
        InitWeatherSdkTask task = new InitWeatherSdkTask(context);
        BackgroundThread.post(task);
    }

    public static void initWeatherSDKByHost(Context context) {
        InitHostWeatherSdkTask task = new InitHostWeatherSdkTask(context);
        BackgroundThread.post(task);
    }

    private static void initLockerLifeCycle() {
        LockerPlatformManager.getInstance().setLockerLifeCycle(new LockerLifeCycleCallback());
    }

    private static void initLockerSettingManager() {
        EnvSettingCaller caller = new EnvSettingCaller();
        SettingManager.getInstance().setEnvSettingCaller(caller);
    }

    private static boolean isLockerNeedProcess() {
        return LockerStatus.isNormalMode() || LockerStatus.isServiceMode() || LockerStatus.isFullMode();
    }


}
