// Stand-in for the host app's locker bridge: keeps the locker plug-in's commander and plays the host's
// side of invokeHost. This host keeps the news handed to it and answers null, or the plain value a caller's type needs; the plug-in
// falls back to its defaults.
package com.alterel.security_cn.cluster.locker;

import android.util.Log;

import com.alterel.security_cn.cluster.base.HostInfo;
import com.alterel.security_cn.cluster.spec.BaseCommander;

public class LockerCommander {
    private static final String TAG = "LockerCommander";

    /** The newest host version the plug-in checks for (UnchargeScreenPanelControl). */
    public static final int HOST_VERSION_CODE = 40621001;

    private static volatile BaseCommander sPluginCommander;

    /** What the plug-in last handed the host with 7278600: requester, start value and the news JSON. */
    public static volatile Object[] sArrivedNews;

    public static void injectPluginCommander(BaseCommander commander) {
        sPluginCommander = commander;
    }

    public static Object invokeHost(int command, Object... args) throws NoSuchMethodException {
        Log.d(TAG, "invokeHost " + command);
        switch (command) {
            case 1048577:
                return new HostInfo(HOST_VERSION_CODE, "", "");
            case 7278599:
            case 7278602:
                return Boolean.FALSE;
            case 1048594:
                return 0L;
            case 7278600:
                sArrivedNews = args;
                return null;
            default:
                return null;
        }
    }
}
