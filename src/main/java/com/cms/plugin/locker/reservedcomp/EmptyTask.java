/*
 * Does nothing when run; LockerSdkReserved3Activity posts it after a home or recent key press.
 */
package com.cms.plugin.locker.reservedcomp;

class EmptyTask implements Runnable {
    final LockerSdkReserved3Activity activity;

    EmptyTask(LockerSdkReserved3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
