package com.pelvinex.core.ui.cover.toolbox;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Automatic brightness. Writing it needs the "modify system settings" grant; without it a tap
 * opens the display settings.
 */
public class ScreenPanel extends ToolItem {

    public ScreenPanel(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public int currentState() {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                ? STATE_ON : STATE_OFF;
    }

    @Override
    public boolean applyState(int state) {
        if (!Settings.System.canWrite(context)) {
            open();
            return false;
        }
        return Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                state == STATE_ON ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                        : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    @Override
    protected Intent getSettingsIntent() {
        return new Intent(Settings.ACTION_DISPLAY_SETTINGS);
    }
}
