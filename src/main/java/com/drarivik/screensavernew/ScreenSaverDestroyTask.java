package com.drarivik.screensavernew;

/**
 * After the screen-saver activity is destroyed, drops the input method's references to its
 * views so the activity can be collected.
 */
class ScreenSaverDestroyTask implements Runnable {
    final LockerSdkScreenSaver2Activity activity;

    ScreenSaverDestroyTask(LockerSdkScreenSaver2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LockerSdkScreenSaver2Activity.clearInputMethodRefs(activity);
    }
}
