/*
 * Process-wide settings object, created once in the static block and reached through getInstance.
 * The boolean fields are private and set only to false in the constructor, so every getX getter
 * here returns false. The password-entry and message-notice values are not held in fields. They
 * are read from and written to the shared ServiceConfigManager under fixed keys, using the
 * platform manager's application context on each call.
 */
package com.pelvinex.core.util;

import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

public class LockerPrefs {
    private static LockerPrefs instance;
    private boolean lockScreenEnabled;
    private boolean notificationEnabled;
    private boolean wallpaperEnabled;
    private boolean screenSaverEnabled;
    private boolean flashlightEnabled;
    private boolean toolBoxEnabled;
    private boolean weatherEnabled;
    private boolean cameraEnabled;
    private boolean calculatorEnabled;
    private boolean intruderEnabled;
    private boolean reportEnabled;
    private boolean adEnabled;
    private boolean notifFilterEnabled;
    /**
     * Never read by any method here; setMessageNoticeFirst writes the config key, not this field.
     */
    private boolean messageNoticeFirst;

    static {
        instance = new LockerPrefs();
    }

    public LockerPrefs() {
        this.lockScreenEnabled = false;
        this.notificationEnabled = false;
        this.wallpaperEnabled = false;
        this.screenSaverEnabled = false;
        this.flashlightEnabled = false;
        this.toolBoxEnabled = false;
        this.weatherEnabled = false;
        this.cameraEnabled = false;
        this.calculatorEnabled = false;
        this.intruderEnabled = false;
        this.reportEnabled = false;
        this.adEnabled = false;
        this.notifFilterEnabled = false;
        this.messageNoticeFirst = false;
    }

    public boolean getAdEnabled() {
        return adEnabled;
    }

    public boolean getNotifFilterEnabled() {
        return notifFilterEnabled;
    }

    public boolean getReportEnabled() {
        return reportEnabled;
    }

    public boolean getLockScreenEnabled() {
        return lockScreenEnabled;
    }

    public boolean getNotificationEnabled() {
        return notificationEnabled;
    }

    public boolean getWallpaperEnabled() {
        return wallpaperEnabled;
    }

    public boolean getScreenSaverEnabled() {
        return screenSaverEnabled;
    }

    public boolean getFlashlightEnabled() {
        return flashlightEnabled;
    }

    public boolean getToolBoxEnabled() {
        return toolBoxEnabled;
    }

    public boolean getWeatherEnabled() {
        return weatherEnabled;
    }

    public boolean getCameraEnabled() {
        return cameraEnabled;
    }

    public boolean getCalculatorEnabled() {
        return calculatorEnabled;
    }

    public boolean getIntruderEnabled() {
        return intruderEnabled;
    }

    public static LockerPrefs getInstance() {
        return instance;
    }
    
    /**首次点击密码系统解锁方式**/
    public boolean isPasswordFirstEnter() {
    	// Yields true until something has stored a value for this key.
    	return getBooleanConfig("PASSWORD__FIRST_ENTER", true);
    }
    
    public void setPasswordFirstEnter(boolean val) {
    	setBooleanConfig("PASSWORD__FIRST_ENTER", val);
    }
    
    
    /**首次显示阅读提示**/
    public void setMessageNoticeFirst(boolean val) {
    	setBooleanConfig("MESSAGE_NOTICE__FIRST", val);
    }
    
    /**
     * Gets the config manager again on every call instead of caching it, so it always uses the
     * platform manager's current application context.
     */
    private boolean getBooleanConfig(String key, boolean defValue) {
        return ServiceConfigManager.getInstanse(
                LockerPlatformManager.getInstance().getApplicationContext()).getBooleanValue(key, defValue);
    }


    private void setBooleanConfig(String key, boolean value) {
        ServiceConfigManager.getInstanse(
                LockerPlatformManager.getInstance().getApplicationContext()).setBooleanValue(key, value);
    }
}
