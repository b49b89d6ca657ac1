package com.pelvinex.core.ui.cover.toolbox;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Auto-rotate. Writing it needs the "modify system settings" grant; without it a tap opens the
 * display settings.
 */
public class RotationShortcut extends ToolItem {

    public RotationShortcut(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public int currentState() {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1
                ? STATE_ON : STATE_OFF;
    }

    @Override
    public boolean applyState(int state) {
        if (!Settings.System.canWrite(context)) {
            open();
            return false;
        }
        return Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
                state == STATE_ON ? 1 : 0);
    }

    @Override
    protected Intent getSettingsIntent() {
        return new Intent(Settings.ACTION_DISPLAY_SETTINGS);
    }
}
