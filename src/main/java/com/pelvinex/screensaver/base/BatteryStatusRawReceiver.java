/*
 * Turns raw system broadcasts for battery changes, screen on/off and an internal charge alarm into
 * charge-stage decisions, events and listener callbacks. A battery intent is validated and
 * compared with the last plugged/level/status triple. If it changed, it runs through full-charge
 * tracking, session bookkeeping, trickle-alarm setup and stage mapping, and the results go to
 * persisted config, the event bus and the optional listener. After a full charge while plugged,
 * either AlarmManager alarms or a self-rescheduling Handler send the alarm action back here, and
 * each tick adds one simulated trickle minute until the stage becomes done (6). register must run
 * first because it sets appContext and alarmManager. Many flags are static, so they are shared by
 * every instance in the process.
 */
package com.pelvinex.screensaver.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelvinex.AppLog;
import com.pelvinex.core.provider.BatteryDataProvider;
import com.pelvinex.core.service.PermanentService;
import com.pelvinex.core.ui.cover.ScreenActivityStatusManager;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.depend.OnScreenSaverBatteryChangedListener;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.pelvinex.sdk.event.BatteryChangedEvent;
import com.pelvinex.sdk.event.PluggedChangedEvent;
import com.pelvinex.sdk.event.ScreenStateEvent;
import com.drarivik.screensavernew.ScreenSaverController;

import java.util.ArrayList;

public class BatteryStatusRawReceiver extends BroadcastReceiver {
    /**
     * Optional callback; every use is null-checked, so leaving it unset only skips the
     * notifications.
     */
    OnScreenSaverBatteryChangedListener listener;

    Context appContext;
    static boolean receiverRegistered = false;
    /**
     * True until the formatted level is exactly 95 while plugged; reset on each unplug so the
     * 30-minute near-full timer starts once per plug session.
     */
    private boolean nearFullNotYetReached = true;
    /**
     * Simulated trickle minutes after full charge. Stage 3 holds while it is 0 to 9 and trickle is
     * not done; at 10 mapStatusToStage returns 6.
     */
    private static int trickleTimeLength = 0;
    /**
     * Time of the latest unplug, zeroed at the end of each plugged pass of updateTrickleState, so
     * only the first plugged intent after an unplug measures the gap.
     */
    private static long lastUnpluggedTime = System.currentTimeMillis();
    private int pluggedType;
    private long nearFullStartTime;
    private long lastCheckTime;
    /**
     * Time of an unplug seen while fullChargeReached was still true; the level workaround treats
     * later unplugged readings within 5 minutes of it as 100.
     */
    private long fullChargeStableSince;
    private long reconnectTime;
    /**
     * Fast-charge-done is announced once; cleared only by an unplug below 100.
     */
    private static boolean fastChargeDoneNotified = false;
    /**
     * Set when simulated trickle reaches stage 6; blocks further alarm starts until an unplug
     * below 100 clears it.
     */
    private static boolean trickleChargeDone = false;
    private static boolean abnormalStuckNotified = false;
    private static boolean abnormalNotFullNotified = false;
    /**
     * True from the first plugged intent at max level with CHARGING or FULL status, until an
     * unplug or a drop below max.
     */
    private static boolean fullChargeReached = false;
    /**
     * Set by startChargeSession when a plug arrives within 2 minutes of the stored unplug time,
     * and consumed by recordChargeSession or checkLowBatteryAlarm.
     */
    private boolean chargeResumed;
    /**
     * Upper-case model names whose devices get needsLevelWorkaround.
     */
    private static final ArrayList<String> unsupportedModels = new ArrayList<>();
    private static boolean trickleChargingActive = false;

    static {
        unsupportedModels.add("GT-S5830I");
        unsupportedModels.add("GT-S5830");
        unsupportedModels.add("G3");
        unsupportedModels.add("HERO");
        unsupportedModels.add("HERO200");
        unsupportedModels.add("XZD_HERO_CDMA");
        unsupportedModels.add("G6");
        unsupportedModels.add("LEGEND");
        unsupportedModels.add("HTC LEGEND");
        unsupportedModels.add("G12");
        unsupportedModels.add("DESIRE S");
        unsupportedModels.add("HTC DESIRE S");
        unsupportedModels.add("HD7");
        unsupportedModels.add("WILDFIRE S");
        unsupportedModels.add("HTC WILDFIRE S");
        unsupportedModels.add("HTC CHACHA A810B");
        unsupportedModels.add("GT-I9003");
        unsupportedModels.add("GT-I9003L");
        unsupportedModels.add("VIVO V2");
        unsupportedModels.add("U8860");
    }

    /**
     * -100 means no battery intent has been processed yet; the plug-change branch checks for it so
     * the first intent is not reported as a plug change.
     */
    private int lastPlugged = -100;
    private int lastBatteryLevel = -100;
    private int lastBatteryStatus = -100;
    private int batteryLevel;
    /**
     * Time the level last matched max while charging or full; zeroed when unplugged below max. The
     * trickle alarms and tick counts are measured from it.
     */
    private static long lastFullChargeTime;

    /**
     * When true, an unplug within 5 minutes of full charge reports 100, and alarm ticks while
     * plugged store level 100.
     */
    private boolean needsLevelWorkaround = false;

    public void register(Context context) {

        // The kept context comes from the platform manager; the given context is used only to
        // register and to obtain the AlarmManager.
        appContext = LockerPlatformManager.getInstance().getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(ChargeAlarmActions.ALARM_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.setPriority(1000);
        context.registerReceiver(this, filter);
        receiverRegistered = true;

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The model is upper-cased to match the list, but the manufacturer test is case-sensitive.
        if (unsupportedModels.contains(Build.MODEL.toUpperCase()) ||
                Build.MANUFACTURER.contains("motorola")) {
            needsLevelWorkaround = true;
        }

        // Runs after the model check, so these build markers override it and switch the workaround
        // back off.
        if (Build.MANUFACTURER.contains("MIUI") || Build.ID.contains("MIUI") || Build.MODEL.contains("MIUI")
                || Build.MANUFACTURER.contains("DXROM") || Build.ID.contains("DXROM") || Build.MODEL.contains("DXROM")) {
            needsLevelWorkaround = false;
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // 1 for screen on, 2 for screen off, 4 for a plug change, -1 otherwise. Battery intents
        // that are invalid or unchanged return early, so no dispatch task is posted for them.
        int dispatchCode = -1;
        // receive battery and screen intents,
        // or receive the alarm intent for simulating trickle charging.
        logTrace("action : " + intent.getAction());
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            ScreenSaverEventUtil.fireEvent(new ScreenStateEvent(true));
            ScreenSaverController.onScreenOn(context);
            dispatchCode = 1;
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int batteryLevel = intent.getIntExtra("level", 0);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            int batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            // Drops contradictory readings, e.g. plugged 0 with status CHARGING, or plugged AC
            // with status DISCHARGING.
            if (!isValidBatteryStatus(plugged, batteryStatus)) {
                Log.d("BatteryStatusRaw", "Invalid Battery Status, plugged:" + plugged + ", batteryStatus: " + batteryStatus);
                return;
            }
            logTrace("battery changed is plugged " + plugged + "  status " + batteryStatus);
            // Repeated identical intents are ignored, so all the logic below runs only when plug,
            // raw level or status changed.
            if (lastPlugged != plugged || lastBatteryLevel != batteryLevel || lastBatteryStatus != batteryStatus) {
                logTrace("last-plugged-" + lastPlugged + " plugged-" + plugged + " last-level-" + lastBatteryLevel + " level-" + batteryLevel
                        + " last-status-" + lastBatteryStatus + " status-" + batteryStatus);
                logDebug("BatteryStatusRaw", " 普通充电逻辑：batteryLevel = " + batteryLevel
                        + " mLastBatteryLevel = " + lastBatteryLevel
                        + "& plugged =  " + plugged
                        + "  mLastPlugged =  " + lastPlugged
                        + "& batteryStatus =" + batteryStatus
                        + " mLastBatteryStatus =" + lastBatteryStatus);

                // Fires only on a 0 to non-zero plug edge; on the first intent lastPlugged is
                // -100, so no replug is reported.
                if (lastPlugged == 0 && plugged != 0) {
                    if (null != listener) {
                        listener.onChargeReplug();
                    }
                }

                sendBatteryUpdateBroadcast();
                // The local batteryLevel stays raw and feeds the dedupe fields and
                // BatteryChangedEvent. This field holds the formatted level that the stage logic
                // uses.
                this.batteryLevel = batteryLevel;

                //计算电池level
                this.batteryLevel = BatteryStatusUtil.formatBatteryLevel(this.batteryLevel, plugged);
                BatteryStatusUtil.updateLastBatteryData(this.batteryLevel, plugged, batteryStatus);
                int maxLevel = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                maxLevel = BatteryStatusUtil.formatBatteryMaxLevel(maxLevel);
                //计算最大电池level

                //当前plug状态, 主要考虑plug从0与非0的变化
                pluggedType = plugged;
                // Must run before updateTrickleState: it reads fullChargeReached before an unplug
                // clears it, and it may raise the field level to 100, which the later steps see.
                updateFullChargeTracking(pluggedType);

                // Starts or records a charge session on plug edges only.
                onLevelChanged(plugged);

                if (listener != null) {
                    listener.onTotalBatteryStatus(pluggedType, this.batteryLevel, batteryStatus);
                }
                //根据当前Plug状态, 开启或结束充电alarm
                updateTrickleState(maxLevel, plugged, batteryStatus);
                int statues = updateChargeStage(batteryStatus, maxLevel);

                //mi note 充电中或满电时再次发送电量更新广播
                if (Build.MODEL.toLowerCase().contains("mi note")) {
                    // For models whose name matches the string above, charging or full events send
                    // the update broadcast a second time.
                    if (plugged != 0) {
                        if (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING || batteryStatus == BatteryManager.BATTERY_STATUS_FULL) {
                            sendBatteryUpdateBroadcast();
                        }
                    }
                }

                // A real plug change: record the time and level, fire PluggedChangedEvent and mark
                // the dispatch as 4.
                if (lastPlugged != -100 && lastPlugged != plugged) {
                    mLastChangeTime = System.currentTimeMillis();
                    mBatteryLevelSnapshot = BatteryStatusUtil.getBatteryLevel();
                    AppLog.log("电源状态变化：" + (plugged != 0 ? "插电" : "拔电"));
                    PermanentService.sendCancelRestart();
                    ScreenSaverEventUtil.fireEvent(new PluggedChangedEvent(plugged != 0));
                    BackgroundThread.post(new ChargeStatusTask(this));
                    dispatchCode = 4;
                    // The plug-in-without-unlock flag is cleared only when the cover is not
                    // showing.
                    if (!ScreenActivityStatusManager.isCoverShown()) {
                        BatteryStatusUtil.setPlugInWithoutUnlock(false);
                    }
                }
            } else {
                logTrace("all same, return");
                return;
            }

            ScreenSaverEventUtil.fireEvent(new BatteryChangedEvent(batteryLevel, plugged, batteryStatus));
            // The last-seen values are updated only after processing, so updateChargeStage could
            // still compare against the previous raw level.
            lastPlugged = plugged;
            lastBatteryLevel = batteryLevel;
            lastBatteryStatus = batteryStatus;

            BatteryRecordManager.refresh();
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            ScreenSaverEventUtil.fireEvent(new ScreenStateEvent(false));
            dispatchCode = 2;
        } else if (ChargeAlarmActions.ALARM_ACTION.equals(intent.getAction()) || (pluggedType != 0 && lastFullChargeTime != 0)) {
            //accept alarm time to update lasttime
            advanceTrickleCharge();
            //send broadcast to update dialog ui
            ScreenSaverEventUtil.fireEvent(new BatteryChangedEvent(BatteryStatusUtil.getBatteryIntent()));
            //handle alarm manager action from internal
            if (listener != null) listener.onSelfDefinedStatus();

            // The low-battery check runs on an alarm tick only when the stored stage is 6 and no
            // charge notification has been recorded yet.
            boolean hasNotified = LockerSettings.getInstance().isChargeNotified();
            if (BatteryDataProvider.getIns().getBatteryChangingStage() == 6 &&
                    !hasNotified) {
                checkLowBatteryAlarm();
            }
        }

        // Posted for screen events, for changed battery intents and for alarm ticks, each with the
        // code chosen above.
        com.pelvinex.core.mutual.BackgroundThread.post(new ReceiverDispatchTask(this, context, dispatchCode));
    }

    /**
     * Toggles trickleChargingActive only on edges. Plugging in starts a session, unplugging
     * records it, and repeated plugged or unplugged intents do nothing.
     */
    private void onLevelChanged(int pluggedType) {
        if (pluggedType == 0 && trickleChargingActive) {
            trickleChargingActive = false;
            recordChargeSession();
        } else if (pluggedType != 0 && !trickleChargingActive) {
            trickleChargingActive = true;
            startChargeSession();
        }
    }

    /**
     * Measures the time since the stored last stage time. Up to 10 minutes is ignored, over 9
     * hours counts as stage 3, anything else as stage 1. Example: a 2-hour session gives stage 1
     * and, if not yet notified and not a resumed charge, marks trickle started.
     */
    private void recordChargeSession() {
        long lastStageTime = LockerSettings.getInstance().getLastStageTime();
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - lastStageTime;
        LockerSettings.getInstance().getChargeLevel();

        if (duration <= 10 * 60 * 1000) {
            logDebug("BatteryStatusRaw", "return duration too short: " + duration);
        } else {
            int stage;
            if (duration > 9 * 60 * 60 * 1000) {
                stage = 3;
            } else {
                stage = 1;
            }

            LockerSettings.getInstance().setStageTime(currentTime);

            if (!LockerSettings.getInstance().isChargeNotified()) {
                long alarmTime = LockerSettings.getInstance().getLastAlarmTime();
                // A resumed charge that already has an alarm time only clears the resume flag and
                // leaves the stored stage alone.
                if (chargeResumed && alarmTime != 0) {
                    chargeResumed = false;
                } else {
                    if (restartChargeStage) {
                        restartChargeStage = false;
                        LockerSettings.getInstance().resetRestartStage();
                    }
                    if (stage == 3) {
                        LockerSettings.getInstance().markTrickleDone();
                    } else {
                        LockerSettings.getInstance().markTrickleStarted();
                    }
                    LockerSettings.getInstance().setLastStageStart(System.currentTimeMillis());
                }
            } else {
                if (chargeResumed) {
                    chargeResumed = false;
                }
                if (stage == 3) {
                    LockerSettings.getInstance().clearStageFlag();
                    LockerSettings.getInstance().markTrickleDone();
                }
            }
        }
    }

    /**
     * A plug within 2 minutes of the stored unplug time counts as resuming the previous session.
     * Example: unplug, then replug 90 s later keeps the earlier plugged start time, or sets it if
     * it was 0. Otherwise the start, check time and level snapshot are reset to now.
     */
    private void startChargeSession() {
        long stageStartTime = System.currentTimeMillis();
        long lastUnplugTime = LockerSettings.getInstance().getLastUnplugTime();
        if (stageStartTime - lastUnplugTime <= 2 * 60 * 1000) {
            chargeResumed = true;
            if (LockerSettings.getInstance().getPluggedStartTime() == 0) {
                LockerSettings.getInstance().setPluggedStartTime(stageStartTime);
            }
        } else {
            chargeResumed = false;
            LockerSettings.getInstance().setLastStageStart(0);
            LockerSettings.getInstance().setPluggedStartTime(stageStartTime);
            LockerSettings.getInstance().setLastCheckTime(stageStartTime);
            LockerSettings.getInstance().setBatterySnapshot(BatteryStatusUtil.getBatteryLevel());
        }
        LockerSettings.getInstance().setTrickleActive(false);
    }

    /**
     * Set when the low-battery check finds a level above 20; the next recorded session consumes it
     * and resets the stored restart stage.
     */
    private boolean restartChargeStage = false;
    /**
     * Time and formatted level captured at the last plug change.
     */
    private long mLastChangeTime = 0;
    private int mBatteryLevelSnapshot = 0;

    /**
     * Acts only when more than 10 minutes have passed since the stored stage time. At 20 or below
     * it stops charging, and unless this is a resumed charge with an alarm time, it marks trickle
     * active and stores now as the alarm time. Above 20 it flags a restart and marks trickle
     * started.
     */
    private void checkLowBatteryAlarm() {
        int currentLevel = LockerSettings.getInstance().getChargeLevel();
        long lastStageTime = LockerSettings.getInstance().getLastStageTime();
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastStageTime > 10 * 60 * 1000) {
            if (currentLevel <= 20) {
                long alarmTime = LockerSettings.getInstance().getLastAlarmTime();
                if (chargeResumed && alarmTime != 0) {
                    LockerSettings.getInstance().resetRestartStage();
                    LockerSettings.getInstance().stopCharging();
                } else {
                    LockerSettings.getInstance().stopCharging();
                    LockerSettings.getInstance().setTrickleActive(true);
                    LockerSettings.getInstance().setAlarmTime(currentTime);
                }
            } else {
                restartChargeStage = true;
                LockerSettings.getInstance().markTrickleStarted();
            }
        }
    }


    /**
     * Pre-process Battery data before use the data
     */
    private void updateFullChargeTracking(int plugged) {

        // Plugged 0 clears the abnormal flags, the near-full timer and, below 100, the done flags.
        // Plugged non-zero clears the unplug bookkeeping and runs the 95% stuck check.
        if (plugged == 0) {
            // unplugged clear abnormal charge flag
            abnormalStuckNotified = false;
            abnormalNotFullNotified = false;

            //未完成充满之前拔电流，则认为充电没充满.
            if (batteryLevel != 100) {
                trickleChargeDone = false;
                fastChargeDoneNotified = false;
            }

            if (fullChargeReached) {
                // fullChargeReached still holds its pre-unplug value here, because
                // updateTrickleState clears it later in the same intent.
                fullChargeStableSince = System.currentTimeMillis();
            }

            if (needsLevelWorkaround) {
                reconnectTime = System.currentTimeMillis();

                //在充满电后5分钟内拔掉电源的，可以认为电量都是100
                if (batteryLevel != 100 && fullChargeStableSince != 0 && reconnectTime - fullChargeStableSince < 5 * 60 * 1000) {
                    // Example: full charge seen at 10:00 with unplug, then an unplugged reading of
                    // 99 at 10:03 is reported as 100; at 10:06 it is not.
                    batteryLevel = 100;
                }
            }

            nearFullNotYetReached = true;
            nearFullStartTime = 0;

            lastCheckTime = 0;
        } else {
            reconnectTime = 0;
            fullChargeStableSince = 0;
            //电量达到95%的时候才开始计时
            if (batteryLevel == 95) {
                // Only a level of exactly 95 starts the timer. If the level skips 95,
                // nearFullStartTime stays 0 and the flag stays true, so the stuck check never
                // triggers.
                if (nearFullNotYetReached) {
                    nearFullNotYetReached = false;
                    nearFullStartTime = System.currentTimeMillis();
                }
            }

            lastCheckTime = System.currentTimeMillis();
            //如果当前电量不是100，并且距达到95%已超过30分钟
            if (lastCheckTime - nearFullStartTime > 30 * 60 * 1000) {
                // The timer flag guards the case where nearFullStartTime is 0. Example: 95 at
                // 10:00, still 98 at 10:31 while plugged: the level is forced to 100 and the stuck
                // notice fires once per unplug.
                if (batteryLevel != 100 && !nearFullNotYetReached) {
                    batteryLevel = 100;

                    if (!abnormalStuckNotified) {
                        if (listener != null) {
                            listener.onNotifyChargeAbnormalStuck();
                        }
                        abnormalStuckNotified = true;
                    }
                }
            }
        }
    }


    /**
     * Unplugging cancels the alarms and, if below max and not FULL, clears the full time and
     * trickle progress. Plugged at max with CHARGING or FULL records the full time, starts the
     * trickle alarms unless trickle is done, and announces fast-charge-done once.
     */
    private void updateTrickleState(int maxLevel, int plugged, int batteryStatus) {
        long time = System.currentTimeMillis();

        logTrace("is start alarm " + trickleTimeLength + "  plugged " + plugged + "  max " + batteryLevel + " level " + maxLevel + " battery status " + batteryStatus);
        if (plugged == 0) {
            lastUnpluggedTime = time;
            fullChargeReached = false;
            endChargingAlarm2(appContext);
            // Unplugging while at max or FULL keeps lastFullChargeTime and progress, so a quick
            // replug can continue the trickle count.
            if (batteryLevel < maxLevel && batteryStatus != BatteryManager.BATTERY_STATUS_FULL) {
                logDebug("BatteryStatusRaw", "设置 sAfterFullStartTime = 0;");
                logTrace("is start alarm battery level < max level");
                lastFullChargeTime = 0;
                trickleTimeLength = 0;
                BatteryConfigManager.getInstance(appContext).setTrickleStartTime(0);
            }
        } else {
            logTrace("is in plugged, battery status " + batteryStatus);
            if (batteryLevel == maxLevel && (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING || batteryStatus == BatteryManager.BATTERY_STATUS_FULL)) {

                lastFullChargeTime = time;
                fullChargeReached = true;
                if (!trickleChargeDone) {
                    long startTime = BatteryConfigManager.getInstance(appContext).getTrickleStartTime();
                    // A saved start time means the Handler path was running; its whole elapsed
                    // minutes become progress. Example: started 7 min 30 s ago gives 7.
                    if (startTime != 0) {
                        BatteryConfigManager.getInstance(appContext).setTrickleStartTime(0);
                        trickleTimeLength = (int) ((time - startTime) / (60 * 1000));
                        logTrace("----- trickle time ---- " + trickleTimeLength);
                    }
                    startChargingAlarm2(appContext);
                }
                if (!trickleChargeDone && fullChargeReached && !fastChargeDoneNotified) {
                    if (null != listener) {
                        listener.onShouldNotifyFastChargeDone();
                    }
                    fastChargeDoneNotified = true;
                }
            }
        }

        // Whole minutes since the last unplug. This is 0 on an unplugged pass, and on plugged
        // passes after the first it is ignored because lastUnpluggedTime is 0.
        int countTime = (int) ((time - lastUnpluggedTime) / (60 * 1000));
        logTrace("is start alarm " + trickleTimeLength + " " + batteryLevel + "  max is " + maxLevel + "  interval : " + countTime);

        // Progress resets when not at max, or when a replug came more than 5 minutes after the
        // unplug. Example: replug after 8 minutes resets it; after 3 minutes it is kept.
        if (batteryLevel != maxLevel || (countTime > 5 && lastUnpluggedTime != 0)) {
            trickleTimeLength = 0;
            logTrace("is start alarm reset trick time 0 battery level " + batteryLevel + " max " + maxLevel + "  interval " + countTime);
            BatteryConfigManager.getInstance(appContext).putTrickleTimeLength(trickleTimeLength);
        }

        if (plugged != 0) lastUnpluggedTime = 0;
    }

    /**
     * Non-null while the Handler-based ticking runs; null means it is stopped or was never
     * started.
     */
    private TrickleHandler trickleHandler = null;


    /**
     * Only starts within 10 minutes of lastFullChargeTime; later calls do nothing. The package
     * name picks AlarmManager alarms or the in-process Handler.
     */
    private void startChargingAlarm2(Context context) {
        logDebug("BatteryStatusRaw", "开启涓流充电闹钟 startChargingAlarm()");
        long startTime = System.currentTimeMillis();
        if (startTime - lastFullChargeTime < 10 * 60 * 1000) {
            Intent intent = new Intent(ChargeAlarmActions.ALARM_ACTION);
            if ("com.drarivik.kbatterydoctor".equals(context.getPackageName())) {
                // Request codes 0 and 1 keep the two PendingIntents distinct, so endChargingAlarm2
                // can cancel each one.
                PendingIntent pendingAlarm = PendingIntent.getBroadcast(context, 0, intent, 0);
                //一分钟的闹钟
                alarmManager.setRepeating(AlarmManager.RTC, startTime, 1 * 60 * 1000, pendingAlarm);
                pendingAlarm = PendingIntent.getBroadcast(context, 1, intent, 0);
                //满电后十分钟内剩余时间的闹钟
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime, 10 * 60 * 1000 - (startTime - lastFullChargeTime), pendingAlarm);
            } else {
                logTrace("start alarm " + (trickleHandler == null) + "  ");
                // Only the first call starts the Handler; repeat calls while it runs leave the
                // existing schedule alone.
                if (trickleHandler == null) {
                    trickleHandler = new TrickleHandler(context);
                    // One immediate tick, then message 0 repeats every minute; message 1 fires
                    // when the 10 minutes after full charge are up.
                    trickleHandler.sendEmptyMessage(0);
                    long delay = 10 * 60 * 1000 - (startTime - lastFullChargeTime);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    // The delay is at most 600000 ms, so it fits in arg1.
                    msg.arg1 = (int) delay;
                    trickleHandler.sendMessageDelayed(msg, delay);
                    BatteryConfigManager.getInstance(appContext).setTrickleStartTime(startTime);
                }
            }
        }

    }




    private AlarmManager alarmManager;

    /**
     * Cancels whichever tick mechanism this package uses, then asks the listener to clear the
     * fast-charge notification, which happens on every unplugged intent too.
     */
    private void endChargingAlarm2(Context context) {
        logDebug("BatteryStatusRaw", "endChargingAlarm()");
        logTrace("end charging alrm");
        if ("com.drarivik.kbatterydoctor".equals(context.getPackageName())) {
            // Fetched lazily as well, for the case where register has not set it.
            if (alarmManager == null) {
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            }
            if (alarmManager != null) {
                Intent intent = new Intent(ChargeAlarmActions.ALARM_ACTION);
                PendingIntent pendingAlarm = PendingIntent.getBroadcast(context, 0, intent, 0);
                try {
                    alarmManager.cancel(pendingAlarm);
                } catch (Exception e) {
                }
                pendingAlarm = PendingIntent.getBroadcast(context, 1, intent, 0);
                try {
                    alarmManager.cancel(pendingAlarm);
                } catch (Exception e) {
                }
            }
        } else {
            logTrace("end chrging alrm handler is null : " + (trickleHandler == null));
            if (trickleHandler != null) {
                trickleHandler.removeMessages(0);
                trickleHandler.removeMessages(1);
                // Dropped so the next full charge creates a fresh Handler.
                trickleHandler = null;
            }
        }
        if (listener != null) {
            listener.onShouldClearFastChargeNotification();
        }
    }


    /**
     * 进行充电的相关处理，根据其充电状态值和充电的百分比，进行充电状态 进行划分.
     *
     * @param batteryStatus
     * @param maxLevelAmount
     * @return 1: 慢充, 2: 快充, 3: 涓流, 6: 完成
     */
    private int updateChargeStage(int batteryStatus, int maxLevelAmount) {
        // The status is normalized before mapping, in this order: FULL below max becomes CHARGING,
        // CHARGING after full becomes FULL, and a drop from max cancels the alarms and forces
        // CHARGING.
        int newStatues = batteryStatus;
        logTrace("update " + batteryStatus + "  max " + maxLevelAmount + "  last " + lastBatteryLevel + " level " + batteryLevel);

        //满电状态但电量未达到最大值时，视为充电状态
        if (batteryStatus == BatteryManager.BATTERY_STATUS_FULL &&
                batteryLevel != maxLevelAmount) {
            newStatues = BatteryManager.BATTERY_STATUS_CHARGING;
        }
        //依然涓流充电 防止电池震动
        if (newStatues == BatteryManager.BATTERY_STATUS_CHARGING &&
                fullChargeReached) {
            // Once full, a later CHARGING report is still treated as FULL, so the stage does not
            // flip back and forth.
            newStatues = BatteryManager.BATTERY_STATUS_FULL;
        }

        //从满电到充电状态,电池震动
        if (lastBatteryLevel == maxLevelAmount && batteryLevel != maxLevelAmount) {
            // The previous raw level equalled max but the formatted level no longer does, so the
            // full state is abandoned and the trickle alarms stop.
            fullChargeReached = false;
            endChargingAlarm2(appContext);
            newStatues = BatteryManager.BATTERY_STATUS_CHARGING;
        }
        if (newStatues == BatteryManager.BATTERY_STATUS_FULL && null != listener) {
            listener.onReportAvailableTime();
        }
        logTrace("update statues " + newStatues);
        return mapStatusToStage(newStatues);
    }

    /**
     * CHARGING maps to 1 at 80 or below, otherwise 2. FULL maps to 3 while trickle is 0 to 9 and
     * not done, otherwise 6. Any other status maps to 0. Every call persists the stage and
     * refreshes the remaining-time estimate.
     */
    private int mapStatusToStage(int statues) {
        int stage = 0;
        switch (statues) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                if (batteryLevel <= 80) {
                    stage = 1;
                } else {
                    stage = 2;
                }
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                // Example: after 10 ticks trickleTimeLength is 10, so this fails and the stage
                // becomes 6.
                if ((trickleTimeLength < 10) && (trickleTimeLength >= 0) && !trickleChargeDone) {
                    logTrace("set stage charge  " + trickleTimeLength);
                    stage = 3;
                } else {
                    logTrace("set stage done");
                    stage = 6;
                    if (listener != null) {
                        listener.onChargeStageDone();
                    }
                }
                break;
        }

        BatteryConfigManager.getInstance(appContext).putChargeStage(stage);
        RemainTimeUtil.getCurrentRemainTime(appContext);

        if (listener != null) {
            listener.onRecordChargeInfo(String.valueOf(stage) + "\r\n");
        }
        return stage;
    }


    /**
     * Runs on each alarm tick. It adds one trickle minute once at least a minute has passed since
     * full charge, persists the count and maps a FULL status. The first time the stage reaches 6
     * it finishes trickle and stops the alarms.
     */
    private void advanceTrickleCharge() {
        logDebug("BatteryStatusRaw", "处理涓流充电逻辑 handleTrickleProcess()");
        //当前时间
        long time = System.currentTimeMillis();
        logTrace("trick  1 " + trickleTimeLength);
        // Out-of-range values restart the count at 0; exactly 10 is kept, so the next FULL mapping
        // gives stage 6.
        if (trickleTimeLength > 10 || trickleTimeLength < 0) {
            trickleTimeLength = 0;
        }
        logTrace("trick  2 " + trickleTimeLength);
        // Uses lastFullChargeTime, so a tick less than a minute after full charge does not add
        // progress.
        int count = (int) ((time - lastFullChargeTime) / (60 * 1000));

        if (count >= 1) {
            trickleTimeLength = trickleTimeLength + 1;
            logDebug("BatteryStatusRaw", "更新涓流充电时长 sTrickleTimeLength=" + trickleTimeLength);
        } else {
            logDebug(
                    "BatteryStatusRaw",
                    "还差【" + (60 - ((time - lastFullChargeTime) / 1000)) + "秒】可以开始用广播模拟涓流"
            );
        }
        logTrace("trick  3 " + trickleTimeLength);
        BatteryConfigManager.getInstance(appContext).putTrickleTimeLength(trickleTimeLength);
        if (needsLevelWorkaround) {
            //如果当前是充电状态, 将电量记为满电
            if (pluggedType != 0) {
                BatteryStatusUtil.updateLastBatteryLevel(100);
            }
        }
        // Always mapped as FULL, whatever the last real status was.
        int statues = mapStatusToStage(BatteryManager.BATTERY_STATUS_FULL);
        logTrace("trick stage " + statues + " is notify " + trickleChargeDone);
        // trickleChargeDone makes completion run once per charge; only an unplug below 100 clears
        // it.
        if (statues == 6 && !trickleChargeDone) {
            logDebug("BatteryStatusRaw", "涓流充电完成！");
            //涓流模拟完成的回调
            if (listener != null) {
                listener.onTrickleChargeDone();
            }
            BatteryConfigManager.getInstance(appContext).setTrickleStartTime(0);
            endChargingAlarm2(appContext);
            trickleChargeDone = true;
            // Finishing trickle below 100 sends the not-full abnormal notice once per unplug.
            if (100 != batteryLevel && !abnormalNotFullNotified) {
                if (null != listener) {
                    listener.onNotifyChargeAbnormalNotFull();
                }
                abnormalNotFullNotified = true;
            }
        }
    }


    /**
     * Does nothing before register sets appContext; the broadcast is limited to this app's
     * package.
     */
    void sendBatteryUpdateBroadcast() {
        if (appContext == null) return;
        Intent updateIntent = new Intent();
        updateIntent.putExtra("screen_lock_data_update", "battery");
        updateIntent.setAction("com.cmcm.screensaver.update_data_battery");
        updateIntent.setPackage(appContext.getPackageName());
        appContext.sendBroadcast(updateIntent);
    }


    /**
     * Uses the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates it, which is the thread running onReceive.
     */
    private class TrickleHandler extends Handler {
        private Context appContext;

        TrickleHandler(Context context) {
            appContext = context.getApplicationContext();
        }

        @Override
        public void handleMessage(Message msg) {
            logTrace("trick handler " + msg.what);
            switch (msg.what) {
                // Message 0 sends the alarm action and requeues itself one minute later.
                case 0:
                    Intent newIntent = new Intent(ChargeAlarmActions.ALARM_ACTION);
                    appContext.sendBroadcast(newIntent);
                    sendEmptyMessageDelayed(0, 60 * 1000);
                    break;
                // Message 1 sends the alarm action at the 10-minute mark, then queues a further
                // message 0 after the same delay.
                case 1:
                    newIntent = new Intent(ChargeAlarmActions.ALARM_ACTION);
                    appContext.sendBroadcast(newIntent);
                    sendEmptyMessageDelayed(0, msg.arg1);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }

        }

    }

    private void logDebug(String tag, String msg) {
        LockerPlatformManager.getInstance().getLockerLogger().debug(tag, msg);
    }

    private void logTrace(String msg) {

    }

    /**
     * Rejects plug/status pairs that contradict each other; unknown statuses are accepted either
     * way.
     */
    private boolean isValidBatteryStatus(int plugged, int batteryStatus) {
        if (plugged == 0) {
            return !(batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING
                    || batteryStatus == BatteryManager.BATTERY_STATUS_FULL);
        } else {
            return !(batteryStatus == BatteryManager.BATTERY_STATUS_DISCHARGING
                    || batteryStatus == BatteryManager.BATTERY_STATUS_NOT_CHARGING);
        }
    }

}
