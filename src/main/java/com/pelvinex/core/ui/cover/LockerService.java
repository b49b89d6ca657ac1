/*
 * Runs an Android started service that hosts the lock-screen cover view and reacts to screen,
 * call, SIM, alarm and push broadcasts. Other code calls the static helpers at the bottom, which
 * put an action or extras into an Intent and start the service; onStartCommand then picks a
 * handler by action, or checks the force-show extra when there is no action. The screen-off path
 * attaches the view once, dismisses it, sets screenOffReceived and queues cleanup and warmup
 * tasks. The screen-on path reads screenOffReceived to decide whether to show the cover, and it
 * cancels the cleanup task. The static instance and the flags coverAttached, configLoaded and
 * receiversRegistered are shared across these paths and are reset on destroy or close.
 */
package com.pelvinex.core.ui.cover;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.security_cn.cluster.adsdk.AdDelegate;
import com.cm.plugin.locker.mipushsys.mi.LockerPushMessage;
import com.cm.plugin.locker.mipushsys.mi.PushMessageManager;
import com.pelvinex.AppLog;
import com.pelvinex.core.call.CallCoverHelper;
import com.pelvinex.core.report.event.EventBuilder;
import com.pelvinex.core.report.event.ScreenEventTracker;
import com.pelvinex.core.report.event.StartReasonStats;
import com.pelvinex.core.battery.rank.BatteryRankReceiver;
import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.cover.data.kmessage.music.MusicFilter;
import com.pelvinex.core.cover.data.kmessage.provider.KNormalNewsProvider;
import com.pelvinex.core.cover.data.kmessage.provider.KWeatherAlertMultiProvider;
import com.pelvinex.core.cover.data.kmessage.provider.KWeatherForecastMultiProvider;
import com.pelvinex.core.cover.data.kmessage.provider.ProviderStatus;
import com.pelvinex.core.func.process.ProcessManager;
import com.pelvinex.core.func.process.ProcessModel;
import com.pelvinex.core.monitor.call.CallMonitor;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.mutual.MutualStateChecker;
import com.pelvinex.core.service.PermanentService;
import com.pelvinex.core.service.ServiceKeeper;
import com.pelvinex.core.service.ServiceWatchdog;
import com.pelvinex.core.ui.config.ConfigHolder;
import com.pelvinex.core.ui.config.ConfigListener;
import com.pelvinex.core.ui.UiStateChecker;
import com.pelvinex.core.ui.cover.widget.CoverView;
import com.pelvinex.core.ui.floatwindow.PhoneStateReceiver;
import com.pelvinex.core.util.CoverUtil;
import com.pelvinex.core.util.DebugConfig;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.ScreenGuard;
import com.pelvinex.core.util.UsageStateChecker;
import com.pelvinex.core.ui.weather.listener.WeatherUpdateListener;
import com.pelvinex.news.controller.NewsController;
import com.pelvinex.permission.PermissionChecker;
import com.pelvinex.screensaver.base.BatteryStatusUtil;
import com.pelvinex.sdk.application.LockerAliveKeeper;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.pelvinex.wallpaper.logic.WallpaperCleaner;
import com.pelvinex.wallpaper.loader.WallpaperLoader;
import com.cms.plugin.locker.reservedcomp.LockerSdkReserved2Activity;
import com.common.device.DeviceUtil;
import com.drarivik.screensavernew.LockerSdkScreenSaver2Activity;
import com.drarivik.screensavernew.ScreenSaverController;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LockerService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy after super.onDestroy; the static getCover reads
     * it, so other code reaches the cover without a binder (onBind returns null).
     */
    public static LockerService instance = null;
    /**
     * True once coverView.attach has run, so activateCover attaches only once per cycle; onDestroy
     * and the close and reload-view actions clear it so the next activateCover attaches again.
     */
    private boolean coverAttached;
    /**
     * Guards the one-time InitTask post in startBackgroundTasks, which runs on every start
     * command; the close action and onDestroy clear it so initialisation runs again.
     */
    private boolean configLoaded;
    boolean pluginInitialized;
    private boolean receiversRegistered;
    /**
     * Read in startBackgroundTasks; while it is false, each start command posts another
     * DelayedInitTask 500 ms later.
     */
    boolean delayedTaskScheduled = false;
    /**
     * volatile so a write made on one thread is seen by reads on another.
     */
    volatile boolean isLoadingAd = false;
    /**
     * Registered with ConfigHolder under key 1 in onCreate and unregistered in onDestroy.
     */
    private ConfigListener coverListener = new ConfigChangeHandler(this);
    private BatteryRankReceiver batteryRankReceiver;
    CoverView coverView;
    private PhoneStateListener phoneStateListener = null;
    PhoneStateReceiver phoneStateReceiver = null;
    private TelephonyManager telephonyManager = null;
    /**
     * Set when the cover is shown for a ringing call, so the later off-hook transition knows to
     * hide the call cover through CallCoverHelper.
     */
    private boolean coverShownForCall = false;
    /**
     * One receiver object serves both the system filter and the app-only filter from
     * registerReceivers, and it handles each broadcast by its action string.
     */
    private BroadcastReceiver userEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // When the user unlocks, the stored cover state is refreshed, but only while the
                // locker and the mutual checker are both enabled.
                onUserPresent();
            } else if ("action_hide_cm_locer_cover".equals(action)) {
                // Passes reason code 5 to showCover with both flags false.
                coverView.showCover(5, false, false);
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // Screen state is read when the broadcast arrives, so the dialog handling below
                // reflects that moment.
                handleSystemDialogs(intent, isScreenOn3(context));
            } else if ("android.intent.action.SIM_STATE_CHANGED".equals(action)) {
                    handleSimReady(intent);
            } else if ("android.app.action.DEVICE_POLICY_MANAGER_STATE_CHANGED".equals(action)) {
                // Reset runs before refresh, and both run only while the locker and the mutual
                // checker are enabled.
                if (LockerSettings.getInstance().isEnabled() && MutualStateChecker.isEnable()) {
                    CoverState.reset(getApplicationContext(), false);
                    CoverState.refresh(getApplicationContext(), false);
                }
            } else if ("com.cmcm.pelvinex.alarm_video_call_action".equals(action)) {
                coverView.showCover(8, false, false);
            } else if ("com.cmcm.pelvinex.fingerprint_unlock__action".equals(action)) {
                coverView.showCover(32, false, false);
            } else if ("locker.push.msg".equals(action)) {
                // The push message travels as a Serializable extra under "pushMsg" and goes to the
                // push manager as it is.
                final LockerPushMessage _pushmsg = (LockerPushMessage) intent.getSerializableExtra("pushMsg");
                PushMessageManager.getInstance().handleMessage(_pushmsg);
            } else if ("action.receiver.cm.screen.saver.destory".equals(action)) {
                LockerSdkScreenSaver2Activity.hideScreenSaver(getAppContext());
            } else if ("com.android.deskclock.ALARM_ALERT".equals(action)) {
                // The alarm shows the cover with code 69 only when the device is not in use; the
                // done and snooze branch below hides the same code under the same check.
                if (!UsageStateChecker.isUsing(getAppContext())) {
                    coverView.showCover(69);
                }
            } else if ("com.android.deskclock.ALARM_DONE".equals(action) || "com.android.deskclock.ALARM_SNOOZE".equals(action) || "com.android.deskclock.ALARM_SNOOZE".equals(action)) {
                if (!UsageStateChecker.isUsing(getAppContext())) {
                    coverView.hideCover(69);
                }
            } else if("com.cmcm.pelvinex.show_when_exist".equals(action)
                    &&CoverStatusManager.isCoverActive()&&!CoverStatusManager.isCoverFullyActive()){
                new EventBuilder().setType((byte) 3)
                        .setSource((byte) CoverUtil.getSceneType())
                        .setReason((byte) 3)
                        .send();
                handleScreenOn(intent);
            }
        }

        // Nothing happens without a cover container. Because "lock" returns early, the screen-on
        // test only filters "homekey" and "pelvinex_disable_recentapps". Example: screen on with
        // "homekey" skips the first branch and reaches the home-key branch below; screen on with
        // "pelvinex_disable_recentapps" matches neither branch and does nothing.
        private void handleSystemDialogs(final Intent intent, final boolean isScreenOn) {
            if (coverView.getCover() == null) {
                return;
            }
            final String reason = intent.getStringExtra("reason");
            if ("lock".equals(reason)) {
                return;
            }
            if (isScreenOn && !("lock".equals(reason) || "homekey".equals(reason) || "pelvinex_disable_recentapps".equals(reason))) {
                if ("globalactions".equals(reason)) {
                    coverView.closeForGlobalActions();
                } else if ("recentapps".equals(reason)) {
                    if (!coverView.isShowing()) {
                        return;
                    }
                    // Sends CLOSE_SYSTEM_DIALOGS again while the cover is showing. The sent intent
                    // has no "reason" extra, so when this receiver gets it back, neither the
                    // global-actions branch nor the recent-apps branch runs.
                    try {
                        final Intent closeDialogsIntent = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                        sendBroadcast(closeDialogsIntent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } else if ("homekey".equals(reason)) {
                if (coverView.isShowing()) {
                    coverView.closeForHomeKey();
                }
            }
        }
    };
    /**
     * Posted 30 s after a screen-off and removed on screen-on, so it runs only if the screen stays
     * off that long.
     */
    private Runnable cleanupTask = new CleanupTask(this);
    /**
     * Posted 5 s after a screen-off; each new screen-off restarts this delay.
     */
    private Runnable warmupTask = new WarmupTask(this);
    private Runnable idleTask = new IdleTask(this);

    public LockerService() {
        coverAttached = false;
        configLoaded = false;
        pluginInitialized = false;
        receiversRegistered = false;
    }

    /**
     * Returns null before onCreate, after onDestroy, or when the view has no container.
     */
    public static CoverContainer getCover() {
        return (LockerService.instance != null && LockerService.instance.coverView != null) ? LockerService.instance.coverView.getCover() : null;
    }

    /**
     * Called at the start of every onStartCommand. The first block runs once per configLoaded
     * cycle, and it stores whether the device is plugged in before the InitTask is posted; the
     * second block posts the delayed task whenever the flag is false.
     */
    private void startBackgroundTasks() {
        if (!configLoaded && LockerSettings.getInstance().isEnabled()) {
            configLoaded = true;
            BatteryStatusUtil.setPlugInWithoutUnlock(BatteryStatusUtil.isPlugged());
            BackgroundThread.post(new InitTask(this));
        }

        if (!delayedTaskScheduled && LockerSettings.getInstance().isEnabled()) {
            BackgroundThread.postDelayed(new DelayedInitTask(this), 500L);
        }
    }

    /**
     * Does nothing unless the permission is granted. The view is attached only on the first call
     * in a cycle, and with forceShow it is shown only when the screen is off, no call is active
     * and the locker is enabled. The ad-active report is sent on every permitted call, even when
     * the view was already attached.
     */
    private void activateCover(final boolean forceShow) {
        if (PermissionChecker.isGranted()) {
            if (!coverAttached) {
                coverAttached = true;
                coverView.attach(this);
                if (forceShow && !isScreenOn3(this) && !isInCall(this)) {
                    if (LockerSettings.getInstance().isEnabled()) {
                        coverView.showCover(false, false, false, null);
                    }
                }
            }
            AdDelegate.getAdSdk().reportAdActive("700010");
        }
    }

    /**
     * Builds two filters: system and clock-alarm actions go into the exported filter with priority
     * 1000, and the app's own actions go into the not-exported one. The flag is set only after
     * both registrations succeed; if either throws, it stays false and a later call repeats both.
     */
    final void registerReceivers() {
        if (!receiversRegistered) {
            final IntentFilter filter = new IntentFilter();
            // The plug-in's own actions are taken only from this app; system and clock alarms from any.
            final IntentFilter ownFilter = new IntentFilter();
            ownFilter.addAction("action_hide_cm_locer_cover");
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.setPriority(1000);
            filter.addAction("android.intent.action.SIM_STATE_CHANGED");
            filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            filter.addAction("android.app.action.DEVICE_POLICY_MANAGER_STATE_CHANGED");
            ownFilter.addAction("com.cmcm.pelvinex.memory.OVERFLOW");
            ownFilter.addAction("com.cmcm.pelvinex.alarm_video_call_action");
            ownFilter.addAction("com.cmcm.pelvinex.fingerprint_unlock__action");
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            ownFilter.addAction("locker.push.msg");
            ownFilter.addAction("action.receiver.cm.screen.saver.destory");
            filter.addAction("com.android.deskclock.ALARM_ALERT");
            filter.addAction("com.android.deskclock.ALARM_DONE");
            filter.addAction("com.android.deskclock.ALARM_SNOOZE");
            filter.addAction("com.android.deskclock.ALARM_SNOOZE");
            ownFilter.addAction("com.cmcm.pelvinex.show_when_exist");
            try {
                // The exported and not-exported flags exist from API 33; older releases use the
                // two-argument overload, which takes no such flag.
                if (Build.VERSION.SDK_INT >= 33) {
                    getAppContext().registerReceiver(userEventReceiver, filter, Context.RECEIVER_EXPORTED);
                    getAppContext().registerReceiver(userEventReceiver, ownFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    getAppContext().registerReceiver(userEventReceiver, filter);
                    getAppContext().registerReceiver(userEventReceiver, ownFilter);
                }
                receiversRegistered = true;
            } catch (Throwable e) {
                Log.d("LockerService", "Register Receiver Failed!", e);
            }
        }
    }

    /**
     * Registers once. The field is assigned before the try, so after a failed registration later
     * calls skip it until unregisterBatteryRank clears the field. The battery-rank alarm is
     * scheduled only after the receiver is registered.
     */
    final void registerBatteryRank() {
        if (batteryRankReceiver == null) {
            batteryRankReceiver = new BatteryRankReceiver();
            final IntentFilter batteryRankFilter = new IntentFilter("com.alterel.security_cn.ACTION_BATTERY_RANK_ALARM");
            try {
                getAppContext().registerReceiver(batteryRankReceiver, batteryRankFilter);
                BatteryRankReceiver.scheduleAlarm(getApplicationContext());
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Clears the field even when unregistering or cancelling throws, so a later
     * registerBatteryRank starts over.
     */
    private void unregisterBatteryRank() {
        if (batteryRankReceiver != null) {
            try {
                getAppContext().unregisterReceiver(batteryRankReceiver);
                BatteryRankReceiver.cancelAlarm(getAppContext());
            } catch (Throwable ex) {
            }
            batteryRankReceiver = null;
        }
    }

    /**
     * Starts alert watching with the slide pane's weather listener, or with null when there is no
     * cover or no slide pane, and always schedules the forecast alarm. Returns true only when a
     * slide pane was found.
     */
    final boolean updateWeatherProviders() {
        WeatherUpdateListener weatherListener = null;
        boolean hasCover = false;
        SlidePaneControl slidePane = null;
        if (LockerService.getCover() != null) {
            slidePane = LockerService.getCover().getSlidePane();
        }

        if (slidePane != null) {
            weatherListener = slidePane.getWeatherUpdateListener();
            hasCover = true;
        }

        KWeatherAlertMultiProvider.getInstance().startWatching(weatherListener);
        KWeatherForecastMultiProvider.getInstance().scheduleAlarm();

        return hasCover;
    }

    /**
     * Reverses updateWeatherProviders: stops alert watching and cancels the forecast alarm.
     */
    private void stopWeatherProviders() {
        KWeatherAlertMultiProvider.getInstance().stopWatching();
        KWeatherForecastMultiProvider.getInstance().cancelAlarm();
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate, so getCover can reach this instance as soon as coverView
        // exists.
        LockerService.instance = this;
        super.onCreate();

        // Below API 18 the service goes into the foreground with an empty Notification under id
        // 1220; from 18 on, ServiceKeeper is started instead.
        if (Build.VERSION.SDK_INT < 18) {
            super.startForeground(1220, new Notification());
        }

        if (Build.VERSION.SDK_INT >= 18) {
            ServiceKeeper.getInstance().start(getAppContext());
        }
        ServiceConfigManager.getInstanse(this).setBlurBitmapChanged(true);
        // onCreate writes 10086 into the kill flag and onDestroy writes 0. If onCreate still finds
        // 10086, the previous instance ended without onDestroy, so the kill count goes up by one.
        // Example: create, then the process is killed, then create again finds 10086 and raises
        // the count from 0 to 1.
        int nKillFlag = ServiceConfigManager.getInstanse(this.getApplicationContext()).getServiceKillFalg();
        int nKillCount = ServiceConfigManager.getInstanse(this.getApplicationContext()).getServiceKillNumber();
        if (nKillFlag == 10086) {
            ServiceConfigManager.getInstanse(this.getApplicationContext()).setServiceKillNumber(nKillCount + 1);
        }
        ServiceConfigManager.getInstanse(this.getApplicationContext())
                .setServiceKillFalg(10086);
        // Debug logging follows the stored setting each time the service is created.
        DebugConfig.enabled = ServiceConfigManager.getInstanse(this.getApplicationContext())
                .isEnableLogDebug();

        // Every other path uses coverView without a null check, so it relies on onCreate having
        // run first, which the Service lifecycle provides.
        coverView = new CoverView(this);
        ConfigHolder.getInstance().registerListener(1, coverListener);
    }

    /**
     * Receivers are registered and unregistered through this same platform context, so each
     * unregister call matches its register call.
     */
    public Context getAppContext() {
        return LockerPlatformManager.getInstance().getApplicationContext();
    }

    /**
     * Call state comes from two sources: a PHONE_STATE broadcast receiver with a callback, and a
     * TelephonyManager listener. Each is set up only when its field is null.
     */
    final void registerPhoneState() {
        if (phoneStateReceiver == null) {
            phoneStateReceiver = new PhoneStateReceiver();
            phoneStateReceiver.setCallback(new PhoneStateCallback(this));
            final IntentFilter phoneStateFilter = new IntentFilter("android.intent.action.PHONE_STATE");
            try {
                getAppContext().registerReceiver(phoneStateReceiver, phoneStateFilter);
            } catch (Throwable e) {
            }
        }

        listenPhoneState();
    }

    /**
     * Gets the TelephonyManager and listens for call state once; later calls do nothing because
     * telephonyManager is no longer null.
     */
    private void listenPhoneState() {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (phoneStateListener == null) {
                phoneStateListener = new PhoneStateListenerImpl(this);
            }
            try {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Static so that the last seen call state carries over between service instances in the same
     * process; it starts as IDLE.
     */
    private static boolean callStateChanged = false;
    private static int lastCallState = TelephonyManager.CALL_STATE_IDLE;

    /**
     * Acts only on transitions: callStateChanged is true only when the new state differs from
     * lastCallState. Example: idle to ringing shows code 46 if the cover is showing; ringing to
     * off-hook may show reason 47 and hides the call cover; off-hook to idle hides code 36. A
     * second ringing reading in a row does nothing.
     */
    final void checkCallState() {
        CallMonitor monitor = new CallMonitor();
        int callState = getCallState2(getApplicationContext());
        if (callState == TelephonyManager.CALL_STATE_OFFHOOK) {
            callStateChanged = (lastCallState != TelephonyManager.CALL_STATE_OFFHOOK);
            lastCallState = TelephonyManager.CALL_STATE_OFFHOOK;
        } else if (callState == TelephonyManager.CALL_STATE_RINGING) {
            callStateChanged = (lastCallState != TelephonyManager.CALL_STATE_RINGING);
            lastCallState = TelephonyManager.CALL_STATE_RINGING;
        } else if (callState == TelephonyManager.CALL_STATE_IDLE) {
            callStateChanged = (lastCallState != TelephonyManager.CALL_STATE_IDLE);
            lastCallState = TelephonyManager.CALL_STATE_IDLE;
        }

        if (CoverUtil.isEnabled() && callStateChanged) {

            if (lastCallState == TelephonyManager.CALL_STATE_RINGING) {
                if (coverView.isShowing()) {
                    monitor.start();
                    coverView.showCover(46, false, false);
                    coverShownForCall = true;
                }
            } else if (lastCallState == TelephonyManager.CALL_STATE_IDLE) {
                monitor.stop();
                coverView.hideCover(36);
                coverShownForCall = false;
                // On return to idle, an activity-time status of 0 is moved to 1; any other status
                // is left as it is.
                if (com.pelvinex.core.util.ActivityTimeRecorder.getInstance().getStatus() == 0) {
                    com.pelvinex.core.util.ActivityTimeRecorder.getInstance().setStatus(1);
                }
            } else if (lastCallState == TelephonyManager.CALL_STATE_OFFHOOK) {
                // Off-hook shows the cover again with reason 47 only when the UI is in the
                // foreground, the cover is ready and the device is in use.
                if (UiStateChecker.isForeground() && LockerService.getCover() != null && LockerService.getCover().isCoverReady()
                        && UsageStateChecker.isUsing(getAppContext())) {
                    coverView.showCoverWithReason(47);
                }

                if (coverShownForCall) {
                    CallCoverHelper.hide(getAppContext());
                }
            }
        }
    }

    /**
     * Stops the call-state listener and unregisters the broadcast receiver, then clears the
     * receiver field so registerPhoneState can create a new one.
     */
    private void unregisterPhoneState() {
        if (telephonyManager != null) {
            if (phoneStateListener != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        }

        if (phoneStateReceiver != null) {
            try {
                getAppContext().unregisterReceiver(phoneStateReceiver);
            } catch (Throwable ex) {
            }
            phoneStateReceiver = null;
        }
    }

    /**
     * Returns false when PowerManager cannot be read, so callers treat a failure as screen off.
     */
    public static boolean isScreenOn3(final Context context) {
        boolean screenOn = false;
        try {
            screenOn = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenOn;
    }

    /**
     * True for ringing and off-hook, false only for idle. activateCover and canShowCover use it to
     * keep the cover from showing during a call.
     */
    public static synchronized boolean isInCall(final Context context) {
        boolean icc = false;
        final TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        final int callState = tm.getCallState();
        DebugLog.print("LockerService", "getCallState: "+callState);
        if (callState != TelephonyManager.CALL_STATE_IDLE) {
            icc = true;
        }
        return icc;
    }

    public static synchronized int getCallState2(final Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        return tm.getCallState();
    }

    final void onUserPresent() {
        if (LockerSettings.getInstance().isEnabled() && MutualStateChecker.isEnable()) {
            CoverState.refresh(this.getApplicationContext(), false);
        }
    }

    /**
     * A "ss" extra equal to "READY" refreshes the cover state. The loop then looks at the stored
     * states, and the first entry equal to 2 or 3 causes a single reset; both steps also need the
     * locker and the mutual checker enabled.
     */
    private void handleSimReady(final Intent intent) {
        final String ss = intent.getStringExtra("ss");
        if (!TextUtils.isEmpty(ss) && "READY".equals(ss)) {
            if (LockerSettings.getInstance().isEnabled() && MutualStateChecker.isEnable()) {
                CoverState.refresh(this.getApplicationContext(), false);
            }
        }
        // Only the first SIM PIN (2) or PUK (3) state triggers a reset.
        for (final Integer status : CoverState.getStates(this.getApplicationContext())) {
            if (status != 2 && status != 3) {
                continue;
            }
            if (LockerSettings.getInstance().isEnabled() && MutualStateChecker.isEnable()) {
                CoverState.reset(this.getApplicationContext(), false);
            }
            break;
        }
    }

    /**
     * Screen-off shows the cover only when the cover is enabled and no call is active.
     */
    private boolean canShowCover(final Intent intent) {
        AppLog.log("");
        return CoverView.isCoverEnabled() && !isInCall(getAppContext());
    }

    /**
     * From API 21 on, system dialogs are closed first. wasShowing is read before dismiss, so news
     * is paused only if the cover had been up. Removing each task before posting it keeps one
     * pending copy with a fresh delay. Example: screen-offs at 0 s and 10 s leave a single cleanup
     * at 40 s.
     */
    private void showCoverNow() {
        if (Build.VERSION.SDK_INT >= 21) {
            sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        }
        final boolean wasShowing = coverView.isShowing();
        coverView.dismiss();
        // Tells the next screen-on that a screen-off came first; handleScreenOnTasks clears it
        // only after it shows the cover.
        screenOffReceived = true;
        if (wasShowing) {
            NewsController.getInstance().pause();
        }
        WallpaperLoader.getInstance(this).load();
        releaseWallpaper();
        BackgroundThread.getHandler().removeCallbacks(cleanupTask);
        BackgroundThread.getHandler().postDelayed(cleanupTask, 30000L);
        BackgroundThread.getHandler().removeCallbacks(warmupTask);
        BackgroundThread.getHandler().postDelayed(warmupTask, 5000L);
        ProviderStatus.getInstance().refresh();
        ServiceWatchdog.refresh();
    }

    private void releaseWallpaper() {
        WallpaperCleaner.clear();
    }

    boolean screenOffReceived = false;

    /**
     * A screen-on with no screen-off recorded is only logged; the screen-on work below still runs.
     */
    private void handleScreenOn(final Intent intent) {
        DebugLog.print("LockerService", "handleNotifyScreenOnEx called + mRecivedScreenOff " + screenOffReceived);
        if (!screenOffReceived) {
            DebugLog.print("LockerService", "received screen on,but not found screen off, work process killed by system ?");
        }
        ScreenEventTracker.recordScreenOn();
        KNormalNewsProvider.getInstance().onScreenOn();
        handleScreenOnTasks();
        MusicFilter.getInstance().start();
    }

    /**
     * Logs one event per screen-on: type 5 when the cover is shown, type 3 with reason 2 when it
     * is already visible, and type 3 with reason 1 when a missing screen-off, an active call or a
     * disabled cover prevents showing.
     */
    private void handleScreenOnTasks() {
        BackgroundThread.post(new ScreenOnTask(this));
        NewsController.getInstance().resume();

        boolean showNow = screenOffReceived && !isInCall(getAppContext()) && CoverUtil.isEnabled();
        if (showNow) {
            if (coverView.isVisible()) {
                new EventBuilder().setType((byte) 3)
                        .setSource((byte) CoverUtil.getSceneType())
                        .setReason((byte) 2)
                        .send();
                // This early return skips the keeper stop, the follow-up task and the cleanup
                // removal, so the pending cleanup stays queued and screenOffReceived stays true.
                return;
            } else {
                new EventBuilder().setType((byte) 5)
                        .setSource((byte) CoverUtil.getSceneType())
                        .send();
                coverView.showCover(false, null);
                screenOffReceived = false;
            }
        } else {
            new EventBuilder().setType((byte) 3)
                    .setSource((byte) CoverUtil.getSceneType())
                    .setReason((byte) 1)
                    .send();
        }
        // When no cover is active after this screen-on, the alive keeper is told to stop.
        if (!CoverStatusManager.isCoverActive()) {
            PermanentService.sendStopAliveKeeper();
        }

        // The follow-up task gets whether the cover was shown. The cleanup is cancelled so a quick
        // screen-on within 30 s keeps it from running.
        BackgroundThread.execute(new ScreenOnFollowUpTask(this, showNow));
        BackgroundThread.getHandler().removeCallbacks(cleanupTask);
    }

    @Override
    public void onDestroy() {
        // A single unregisterReceiver call removes the receiver from both filters it was
        // registered with.
        if (receiversRegistered) {
            receiversRegistered = false;
            try {
                getAppContext().unregisterReceiver(userEventReceiver);
            } catch (Throwable ex) {
            }
        }

        unregisterPhoneState();
        coverView.destroy();
        coverAttached = false;
        unregisterBatteryRank();
        stopWeatherProviders();
        PermanentService.sendStopAliveKeeper();
        CoverState.clear(this.getApplicationContext(), true);
        LockerSdkScreenSaver2Activity.hideScreenSaver(getAppContext());
        // Writing 0 marks a clean shutdown, so the next onCreate does not count a kill.
        ServiceConfigManager.getInstanse(this.getApplicationContext()).setServiceKillFalg(0);
        ServiceKeeper.getInstance().stop();
        configLoaded = false;
        pluginInitialized = false;
        super.onDestroy();
        // Cleared only after super.onDestroy, so getCover still works while the teardown above
        // runs.
        LockerService.instance = null;

        if (Build.VERSION.SDK_INT < 18) {
            super.stopForeground(true);
        }
        ConfigHolder.getInstance().unregisterListener();
    }

    /**
     * Action names are compared without regard to case, except the screensaver action, which must
     * match exactly. An intent without an action goes to the force-show handling.
     */
    @Override
    public int onStartCommand(final Intent intent, final int flag, final int startId) {
        startBackgroundTasks();
        if (intent != null) {
            final String action = intent.getAction();
            AppLog.log("action=" + action);
            if (action != null) {
                if ("action_reload_locker_service".equalsIgnoreCase(action)) {
                    coverView.reload();
                } else if ("action_close_cm_locker".equalsIgnoreCase(action)) {
                    // Closing clears the stored cover state, destroys the view and resets
                    // coverAttached and configLoaded, so the next start command runs init again
                    // and the next activateCover attaches again.
                    CoverState.clear(getApplicationContext(), true);
                    coverView.destroy();
                    coverAttached = false;
                    configLoaded = false;
                } else if ("action_reload_locker_view".equalsIgnoreCase(action)) {
                    // Reloading only destroys the view and clears coverAttached; the next
                    // activateCover attaches a fresh view.
                    coverView.destroy();
                    coverAttached = false;
                } else if ("action_close_cm_screensaver".equalsIgnoreCase(action)) {
                    LockerSdkScreenSaver2Activity.hideScreenSaver(getAppContext());
                } else if ("action_close_screen_on".equalsIgnoreCase(action)) {
                    handleScreenOn(intent);
                } else if ("action_close_screen_off".equalsIgnoreCase(action)) {
                    handleScreenOff(intent);
                } else if ("action_process_preload".equalsIgnoreCase(action)) {
                    activateCover(false);
                } else if ("action_unlock_cm_locker".equalsIgnoreCase(action)) {
                    // The unlock reason defaults to 2 when the extra is missing.
                    final int reason = intent.getIntExtra("reason", 2);
                    CoverTaskScheduler.getInstance().schedule(reason, null);
                } else if ("action_check_notification_click".equalsIgnoreCase(action)) {
                    onNotificationClick();
                } else if ("action_start_windows_screensaver".equals(action)) {
                    // Any open screensaver activity is closed before the controller shows the
                    // screensaver with the given reasons, each defaulting to 0.
                    LockerSdkScreenSaver2Activity.closeActivity(getAppContext(), false);
                    ScreenSaverController.show(true,
                            getAppContext(),
                            intent.getIntExtra("reason", 0),
                            intent.getIntExtra("displayReason", 0));
                }
            } else {
                ScreenEventTracker.recordEvent();
                handleForceShowCover(intent);
            }
        }
        // 2 is Service.START_NOT_STICKY, so the system does not recreate the service after a kill
        // unless a new start request arrives.
        return 2;
    }

    /**
     * Attaches and shows the cover only when canShowCover allows it; the news screen-off notice
     * and the music filter stop happen either way.
     */
    private void handleScreenOff(final Intent intent) {
        ScreenEventTracker.recordEvent();
        KNormalNewsProvider.getInstance().onScreenOff();
        final boolean canShowCover = canShowCover(intent);
        if (canShowCover) {
            activateCover(false);
            showCoverNow();
        }
        MusicFilter.getInstance().stop();
    }

    /**
     * Acts only while the cover is fully active: it schedules task code 100 and asks
     * PermanentService for a refresh when the device needs one.
     */
    private void onNotificationClick() {
        boolean b = CoverStatusManager.isCoverFullyActive();
        if (b) {
            DebugLog.print("LockerService", "onClickNotification called");
            CoverTaskScheduler.getInstance().schedule(
                    100, null, true, false);

            if (DeviceUtil.isRefreshNeeded()) {
                PermanentService.sendRefreshCover();
            }
        }
    }

    /**
     * Runs only when extra_force_show_cover is true. startReason defaults to -1; 1028 counts as a
     * primary start and any other value as a secondary one. The view is attached before the launch
     * reason is set and the cover is shown.
     */
    private void handleForceShowCover(final Intent intent) {
        final boolean b = intent.getBooleanExtra("extra_force_show_cover", false);
        if (b) {
            final int startReason = intent.getIntExtra("extra_start_reason", -1);
            if (startReason == 1028) {
                StartReasonStats.recordPrimary();
            } else {
                StartReasonStats.recordSecondary();
            }
            activateCover(true);
            LockerPlatformManager.getInstance().getLockerMediator().setLaunchReason(startReason);
            final boolean b2 = !LockerPlatformManager.getInstance().getLockerMediator().isScreenSaverReason();
            final int n = 1;
            // Mode 2 is used when the launch reason is not a screensaver reason and startReason is
            // not 1026; otherwise mode 1. Example: 1026 gives 1, and -1 with a non-screensaver
            // reason gives 2.
            coverView.showCover((b2 && startReason != 1026) ? 2 : n, startReason, intent);
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    public static void start(final Context context) {
        context.startService(new Intent(context, LockerService.class));
    }

    public static void forceShowCover(final Context context) {
        final Intent intent = new Intent(context, LockerService.class);
        intent.putExtra("extra_force_show_cover", true);
        context.startService(intent);
    }

    /**
     * Same as forceShowCover, plus the start reason that handleForceShowCover counts and passes
     * on.
     */
    public static void showCoverForReason(final Context context, final int intExtra) {
        final Intent intent = new Intent(context, LockerService.class);
        intent.putExtra("extra_force_show_cover", true);
        intent.putExtra("extra_start_reason", intExtra);
        context.startService(intent);
    }

    /**
     * The bundle is added after the force-show flag, so a bundle holding extra_force_show_cover
     * overrides it.
     */
    public static void showCoverWithExtras(final Context context, final Bundle bundle) {
        final Intent intent = new Intent(context, LockerService.class);
        intent.putExtra("extra_force_show_cover", true);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startService(intent);
    }

    /**
     * Sends the reload-view action only while the locker is enabled.
     */
    public static void reloadLockerView(final Context context) {
        if (LockerSettings.getInstance().isEnabled()) {
            final Intent intent = new Intent(context, LockerService.class);
            intent.setAction("action_reload_locker_view");
            context.startService(intent);
        }
    }

    /**
     * Takes the force-show path with a start reason and also sets extra_force_clean_memory.
     */
    public static void forceCleanMemory(final Context context, final int intExtra) {
        final Intent intent = new Intent(context, LockerService.class);
        intent.putExtra("extra_force_show_cover", true);
        intent.putExtra("extra_force_clean_memory", true);
        intent.putExtra("extra_start_reason", intExtra);
        context.startService(intent);
    }

    public static void requestPreload(final Context context) {
        final Intent intent = new Intent(context, LockerService.class);
        intent.setAction("action_process_preload");
        context.startService(intent);
    }

    /**
     * Delegates to PermanentService, which restarts the worker process after 5000 ms with the
     * false flag.
     */
    public static void scheduleKeepAlive(final Context context) {
        PermanentService.restartWorkerProcess(false, 5000L);
    }

    public static void unlockWithReason(final Context context, final int intExtra) {
        final Intent intent = new Intent(context, LockerService.class);
        intent.putExtra("reason", intExtra);
        intent.setAction("action_unlock_cm_locker");
        context.startService(intent);
    }

    /**
     * When both the screensaver and the locker are disabled, the worker restart is scheduled and
     * the close action is not sent; otherwise the service gets the close action.
     */
    public static void closeLocker(final Context context) {
        PermanentService.sendCoverCheck();
        if (!LockerSettings.getInstance().isScreenSaverEnabled() && !LockerSettings.getInstance().isEnabled()) {
            scheduleKeepAlive(context);
        } else {
            final Intent intent = new Intent(context, LockerService.class);
            intent.setAction("action_close_cm_locker");
            context.startService(intent);
        }
    }

    /**
     * Like closeLocker, but when something is still enabled it only hides the screensaver, and
     * only if asked.
     */
    public static void tryCloseLocker(final Context context, boolean closeScreenSaver) {
        PermanentService.sendLockerCheck();
        if (!LockerSettings.getInstance().isScreenSaverEnabled() && !LockerSettings.getInstance().isEnabled()) {
            LockerService.scheduleKeepAlive(context);
        } else if (closeScreenSaver) {
            LockerSdkScreenSaver2Activity.hideScreenSaver(context);
        }
    }

    /**
     * The screen guard is released before a screen-on action is sent; every other action is
     * forwarded as it is.
     */
    public static void sendAction(final Context context, final String str) {
        if ("action_close_screen_on".equals(str)) {
            ScreenGuard.release(context);
        }
        final Intent intent = new Intent(context, LockerService.class);
        intent.setAction(str);
        context.startService(intent);
    }

    /**
     * Order: prepare the screen guard, launch the reserved activity, send the screen-off action
     * with the "why" extra, schedule the guard after 8000 ms, then start the alive watch. The
     * recorded duration covers only the startService call, because onStartCommand runs later on
     * the main thread.
     */
    public static void onScreenOff(final Context context, Intent intent) {
        ScreenGuard.prepare(context);
        LockerService.launchReservedActivity(context);
        Intent closeIntent = new Intent(context, LockerService.class);
        closeIntent.setAction("action_close_screen_off");
        closeIntent.putExtra("why", intent.getIntExtra("why", 0));
        long time = System.currentTimeMillis();
        context.startService(closeIntent);
        long duration = System.currentTimeMillis() - time;
        ScreenEventTracker.recordScreenOffDuration((int) duration);
        ScreenGuard.scheduleDelay(context, 8000L);
        LockerAliveKeeper.getInstance().startWatch();
    }

    private static void launchReservedActivity(Context context) {
        LockerSdkReserved2Activity.launch(context);
    }

    public static void sendNotificationClick(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, LockerService.class);
            intent.setAction("action_check_notification_click");
            context.startService(intent);
        }
    }

    public static void startWindowsScreensaver(Context context, int reason, int displayReason) {
        if (context != null) {
            Intent intent = new Intent(context, LockerService.class);
            intent.putExtra("reason", reason);
            intent.putExtra("displayReason", displayReason);
            intent.setAction("action_start_windows_screensaver");
            context.startService(intent);
        }
    }

    /**
     * Skips cleaning when the last clean was less than one hour ago, or when the list is null or
     * empty. Example: a clean 30 minutes ago gives 1800000 ms, which is under 3600000, so it
     * returns.
     */
    void checkProcessList(List<ProcessModel> mList) {
        long currentTime = System.currentTimeMillis();
        long cleanTime = LockerSettings.getInstance()
                .getLastCleanTime();
        long lastClean = currentTime - cleanTime;
        if (lastClean < TimeUnit.HOURS.toMillis(1) || mList == null
                || mList.size() < 1) {
            return;
        }
        cleanProcesses(mList);

    }

    /**
     * Resets the stored last-clean time in LockerSettings.
     */
    private void resetProcessCheck(List<ProcessModel> mList) {
        LockerSettings.getInstance()
                .resetLastCleanTime();
    }

    /**
     * Passes the list to ProcessManager with a callback bound to this service.
     */
    private void cleanProcesses(List<ProcessModel> mList) {
        ProcessManager manager = ProcessManager.getInstance();
        manager.clean(mList, new ProcessCleanCallback(this));
    }
}
