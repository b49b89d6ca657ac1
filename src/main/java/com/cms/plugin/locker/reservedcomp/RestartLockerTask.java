/*
 * Runs 600 ms after a home key on non-fingerprint devices. It clears dismissing and reopens
 * LockerSdkReserved2Activity from the application context.
 */
package com.cms.plugin.locker.reservedcomp;

class RestartLockerTask implements Runnable {

	final LockerSdkReserved2Activity activity;

	RestartLockerTask(LockerSdkReserved2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dismissing = false;
		LockerSdkReserved2Activity.startDismissActivity(activity.getApplication());
	}
}
