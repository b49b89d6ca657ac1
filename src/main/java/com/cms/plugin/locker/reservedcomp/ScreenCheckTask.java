/*
 * Runs 500 ms after a long enough onPause and forwards to onScreenCheck on the activity.
 */
package com.cms.plugin.locker.reservedcomp;

class ScreenCheckTask implements Runnable {

	final LockerSdkReserved2Activity activity;

	ScreenCheckTask(LockerSdkReserved2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.onScreenCheck();
	}
}
