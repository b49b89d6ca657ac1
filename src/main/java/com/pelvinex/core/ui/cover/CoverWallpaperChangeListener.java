/*
 * Reacts to a wallpaper update on CustomWallPaperActivity. It refreshes at once, cancels any
 * queued reset or refresh, then queues one more refresh 500 ms later on the activity's handler.
 */
package com.pelvinex.core.ui.cover;

class CoverWallpaperChangeListener implements
		com.pelvinex.core.ui.cover.wallpaper.WallpaperChangeListener {
	final CustomWallPaperActivity activity;

	CoverWallpaperChangeListener(CustomWallPaperActivity customwallpaperactivity) {
		activity = customwallpaperactivity;
	}

	@Override
	public void onWallpaperUpdated() {
		activity.refreshWallpaper();
		activity.handler.removeCallbacks(activity.resetWallpaperTask);
		activity.handler.removeCallbacks(activity.refreshWallpaperTask);
		activity.handler.postDelayed(activity.refreshWallpaperTask, 500L);
	}
}
