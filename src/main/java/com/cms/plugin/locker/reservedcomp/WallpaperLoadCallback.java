/*
 * Receives a wallpaper loaded by key for LockerSdkReserved2Activity and posts SetWallpaperRunnable
 * to its handler with the bitmap as delivered, null included.
 */
package com.cms.plugin.locker.reservedcomp;

import android.graphics.Bitmap;

import com.pelvinex.wallpaper.loader.WallpaperCallback;

class WallpaperLoadCallback implements WallpaperCallback {

	final LockerSdkReserved2Activity activity;

	WallpaperLoadCallback(LockerSdkReserved2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onWallpaperLoaded(Bitmap bitmap) {
		activity.handler.post(new SetWallpaperRunnable(this, bitmap));
	}
}
