/*
 * Process-wide singleton that holds the locker's environment dependencies. initScreenSaver stores
 * the shared screen-saver dependency and prefixes the screen-saver action with the package name.
 * It queues ScreenSaverInitTask on the background thread and, when app-filter merging is enabled,
 * posts AppFilterTask to the caller's handler. The pinyin converter, the locker mediator and the
 * battery-usage dependency are created on first request, each under its own lock object. The
 * lifecycle and share dependencies are plain fields that return null until they are set.
 */
package com.pelvinex.sdk.env;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alterel.pluginscommonlib.ContextHolder;
import com.cm.plugin.locker.HanziToPinyinImpl;
import com.cm.plugin.locker.PhoneModulesBatteryUsageDependImpl;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.util.ChargeStatistics;
import com.pelvinex.screensaver.base.BatteryStatusRawReceiver;
import com.pelvinex.screensaver.base.ScreenSaverIntents;
import com.pelvinex.sdk.conflict.IScreenSaverConflictor;
import com.pelvinex.sdk.depend.ILockerAction;
import com.pelvinex.sdk.depend.ILockerLifeCycle;
import com.pelvinex.sdk.depend.IPhoneModulesBatteryUsageDepend;
import com.pelvinex.sdk.depend.IScreenSaverShareDepend;
import com.pelvinex.sdk.depend.KLockerMediator;
import com.pelvinex.sdk.log.ILockerEnvFactory;
import com.pelvinex.sdk.log.ILockerLogger;
import com.pelvinex.sdk.tools.IHanziToPinyin;

public class LockerPlatformManager {

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile LockerPlatformManager platformEnvManager = null;
    private Context mEnvContext = null;
    private ILockerLogger mLockerLogger = null;
    private IHanziToPinyin mHanziToPinyin = null;
    private ILockerEnvFactory mLockerEnvFactory = null;
    private IScreenSaverConflictor mScreenSaverConflictor = null;
    private IScreenSaverShareDepend mScreenSaverShareDepend = null;
    private ILockerAction mLockerMediator = null;
    private IPhoneModulesBatteryUsageDepend mPhoneModulesBatteryUsageDepend = null;
    private ILockerLifeCycle mLockerLifeCycle = null;
    private Object mEnvFactoryLock = new Object();
    private Object mPinyinLock = new Object();
    private Object mScreenSaverConflictorLock = new Object();
    private Object mMediatorLock = new Object();
    private Object mUsageDependLock = new Object();

    /**
     * Written by ScreenSaverInitTask on the background thread when it creates and registers the
     * receiver; it is null before that task runs.
     */
    BatteryStatusRawReceiver sRawBatteryStatusReceiver = null;
    
    private LockerPlatformManager() {

    }

    public static LockerPlatformManager getInstance() {
        if (platformEnvManager == null) {
            synchronized (LockerPlatformManager.class) {
                if (platformEnvManager == null) {
                    platformEnvManager = new LockerPlatformManager();
                }
            }
        }
        return platformEnvManager;
    }

    public void initScreenSaver(IScreenSaverShareDepend depend) {
        mScreenSaverShareDepend = depend;
        final Context applicationContext = getApplicationContext();
        // 给屏保的 action 加上包名前缀
        ScreenSaverIntents.sActionName = applicationContext.getPackageName() + ScreenSaverIntents.sActionName;
        BackgroundThread.post(new ScreenSaverInitTask(this, applicationContext));
        ChargeStatistics sta = ChargeStatistics.getInstance();
        if (sta.getOriginScreenSaverStatus()) {
            sta.setScreenSaverEnable(true);
        }
        if (sta.isAppFilterMergeEnabled()) {
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one. The filter task then runs 800 ms later on that thread.
            new Handler().postDelayed(new AppFilterTask(this), 800);
        }
    }

    /**
     * Returns a fresh logger on every call, and that logger discards every message.
     */
    public ILockerLogger getLockerLogger() {
        return new NoOpLockerLogger(this);
    }

    public Context getApplicationContext() {
        return ContextHolder.getContext();
    }

    // 获取拼音
    public String getPinYin(String pinYinStr) {
        String strPinYin = "";
        // Null or empty input returns an empty string without creating the converter.
        if (TextUtils.isEmpty(pinYinStr)) {
            return strPinYin;
        }

        // Only the lazy creation is guarded. The conversion itself runs outside the lock on the
        // shared converter.
        synchronized (mPinyinLock) {
            if (mHanziToPinyin == null) {
                mHanziToPinyin = new HanziToPinyinImpl();
            }
        }
        strPinYin = mHanziToPinyin.getPinYin(pinYinStr);

        return strPinYin;
    }

    public ILockerAction getLockerMediator() {
        synchronized (mMediatorLock) {
            if (mLockerMediator == null) {
                mLockerMediator = new KLockerMediator();
            }
            return mLockerMediator;
        }
        
    }


    /**
     * Created lazily while holding both the instance monitor and mUsageDependLock, so concurrent
     * first calls get the same object.
     */
    public synchronized IPhoneModulesBatteryUsageDepend  getPhoneModulesBatteryUsageDepend() {
        synchronized (mUsageDependLock) {
            if (mPhoneModulesBatteryUsageDepend == null) {
                mPhoneModulesBatteryUsageDepend = new PhoneModulesBatteryUsageDependImpl();
            }
            return mPhoneModulesBatteryUsageDepend;
        }
    }

    public IScreenSaverShareDepend getScreenSaverShareDepend() {
        return mScreenSaverShareDepend;
    }

    public void setLockerLifeCycle(ILockerLifeCycle lifeCycle) {
        mLockerLifeCycle = lifeCycle;
    }


    public ILockerLifeCycle getLockerLifeCycle() {
        return mLockerLifeCycle;
    }
        

}
