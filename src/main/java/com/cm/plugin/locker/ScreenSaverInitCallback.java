package com.cm.plugin.locker;

import android.content.Context;

import com.pelvinex.sdk.depend.IScreenSaverShareDepend;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.pelvinex.sdk.utils.LockerLanguageManager;

import java.util.Locale;

import client.core.model.BaseEvent;

/**
 * The screen saver's environment in full mode: events go to the platform logger and the locale
 * is the language chosen in the locker settings.
 */
class ScreenSaverInitCallback implements IScreenSaverShareDepend {
    private static final String TAG = "ScreenSaverInitCallback";

    @Override
    public void fireEvent(BaseEvent event) {
        if (event == null) {
            return;
        }
        LockerPlatformManager.getInstance().getLockerLogger().debug(TAG,
                "fireEvent " + event.getClass().getSimpleName() + " to " + event.getTo());
    }

    @Override
    public Locale getLocale() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        Locale locale = LockerLanguageManager.getInstance().getCMLocale(context);
        return locale != null ? locale : Locale.getDefault();
    }
}
