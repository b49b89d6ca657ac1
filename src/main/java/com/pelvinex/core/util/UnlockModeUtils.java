/*
 * Reads and writes the stored unlock mode, filling in a device default when none is stored.
 */
package com.pelvinex.core.util;

import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.sdk.application.LockerApplication;

public class UnlockModeUtils {
	public static int getUnlockMode() {
		int unlockMode = ChargeStatistics.getInstance()
				.getUnlockMode();
		// A stored 0 means no choice yet: slide-up models get mode 1 and all others get mode 2.
		// The default is not saved back.
		if (unlockMode == 0) {
			if (PhoneModelUtils.isSlideUpToUnlockMode()) {
				unlockMode = 1;
			} else {
				unlockMode = 2;
			}
		}
		return unlockMode;
	}

	/**
	 * Stores the mode, then reloads the locker view so it takes effect. It reports code 17 for
	 * mode 1 and code 16 for any other mode, including 0.
	 */
	public static void setUnlockMode(int mode) {
		ChargeStatistics.getInstance().setUnlockMode(mode);
		LockerService.reloadLockerView(LockerApplication.getContext());
		if (mode == 1) {
			com.pelvinex.core.report.stats.UnlockModeReporter.report((byte) 17);
		} else {
			com.pelvinex.core.report.stats.UnlockModeReporter.report((byte) 16);
		}
	}
}
