package com.pelvinex.core.popwindow;

import android.os.Message;

/**
 * Receives the number of apps the accelerate scan found and hands it to the power-save centre's
 * status line on the main thread.
 */
public class AccelerateCallback {
    private final PowerSaveCentrePop pop;

    AccelerateCallback(PowerSaveCentrePop pop) {
        this.pop = pop;
    }

    public void onScanFinished(int count) {
        Message message = pop.handler.obtainMessage(2, count, 0);
        message.sendToTarget();
    }
}
