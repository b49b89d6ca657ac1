/*
 * Each countdown tick checks two switches, and on the first tick where both are on it opens the
 * intruder photo screen and cancels itself, so it opens at most once per start.
 */
package com.pelvinex.intruder;

import android.os.CountDownTimer;

import com.pelvinex.intruder.util.IntruderPhotoOpener;
import com.pelvinex.intruder.util.IntruderSettingsUtil;
import com.pelvinex.sdk.application.LockerApplication;

public class IntruderCountDownTimer extends CountDownTimer {

	public IntruderCountDownTimer(long time, long interval) {
		super(time, interval);
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (!IntruderManager.getInstance().isEnabled()) {
			return;
		}
		if (!IntruderSettingsUtil.isPhotoLockEnabled()) {
			return;
		}
		IntruderPhotoOpener.open(LockerApplication.getContext(), 0);
		// Cancelling stops later ticks from opening the screen again.
		this.cancel();
	}
}
