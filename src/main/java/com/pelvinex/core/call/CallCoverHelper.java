package com.pelvinex.core.call;

import android.content.Context;
import android.content.Intent;

/**
 * Takes down the cover that was shown over an incoming call once the call is answered.
 */
public class CallCoverHelper {
    public static void hide(Context context) {
        context.sendBroadcast(new Intent("action_hide_cm_locer_cover"));
    }
}
