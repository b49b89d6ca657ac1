/*
 * Process-wide singleton that starts the locker's data layer. The constructor runs init with the
 * application context wrapper. init schedules the binder work one second later on
 * BackgroundThread, records first-start and first-install times on the calling thread, and then
 * starts a new thread with SyncInitTask. AsyncInit sets up the image loader, restores the system
 * screen-off timeout, registers MonitorManager and may launch the locker just after boot. unInit
 * undoes only the monitor registration.
 */
package com.pelvinex.sdk.application;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import com.cm.plugin.locker.status.LockerStatus;
import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.env.monitor.MonitorManager;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.sync.binder.BinderConnector;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Locale;

public class LockerDataManager {
  private static LockerDataManager theApp;
  /**
   * Static and set only by init, so getContext returns null when the application context wrapper
   * was null.
   */
  static Context sContext = null;

  private Handler mHandler = null;
  private final String TAG = "LockerDataManager";
  private Locale mPhoneLocale = null;


  public static synchronized LockerDataManager getInstance() {
    if (theApp == null) {
      theApp = new LockerDataManager();
    }

    return theApp;
  }

  private LockerDataManager() {
    init(LockerApplication.getAppContextWrapper());
  }

  private void init(Context context) {
    // With a null context nothing is initialised, but the singleton instance is still created.
    if (context != null) {
      sContext = context;
      safetyInitConnectBinder();
      syncInit(context);
    }
  }

  /**
   * Field initialisers run before the constructor body, so this runnable already exists when the
   * constructor calls init and safetyInitConnectBinder posts it.
   */
  private Runnable safetyInitConnectBinderRunable = new SafetyInitBinderTask(this);

  final void safetyInitConnectBinder() {
    Log.d("locker2", "safetyInitConnectBinder now!");
    // Delays the runnable's work by 1000 ms on BackgroundThread, so the constructor returns
    // without waiting for it. Each call posts the runnable again.
    BackgroundThread.postDelayed(safetyInitConnectBinderRunable, 1000);
  }

  final void initConnectBinder(Context context) {
    BinderConnector binderConnector = new BinderConnector(
        new BinderConnectListener(this));
    binderConnector.connect(context);

  }

  public Context getContext() {
    return sContext;
  }

  private static void initImageLoader(Context context) {
    ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
        context);
    // Priority 3 is below the normal Java thread priority of 5.
    config.threadPriority(3);
    ImageLoader.getInstance().init(config.build());
  }

  private void syncInit(Context context) {
    if (LockerStatus.isStartRecordEnabled()) {
      ServiceConfigManager.getInstanse(context).recordNowVersionFirstStartTime();//升级后的第一次启动时间
    }

    if(LockerStatus.isStartRecordEnabled()){
      // A stored value of 0 means no install time has been recorded yet, so the time is written
      // once and later starts keep the first value.
      if (ServiceConfigManager.getInstanse(context).getFirstInstallTime() == 0) {
        ServiceConfigManager.getInstanse(context).setFirstInstallTime(System.currentTimeMillis());
      }
    }

    (new Thread(new SyncInitTask(this, context))).start();
  }

  final void AsyncInit(Context context) {
    initImageLoader(context);
    recoverySystemScreenOffTimeout(context);
    MonitorManager.getInstance().register(context);

    // 开机一分钟内做一次保底拉起
    if (LockerStatus.isBootLaunchEnabled()) {

      long bootTime = SystemClock.uptimeMillis();
      // uptimeMillis counts from boot and excludes deep sleep. The launch happens only if this
      // runs within the first 60,000 ms of awake time and the locker is enabled: at 45,000 ms it
      // launches, at 70,000 ms it does not.
      if (bootTime < 60 * 1000 && LockerSettings.getInstance().isLockerEnabled()) {
        LockerPlatformManager.getInstance().getLockerMediator().launchLocker(true, 1022);
        ServiceConfigManager.getInstanse(context).setLockerBootStartTag(System.currentTimeMillis());
      }
    }
  }

  /**
   * 恢复因锁屏软件改变的系统锁屏时间
   */
  private void recoverySystemScreenOffTimeout(Context context) {
    //读取先前存储的默认系统锁屏时间
    int defauleTimeOut = ServiceConfigManager.getInstanse(context).getSysScreenOffTimeout();
    //根据存储的系统锁屏初始时间做恢复操作
    if (defauleTimeOut != ServiceConfigManager.SYS_SCREEN_OFF_TIMEOUT_UNKNOWN) {
      //获取锁屏的数据库配置
      ContentResolver resolver = context.getContentResolver();
      //读取的数据库默认锁屏数值
      final int lockerTimeout = (Settings.System.getInt(resolver, "screen_off_timeout", 60 * 1000));
      //当前为30s时恢复
      if (lockerTimeout == 30 * 1000) {
        // Only an exact 30,000 ms value is treated as one to restore. With a stored 120,000 and a
        // current 30,000, the setting goes back to 120,000; with a current 45,000, nothing is
        // written.
        try {
          Settings.System.putInt(resolver, "screen_off_timeout", defauleTimeOut);
        } catch (Throwable e) {
          // Returning before the reset keeps the stored timeout, so the restore is tried again on
          // the next call.
          return;
        }
      }
      // Clearing the stored value makes the restore happen at most once, and this runs even when
      // no write was needed.
      ServiceConfigManager.getInstanse(context).setSysScreenOffTimeout(ServiceConfigManager.SYS_SCREEN_OFF_TIMEOUT_UNKNOWN);
    }
  }

  public void unInit(Context context) {
    MonitorManager.getInstance().unregister();
  }


  public Locale GetPhoneLocale(Context context) {
    // Falls back to the locale in the resources' configuration whenever mPhoneLocale is null.
    return mPhoneLocale == null ? context.getResources().getConfiguration().locale : mPhoneLocale;
  }

  /**
   * Synchronized lazy creation gives a single Handler on the main looper, whichever thread calls
   * first. Context arguments on later calls are ignored.
   */
  public synchronized Handler getHandler(Context context) {
    if (mHandler == null) {
      Looper myLooper = context.getMainLooper();
      mHandler = new Handler(myLooper);
    }
    return mHandler;
  }

}
