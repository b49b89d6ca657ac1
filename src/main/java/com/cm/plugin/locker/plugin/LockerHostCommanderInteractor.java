/*
 * Static bridge from the plugin to its host. Every public method sends an integer command and its
 * arguments through LockerCommander.invokeHost and casts the reply. Each wrapper catches failure
 * itself and returns a fallback, such as a default module, null, an empty string, 0, false or
 * true, depending on the method. Some methods catch only NoSuchMethodException, so other runtime
 * errors from the host reach the caller. sIsCorrectHost is the one shared state; it is used only
 * by getApkIID.
 */
package com.cm.plugin.locker.plugin;

import android.content.Context;

import com.alterel.security_cn.cluster.base.HostInfo;
import com.alterel.security_cn.cluster.base.PluginInfo;
import com.alterel.security_cn.cluster.host.IHostManager;
import com.alterel.security_cn.cluster.locker.LockerCommander;
import com.alterel.security_cn.cluster.locker.host.DefaultLockerHostModuleImpl;
import com.alterel.security_cn.cluster.locker.host.ILockerHostModule;
import com.alterel.security_cn.cluster.mipush.PushMessage;

import java.util.List;

public class LockerHostCommanderInteractor {

    public static final int PLUGIN_ID_LOCKER = 2;
    public static final int PLUGIN_ID_AD = 5;
    /**
     * Once set to false, getApkIID stops asking the host and returns an empty string for the rest
     * of the process.
     */
    private static boolean sIsCorrectHost = true;

    /**
     * Any exception yields a new DefaultLockerHostModuleImpl. A null reply from the host is
     * returned as null.
     */
    public static ILockerHostModule getLockerModule() {
        try {
            return (ILockerHostModule) invoke(7278593);
        } catch (Exception e) {
            handleException(e);
            return new DefaultLockerHostModuleImpl();
        }
    }

    /**
     * Only NoSuchMethodException is caught here, so runtime errors from the host propagate. The
     * def argument is passed to the host and is not used as a local fallback.
     */
    public static Object getCloundCfg(String sectionName, String itemName, Object def) {
        try {
            return invoke(1048580, sectionName, itemName, def);
        } catch (NoSuchMethodException e) {
            handleException(e);
            return null;
        }
    }

    public static Object getCubeCfg(int ruleId, String section, String item, Object def) {
        try {
            return invoke(1048581, ruleId, section, item, def);
        } catch (NoSuchMethodException e) {
            handleException(e);
            return null;
        }
    }

    public static void updateLocalPref(String key, String value) {
        try {
            invoke(7278595, key, value);
        } catch (Exception e) {
            handleException(e);
        }
    }

    public static String queryLocalPref(String key) {
        try {
            return (String) invoke(7278594, key);
        } catch (Exception e) {
            handleException(e);
            return "";
        }
    }

    public static PluginInfo getPluginInfo(int pluginId) {
        try {
            return (PluginInfo) invoke(1048578, pluginId);
        } catch (Exception e) {
            handleException(e);
            return null;
        }
    }

    public static void initInfocPath(String defaultPath) {
        try {
            invoke(1048582, defaultPath);
        } catch (Exception e) {
            handleException(e);
        }
    }

    public static String getChannelIdString() {
        try {
            return (String) invoke(7278597);
        } catch (NoSuchMethodException e) {
            handleException(e);
            return null;
        }
    }

    public static String getChannelId2String() {
        try {
            return (String) invoke(7278598);
        } catch (NoSuchMethodException e) {
            handleException(e);
            return null;
        }
    }

    public static boolean isMobileRoot() {
        try {
            return (Boolean) invoke(7278599);
        } catch (NoSuchMethodException e) {
            handleException(e);
            return false;
        }
    }

    public static void onNewsArrived(int count, long ts, String src) {
        try {
            invoke(7278600, count, ts, src);
        } catch (Exception e) {
            handleException(e);
        }
    }

    public static void jumpToAdEarnCoin(Context context, String url, String src, int pop) {
        try {
            invoke(7278608, context, url, src, pop);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Returns the host version code as decimal text, or an empty string on failure.
     * getHostIntVersion below returns the same value as an int, or 0.
     */
    public static String getHostVersion() {
        try {
            return String.valueOf(((HostInfo) invoke(1048577)).getVersionCode());
        } catch (Exception e) {
            handleException(e);
            return "";
        }
    }

    public static int getHostIntVersion() {
        try {
            return ((HostInfo) invoke(1048577)).getVersionCode();
        } catch (Exception e) {
            handleException(e);
            return 0;
        }
    }

    /**
     * Catches NoSuchMethodError, thrown when HostInfo lacks getApkIID, and NoSuchMethodException.
     * Both latch sIsCorrectHost to false. Other exceptions are not caught here.
     */
    public static String getApkIID() {
        String s = "";
        try {
            s = sIsCorrectHost ? String.valueOf(((HostInfo) invoke(1048577)).getApkIID()) : "";
        } catch (NoSuchMethodError e) {
            handleException(e);
            sIsCorrectHost = false;
            s = "";
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            sIsCorrectHost = false;
            s = "";
        }
        return s;
    }

    public static String getHostCode() {
        try {
            return String.valueOf(((HostInfo) invoke(1048577)).getHostCode());
        } catch (Exception e) {
            handleException(e);
            return "";
        }
    }

    public static void notifyLockerRecommend(List<String> newsIds) {
        try {
            invoke(7278601, newsIds);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * A null reply causes an unboxing NullPointerException, which is caught, so the result is
     * false.
     */
    public static boolean isAutoSetupPermissionOpen() {
        try {
            return (Boolean) invoke(7278602);
        } catch (Exception e) {
            handleException(e);
            return false;
        }
    }

    public static void fixPermission(final int type, final Runnable callback) {
        try {
            invoke(7278603, type, callback);
        } catch (Exception e) {
            handleException(e);
        }
    }

    public static void fixVivoDislpayPermission() {
        try {
            invoke(7278604);
        } catch (Exception e) {
            handleException(e);
        }
    }

    public static void showVivoPermissionDialog(Context context) {
        try {
            invoke(7278610, context);
        } catch (Exception e) {
            handleException(e);
        }
    }

    public static void fixDislpayPermission(int from) {
        try {
            invoke(7278605, from);
        } catch (Exception e) {
            handleException(e);
        }
    }

    public static void showLockerReaderActivity(Context context) {
        try {
            invoke(7278611, context);
        } catch (Exception e) {
            handleException(e);
        }
    }

    public static void reportDeskTopEnter() {
        try {
            invoke(1048592);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other boolean wrappers, this one falls back to true when the call fails.
     */
    public static boolean unchargeScreenSaverOpen(String pageType) {
        try {
            return (Boolean) invoke(7278606, pageType);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static void setNewsLockerOpen(final String scene, final boolean extend) {
        try {
            invoke(7278609, scene, extend);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the host call fails or replies null, because the unboxing error is caught.
     */
    public static long getFirstIntoAppTime() {
        try {
            return (Long) invoke(1048594);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static IHostManager getHostManager() {
        try {
            return (IHostManager) invoke(7278607);
        } catch (Exception e) {
            handleException(e);
            return null;
        }
    }

    public static void cmpushClick(PushMessage msg,int rpt) {
        try {
            invoke(7278612, msg, rpt);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * The single path to the host. Varargs arrive as an Object array, so int, long and boolean
     * arguments are boxed.
     */
    private static Object invoke(int command, Object... params) throws NoSuchMethodException {
        return LockerCommander.invokeHost(command, params);
    }

    /**
     * Only prints the stack trace, so callers depend on their own fallback return values.
     */
    private static void handleException(Throwable e) {
        e.printStackTrace();
    }
}
