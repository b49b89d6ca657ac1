/*
 * When the wallpaper state changes, cancels any pending reset or refresh task on the activity's
 * handler. It then refreshes or resets at once, depending on the activity's refreshOnChange flag.
 */
package com.pelvinex.core.ui.cover;

class CoverWallpaperStateListener implements
		com.pelvinex.core.ui.cover.wallpaper.WallpaperStateListener {

	final CustomWallPaperActivity activity;


	CoverWallpaperStateListener(CustomWallPaperActivity customwallpaperactivity) {
		activity = customwallpaperactivity;
	}

	@Override
	public void onStateChanged() {
		activity.handler.removeCallbacks(activity.resetWallpaperTask);
		activity.handler.removeCallbacks(activity.refreshWallpaperTask);
		if (activity.refreshOnChange) {
			activity.refreshWallpaper();
		} else {
			activity.resetWallpaper();
		}
	}
}
