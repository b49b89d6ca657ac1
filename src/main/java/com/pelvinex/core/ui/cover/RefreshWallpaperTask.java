/*
 * Runnable that calls CustomWallPaperActivity.refreshWallpaper, so a refresh can be posted or
 * delayed on a Handler.
 */
package com.pelvinex.core.ui.cover;

class RefreshWallpaperTask implements Runnable {
	final CustomWallPaperActivity activity;

	RefreshWallpaperTask(CustomWallPaperActivity customwallpaperactivity) {
		activity = customwallpaperactivity;
	}

	public void run() {
		activity.refreshWallpaper();
	}
}
