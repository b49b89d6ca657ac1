/*
 * Runs after a successful match. It marks fingerprint unlock as enabled in statistics, launches
 * the locker through the mediator, and then finishes the identify activity reached through the
 * callback.
 */
package com.cms.plugin.locker.fingerprint;

import com.pelvinex.core.util.ChargeStatistics;
import com.pelvinex.sdk.env.LockerPlatformManager;

class LaunchLockerTask implements Runnable {

	final FingerprintIdentifyCallback callback;

	LaunchLockerTask(FingerprintIdentifyCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		ChargeStatistics.getInstance().setFingerprintUnlockEnabled(true);

		LockerPlatformManager.getInstance().getLockerMediator().launchLockerWithUFO(true, 1028);

		callback.activity.finish();
	}
}
