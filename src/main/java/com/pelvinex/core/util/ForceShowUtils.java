/*
 * Decides from an intent's extras whether a cover screen must be forced to show; a companion check
 * always answers yes.
 */
package com.pelvinex.core.util;

import android.content.Intent;

public class ForceShowUtils {
	/**
	 * Always true, with no input consulted.
	 */
	public static boolean isCoverAlwaysEnabled() {
		return true;
	}
	
	/**
	 * Returns true only when the force-show extra is true and the reason extra is 1019 or 1028; a
	 * null intent, a missing reason (read as -1) or any other code gives false.
	 */
	public static boolean isForceShowCover(Intent intent) {
		if (intent == null) {
			return false;
		}
		boolean isForceShow = intent.getBooleanExtra(
				"extra_force_show_cover", false);
		int reason = intent.getIntExtra(
				"extra_stazzart_reason", -1);
		boolean isFromRealtimeReceiver = (reason == 1019)
				|| reason == 1028;
		if (isForceShow && isFromRealtimeReceiver) {
			return true;
		}
		return false;
	}
}
