/*
 * Static helpers for permission guides. They open the floating-window settings on MIUI or EMUI 2,
 * 3 or 4.x devices and check notification-permission status through a proxy from
 * GuideProxyManager. They also show the usage-access guide after a delay.
 */
package com.pelvinex.core.util;

import android.content.Context;

import com.pelvinex.core.settings.KUsageStateMaskGuideActivity;
import com.cm.plugin.locker.status.LockerStatus;
import com.pelvinex.sdk.guide.GuideProxyManager;
import com.pelvinex.sdk.guide.INotifyPermissionsGuideProxy;

public class GuideProxyUtils {
    public static void openFloatWindowGuide(Context context) {
        // On any other ROM nothing is opened.
        if (PhoneModelUtils.isMiui()) {
            PhoneModelUtils.openWindowSetting(context, false);
        } else if (PhoneModelUtils.isEMUI2() || PhoneModelUtils.isEMUI3() || PhoneModelUtils.isEMUI4x()) {
            PhoneModelUtils.openEMUIWindowSetting(context, false);
        }
    }
    public static boolean isServiceAvailable() {
        // Callable only from the service process; any other process gets an IllegalAccessError.
        if(LockerStatus.isServiceProcess()){
            return checkServiceValid();
        }else {
            throw new IllegalAccessError("NON SERVICE PROCESS CANNOT CALL THIS METHOD");
        }
    }
    
    public static boolean checkServiceValid() {
        INotifyPermissionsGuideProxy proxy = (INotifyPermissionsGuideProxy)GuideProxyManager.getProxy(INotifyPermissionsGuideProxy.class);
        // With no registered proxy, permissions count as disabled.
        if (proxy != null) {
        	return proxy.isPermissionsEnable();
        }
        return false;

    }

    public static void openUsageStatesGuide(Context context) {
        KUsageStateMaskGuideActivity.showGuideDelayed(context);
    }
}
