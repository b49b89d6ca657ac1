/*
 * Combines system lock state, stored lock settings and fingerprint capability into yes/no answers
 * for the locker screen.
 */
package com.pelvinex.core.util;

import android.os.Build;

import com.alterel.pluginscommonlib.CommonConfig;
import com.pelvinex.core.ui.cover.LockScreenUtils;
import com.cms.plugin.locker.fingerprint.FingerprintModelChecker;
import com.pelvinex.sdk.env.LockerPlatformManager;

public class LockStateUtils {
	public static boolean isSecureLockEnabled() {
		return ChargeStatistics.getInstance().isPasswordLockEnabled();
	}
	
	/**
	 * True only when isFingerprintBlocked is true and a password lock is enabled.
	 */
	public static boolean shouldShowLock() {
		return isFingerprintBlocked() ? isSecureLockEnabled() : false;
	}
	
	/**
	 * If the system lock screen is not secured, this is always true. If it is secured, it is true
	 * only when the device supports fingerprint and the config flag is on.
	 */
	public static boolean isFingerprintBlocked() {
		boolean lockScreenSecured = LockScreenUtils.isSecureLocked(
				LockerPlatformManager.getInstance().getApplicationContext());
		Boolean fingerprintBlocked = CommonConfig.isFingerprintUnlockEnabled();
		return lockScreenSecured ? 
				(FingerprintModelChecker.isFingerprintSupported() && fingerprintBlocked) 
				: true;
	}
	
	/**
	 * Returns false when the mediator reports a screen-saver reason or the reason code is 1026,
	 * and true otherwise.
	 */
	public static boolean isScreenSaverAllowed(int reason) {
		boolean isScreenSaverReason = LockerPlatformManager.getInstance()
				.getLockerMediator().isScreenSaverReason();
		return (isScreenSaverReason || reason == 1026)? 
				false: true;
	}
	
	/**
	 * Limited to API 23 through 27, since M is 23 and P is 28. It also needs a password lock, lock
	 * style 3 and fingerprint support.
	 */
	public static boolean isFingerprintUnlockSupported() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			return ChargeStatistics.getInstance().isPasswordLockEnabled() &&
					ChargeStatistics.getInstance().getLockStyle() == 3 &&
			FingerprintModelChecker.isFingerprintSupported();
		}
		else {
			return false;
		}
		
	}
}
