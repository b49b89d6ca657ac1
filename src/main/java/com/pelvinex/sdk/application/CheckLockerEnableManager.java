/*
 * Runs a repeating check of locker state. startTask registers an AlarmActionLReceiver for
 * ACTION_CHECK and schedules the first alarm after FIRST_DELAY. Each alarm broadcast makes the
 * receiver call check(), which refreshes the config, guide-validity and permission flags in
 * LockerSettings and then schedules the next alarm ALARM_INTERVAL later, so the cycle continues
 * only while each check reaches its end. The singleton keeps the Context passed to the first
 * getInstance call and uses it for every registration and alarm.
 */
package com.pelvinex.sdk.application;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cm.plugin.locker.guide.GuideValidChecker;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.permission.ui.state.PermissionState;

public class CheckLockerEnableManager {

  private static final String TAG = CheckLockerEnableManager.class.getSimpleName();

  /**
   * 3 hours between checks: 3 * 60 * 60 * 1000 = 10,800,000 ms.
   */
  private static final long ALARM_INTERVAL = 3 * 60 * 60 * 1000L;

  private static final long FIRST_DELAY = 5 * 1000L;
  // 广播的Action

  private static final String ACTION_CHECK = "com.alterel.security_cn.ACTION_CHECK";

  private static CheckLockerEnableManager sInstance = null;
  private Context mContext = null;
  private AlarmActionLReceiver mAlarmActionReceiver = null;
  /**
   * Guards startTask so that the receiver is registered and the first alarm is set only once per
   * instance.
   */
  private boolean mHasStartTask = false;

  private CheckLockerEnableManager(Context context) {
    mContext = context;
  }

  public synchronized static CheckLockerEnableManager getInstance(Context context) {
    if (sInstance == null) {
      sInstance = new CheckLockerEnableManager(context);
    }
    return sInstance;
  }

  public void startTask() {
    if (!mHasStartTask) {
      mHasStartTask = true;

      // 注册一个广播并且开启定时器
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(ACTION_CHECK);
      mAlarmActionReceiver = new AlarmActionLReceiver(this);
      mContext.registerReceiver(mAlarmActionReceiver, intentFilter);

      setNextAlarm(FIRST_DELAY);
    }
  }

  final void check() {
    boolean isLockerConfigOn = LockerConfiger.isLockerConfigOn();
    LockerSettings.getInstance().setLockerConfigOn(isLockerConfigOn);
    LockerSettings.getInstance().setLastCheckTime(System.currentTimeMillis());
    updateLockerGuideValid();

    boolean haveUsagePermission = PermissionState.hasPermission(1);
    boolean haveAccessPermission = PermissionState.hasPermission(2);
    LockerSettings.getInstance().setUsagePermission(haveUsagePermission);
    LockerSettings.getInstance().setAccessibilityPermission(haveAccessPermission);

    boolean isLockerStartedByLauncher = PermissionState.hasPermission(7);
    LockerSettings.getInstance().setStartedByLauncher(isLockerStartedByLauncher);
    // Re-arming here is what makes the check periodic; if an earlier step throws, no further alarm
    // is set.
    setNextAlarm(ALARM_INTERVAL);
  }

  /**
   * 在后台线程更新锁屏引导是否有效
   */
  public static void updateLockerGuideValidAsyn() {
    BackgroundThread.post(new GuideValidTask());
  }

  final void updateLockerGuideValid() {
    // check() calls this directly on the thread that delivers the broadcast, which is the main
    // thread for a receiver registered without a Handler.
    boolean isLockerGuideValid = GuideValidChecker.getInstance(mContext).isGuideValid();
    LockerSettings.getInstance().setLockerGuideValid(isLockerGuideValid);
  }

  /**
   * Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
   * AlarmManager.set replaces the earlier alarm instead of adding a second one. RTC fires on
   * wall-clock time and does not wake a sleeping device. Any exception is swallowed, which leaves
   * no alarm pending and ends the cycle.
   */
  private void setNextAlarm(long delay) {
    AlarmManager alarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    Intent nextAlarm = new Intent();
    nextAlarm.setAction(ACTION_CHECK);
    try {
      PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, nextAlarm,
          PendingIntent.FLAG_UPDATE_CURRENT);
      alarm.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pendingIntent);
    } catch (Exception e) {
    }
  }
}
