package com.pelvinex.powersave.accelerate.util;

import android.content.Intent;

/**
 * An intent is usable when it is not null and its extras can be read.
 */
public class IntentValidator {
    public static boolean isValid(Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            intent.getExtras();
            intent.hasExtra("");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
