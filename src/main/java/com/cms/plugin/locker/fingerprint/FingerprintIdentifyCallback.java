/*
 * Turns fingerprint results into changes on FingerprintIdendifyActivity's panels and toasts. A
 * success shows the success panel, records unlock statistics and the identified flag, and runs
 * LaunchLockerTask 500 ms later. A failure shows the fail panel and a toast with the remaining
 * count. A lock also reveals the repeated-fail tip, and a start failure only shows a toast.
 */
package com.cms.plugin.locker.fingerprint;

import android.view.View;

import com.alterel.security.fingerprint.identify.FingerprintListener;
import com.alterel.pluginscommonlib.PluginSettings;
import com.pelvinex.core.util.ChargeStatistics;
import com.cms.plugin.locker.R;

class FingerprintIdentifyCallback implements FingerprintListener {

	final FingerprintIdendifyActivity activity;

	FingerprintIdentifyCallback(FingerprintIdendifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIdentifySuccess() {
		activity.unidentifiedLayout.setVisibility(View.GONE);
		activity.failLayout.setVisibility(View.GONE);
		activity.successLayout.setVisibility(View.VISIBLE);

		// The 500 ms delay keeps the success panel visible before LaunchLockerTask finishes the
		// activity.
		activity.handler.postDelayed(new LaunchLockerTask(this), 500);

		ChargeStatistics.getInstance().setUnlockType(3);
		ChargeStatistics.getInstance().setUnlockSource(18);
		PluginSettings.setFingerprintIdentified(true);
	}

	@Override
	public void onIdentifyFailed(int remainingCount) {
		activity.unidentifiedLayout.setVisibility(View.GONE);
		activity.failLayout.setVisibility(View.VISIBLE);

		String tip = String.format(activity.getResources().getString(R.string.lk_fingerprint_identify_left_chance), remainingCount);
		activity.showToast(tip);
	}

	@Override
	public void onIdentifyLocked(boolean isForbiddened) {
		activity.unidentifiedLayout.setVisibility(View.GONE);
		activity.failLayout.setVisibility(View.VISIBLE);
		activity.repeatedFailTip.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStartFailed() {
		String tip = activity.getResources().getString(R.string.lk_fingerprint_identify_start_failed);
		activity.showToast(tip);
	}

}
