package com.pelvinex.core.hold;

/**
 * Ends the prompt once the alert it launched is up.
 */
class FinishTask implements Runnable {
    final Hold1Activity activity;

    FinishTask(Hold1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishActivity();
    }
}
