package com.pelvinex.core.util;

import android.content.Context;

/**
 * Follow-up of the EMUI floating-window setting: the same guide toast as WindowSettingRunnable.
 */
class EmuiWindowSettingRunnable extends WindowSettingRunnable {
    EmuiWindowSettingRunnable(Context context) {
        super(context);
    }
}
