/*
 * Keeps one shared object that reads and writes the system screen brightness and brightness mode
 * through Settings.System. It uses the application context taken from LockerPlatformManager when
 * the object is first built.
 */
package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;

import com.pelvinex.sdk.application.LockerDataManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

public class BrightnessManager
{

    /**
     * Built on the first getInstance call and then reused, because nothing here clears it.
     */
    private static BrightnessManager INSTANCE = null;
    private Context context = null;
    private WindowManager windowManager = null;
    private Handler handler = null;
    private long lastChangeTime = 0L;
    private int changeCount = 0;
    private long minInterval = 2000L;
    private Runnable pendingRunnable = null;

    private BrightnessManager()
    {
        // The constructor resolves the context, window manager and handler once. Context must be
        // non-null because the next line calls getSystemService on it.
        context = LockerPlatformManager.getInstance().getApplicationContext();
        windowManager = (WindowManager)context.getSystemService("window");
        handler = LockerDataManager.getInstance().getHandler(context);
    }

    public static BrightnessManager getInstance()
    {
        if(INSTANCE == null)
            INSTANCE = new BrightnessManager();
        return INSTANCE;
    }

    public void setBrightness(int value)
    {
        // Values outside 0 to 255 are ignored, so 300 writes nothing. Any Throwable from the write
        // is swallowed, so a failed write gives the caller no signal.
        if(value < 0 || value > 255)
            return;
        try
        {
            android.provider.Settings.System.putInt(context.getContentResolver(), "screen_brightness", value);
        }
        catch(Throwable throwable) { }
        return;
    }

    public boolean isAutoBrightness()
    {
        boolean isAuto = false;
        try
        {
            int mode = android.provider.Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode");
            // A mode of 1 is Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC. A missing setting
            // leaves isAuto false.
            isAuto = mode == 1;
        }
        catch(android.provider.Settings.SettingNotFoundException e)
        {
            e.printStackTrace();
        }
        return isAuto;
    }

    public int getBrightness()
    {
        // This value is returned unchanged when the setting is absent, so callers can test for it
        // instead of a real level.
        int brightness = -10086;
        try
        {
            brightness = android.provider.Settings.System.getInt(context.getContentResolver(), "screen_brightness");
        }
        catch(android.provider.Settings.SettingNotFoundException e)
        {
            e.printStackTrace();
        }
        return brightness;
    }
}
