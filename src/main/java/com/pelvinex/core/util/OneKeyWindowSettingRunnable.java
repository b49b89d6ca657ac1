package com.pelvinex.core.util;

import android.content.Context;

/**
 * Follow-up of the window setting opened by the one-key repair: the same guide toast as
 * WindowSettingRunnable.
 */
class OneKeyWindowSettingRunnable extends WindowSettingRunnable {
    OneKeyWindowSettingRunnable(Context context) {
        super(context);
    }
}
