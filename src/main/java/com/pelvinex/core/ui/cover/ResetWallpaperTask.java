/*
 * Runnable that calls CustomWallPaperActivity.resetWallpaper, so a reset can be queued and
 * cancelled on a Handler.
 */
package com.pelvinex.core.ui.cover;

class ResetWallpaperTask implements Runnable {
	final CustomWallPaperActivity activity;

	ResetWallpaperTask(CustomWallPaperActivity customwallpaperactivity) {
		activity = customwallpaperactivity;
	}

	public void run() {
		activity.resetWallpaper();
	}
}
