/*
 * Implements ILockerAction by turning launch requests into either the screen saver activity or the
 * locker cover, and stores the last launch reason and the screen-on way. launchLockerWithUFO and
 * launchLocker both pass through LaunchGuard, which can block a reason unless it is bypassed.
 * launchLocker records the reason and the application context before startLockerOrScreenSaver
 * chooses the screen saver or cover path. Either launch method clears the guide notification once
 * it gets past the guard, and unLock hands off to CoverController only while the cover is showing.
 */
package com.pelvinex.sdk.depend;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.AppLog;
import com.pelvinex.core.event.plug.PlugLaunchReporter;
import com.pelvinex.core.event.plug.ScreenSaverEvents;
import com.pelvinex.core.launch.ActivityLauncher;
import com.pelvinex.core.receiver.PlugStateHolder;
import com.pelvinex.core.settings.KLockerGuideTransitActivity;
import com.pelvinex.core.ui.cover.CoverController;
import com.pelvinex.core.ui.cover.CoverStatusManager;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.ui.cover.ScreenActivityStatusManager;
import com.pelvinex.core.ui.cover.widget.KNotifyTransitActivity;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.core.util.LaunchGuard;
import com.pelvinex.core.util.UfoHelper;
import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.sdk.application.LockerDataManager;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.cms.plugin.locker.ui.PelviNexActivity;
import com.drarivik.screensavernew.LockerSdkScreenSaver2Activity;

public class KLockerMediator implements ILockerAction{
    private Context context;

    /**
     * Starts as LAUNCH_FROM_UNKNOWN, which isScreenSaverReason treats as not a screen saver
     * reason, and is overwritten by every launchLocker call.
     */
    private int launchReason = LAUNCH_FROM_UNKNOWN;
    /**
     * Stays at the int default 0, the same value as SCREEN_ON_BY_CHARGING, until setScreenOnWay is
     * called.
     */
    private int screenReason;

    @Override
    public void setLaunchReason(int reason){
        this.launchReason = reason;
    }

    @Override
    public boolean isScreenSaverReason(){
        // Eleven reasons count as screen saver reasons; LAUNCH_FROM_PLUGIN_OFF is not among them,
        // which is why startLockerOrScreenSaver checks it separately.
        return launchReason == LAUNCH_FROM_ARROW
                || launchReason == LAUNCH_FROM_SETTING_SCREENSAVER
                || launchReason == LAUNCH_FROM_PLUGGED
                || launchReason == LAUNCH_FROM_RESULT_VIEW
                || launchReason == LAUNCH_FROM_SCREEN_SAVER_BTN
                || launchReason == LAUNCH_FROM_SCREEN_SAVER_NOTIFY
                || launchReason == LAUNCH_FROM_SCREEN_BATTERY_CHARGING_NOTIFY
                || launchReason == LAUNCH_FROM_BATTERY_CHARGING
                || launchReason == LAUNCH_FROM_MAIN_SETTING
                || launchReason == LAUNCH_FORM_DRAIN_FAST_GUIDE
                || launchReason == LAUNCH_FROM_ARROW_BTN;
    }

    @Override
    public int getLaunchReason() {
        return launchReason;
    }

    @Override
    public void launchLockerWithUFO(boolean force, int reason) {

        // The report and the PelviNexActivity start happen before the guard check, so they run
        // even when LaunchGuard blocks the reason.
        PlugLaunchReporter.dispatch(1);
        PelviNexActivity.start(LockerDataManager.getInstance().getContext(), 1);
        if(!LaunchGuard.shouldBlock(reason) || LaunchGuard.isBypassed()) {
            //插拔电锁屏
            if (force && UfoHelper.isUfoEnabled()) {
                LockerService.forceCleanMemory(LockerDataManager.getInstance().getContext(), reason);
            } else {
                launchLocker(true, reason);
            }
            cancelLockerGuideNotify();
        }
    }

    /**
     * 清除锁屏引导类型的通知
     */
    private void cancelLockerGuideNotify() {
        NotificationManager manager = (NotificationManager) LockerPlatformManager.getInstance().getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(140);
    }

    @Override
    public int launchLocker(boolean force, int reason) {
        DebugLog.info("KLockerMediator", "KLockerMediator::launchLocker, force:" + force + ", reason:" + reason);
        // The reason and context are stored first because startLockerOrScreenSaver reads the
        // context field, and isScreenSaverReason reads launchReason.
        launchReason = reason;
        context = LockerPlatformManager.getInstance().getApplicationContext();
        if(!LaunchGuard.shouldBlock(reason) || LaunchGuard.isBypassed()) {
            if (force) {
                startLockerOrScreenSaver(reason);
                // The plug flag is set only for a plugged launch while ActivityLauncher reports
                // the context as active; other reasons leave it untouched.
                if (launchReason == LAUNCH_FROM_PLUGGED && ActivityLauncher.isActive(context)) {
                    PlugStateHolder.sLockedOnPlug = true;
                }
            } else {
                AppLog.log("无悬浮窗权限启动屏保，启动LockerService");
                LockerService.start(context);
            }
            cancelLockerGuideNotify();
        }

        // Always returns 0, whether or not the guard blocked the launch.
        return 0;
    }

    /**
     * 启动锁屏或屏保
     */
    private void startLockerOrScreenSaver(int reason) {
        // The screen saver path is taken when the mediator registered with LockerPlatformManager
        // reports a screen saver reason, or for a plug-off launch; every other reason shows the
        // cover through LockerService.
        if ((LockerPlatformManager.getInstance().getLockerMediator().isScreenSaverReason() || reason == ILockerAction.LAUNCH_FROM_PLUGIN_OFF)) {
            if (reason == ILockerAction.LAUNCH_FROM_ENABLE_BOSST_CHARGE_BOTH_LOCK_SCREEN_OFFER) {
                ScreenSaverEvents.onBoostChargeOffer();
            } else {
                ScreenSaverEvents.onScreenSaverStart();
            }
            // A plug-off launch with the cover already active returns here, leaving the cover as
            // it is and starting no screen saver; other reasons send event 69 to the cover
            // controller first.
            if (CoverStatusManager.isCoverActive()) {
                if (reason == ILockerAction.LAUNCH_FROM_PLUGIN_OFF) { // 插拔电事件进入屏保不在切换至屏保状态，直接return不做处理
                    return;
                }
                CoverController.getInstance().handleEvent(69, null);
            }
            // The screen saver activity is launched only when ScreenActivityStatusManager does not
            // report an active cover.
            if(!ScreenActivityStatusManager.isCoverActive()){
                AppLog.log("LockerSdkScreenSaver2Activity NOT SHOWN");
                LockerSdkScreenSaver2Activity.launchScreenSaver(LockerApplication.getAppContextWrapper(),reason, true);
            }
        } else {
            LockerService.showCoverForReason(context, reason);
        }
    }

    @Override
    public int unLock(int requestCode, Runnable privateData) {
        // Does nothing while no cover is showing; the return value is 0 either way.
        if (CoverController.getInstance().isShowing()) {
            CoverController.getInstance().unlock(requestCode, privateData, false, false);
        }
        return 0;
    }

    @Override
    public void startLockerGuideTransitActivity(Context activityContext, int from, boolean hasPassword) {
        KLockerGuideTransitActivity.start(activityContext, from, hasPassword);
    }

    @Override
    public void startNotifyTransitActivity(Context activityContext, int requestCode, String packageName, String label) {
        KNotifyTransitActivity.launchWithLabel(activityContext, requestCode, packageName, label);
    }

    @Override
    public Intent getLockerMainSettingIntent(Context context) {
        return new Intent(context, PelviNexActivity.class);
    }

    @Override
    public int getScreenOnWay() {
        return screenReason;
    }

    /**
     * 设置亮屏方式
     */
    @Override
    public void setScreenOnWay(int reason) {
        this.screenReason = reason;
    }
}
