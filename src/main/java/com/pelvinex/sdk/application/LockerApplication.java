/*
 * Starts the locker plugin. onCreate and the static onInit both run doInit with the ContextHolder
 * context, which registers a plugin commander, initialises the locker and assistant modules,
 * reports how long that took and reports plugin activation. getContext and getAppContextWrapper
 * return mContext when it is set and otherwise fall back to ContextHolder.
 */
package com.pelvinex.sdk.application;

import android.app.Application;
import android.content.Context;

import com.alterel.pluginscommonlib.ContextHolder;
import com.cm.plugin.locker.Locker;
import com.cm.plugin.locker.plugin.LockerPluginCommander;
import com.cm.plugincluster.common.PluginActiveReport;
import com.cm.plugincluster.spec.CommanderManager;
import com.jaltanor.core.base.AssistantInitializer;
import com.jaltanor.core.config.AssistantConfig;
import com.pelvinex.core.report.data.LoadTimeReporter;
import com.pelvinex.core.util.DebugLogger;

public class LockerApplication extends Application {
    
    private static Context mContext = null;
    private static Object mLock = new Object();
    
    public static Context getContext() {
        if (mContext == null) {
            return ContextHolder.getContext();
        }
        return mContext;
    }
    
    /**
     * 提供外部的appcontext
     */
    public static Context getAppContextWrapper() {
        if (mContext == null) {
            return ContextHolder.getContext();
        }
        return mContext;
    }
    
    /**
     * Static entry point that runs the same initialisation as onCreate.
     */
    public static final void onInit() {
        doInit(ContextHolder.getContext());
    }
    
    @Override  
    public void onCreate() {
        super.onCreate();

        doInit(ContextHolder.getContext());
     }

    /**
     * Does nothing when context is null. No flag is kept, so each call repeats the registration
     * and initialisation.
     */
    private static void doInit(Context context) {
        if (DebugLogger.DEBUG) {
            DebugLogger.logLockerInit("LockerApplication doInit! context = " + context);
        }
        if (context != null) {
            if (DebugLogger.DEBUG) {
                DebugLogger.logLockerInit("LockerApplication doInit! initialing....");
            }
            long startTime = System.currentTimeMillis();
            
            // Registration comes first, so the commander is in place by the time Locker.initLocker
            // runs.
            registerCommander();

            Locker.initLocker(context);

            AssistantConfig.init(4);

            AssistantInitializer.init(context);
            
            // Elapsed wall-clock milliseconds: a start of 1000 and an end of 1250 give 250. The
            // int cast keeps only the low 32 bits.
            long loadTime =  (System.currentTimeMillis() - startTime);
            LoadTimeReporter.report((int)loadTime);

            // 插件激活统计
            PluginActiveReport.reportActivie("com.cm.plugin.locker", "10011120120266");
        }
    }

    private static void registerCommander() {
        CommanderManager.putCommander(53, new LockerPluginCommander());
    }
}
