/*
 * Runnable that sets the stored result code on CustomWallPaperActivity and then finishes it, so
 * the result is in place before the activity closes.
 */
package com.pelvinex.core.ui.cover;

class FinishWithResultTask implements Runnable {
	final CustomWallPaperActivity activity;
	final int resultCode;

	FinishWithResultTask(CustomWallPaperActivity customwallpaperactivity,
			int resultCode) {
		activity = customwallpaperactivity;
		this.resultCode = resultCode;
	}

	public void run() {
		activity.setResult(resultCode);
		activity.finish();
	}
}
