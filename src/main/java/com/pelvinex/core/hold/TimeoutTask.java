package com.pelvinex.core.hold;

/**
 * The prompt waited too long (posted on BackgroundThread): closes it on the main thread.
 */
class TimeoutTask implements Runnable {
    final Hold1Activity activity;

    TimeoutTask(Hold1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.dismiss();
                }
            }
        });
    }
}
