package com.pelvinex.powersave.accelerate.revicer;

import android.content.Context;

import com.pelvinex.powersave.accelerate.AccelerateManager;

/**
 * Ends the running accelerate run, off the receiver's thread.
 */
class AbortAccelerateTask implements Runnable {
    final AccelerateEventStateRevicer receiver;
    final Context context;

    AbortAccelerateTask(AccelerateEventStateRevicer receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        AccelerateManager.getInstance().abort(context);
    }
}
