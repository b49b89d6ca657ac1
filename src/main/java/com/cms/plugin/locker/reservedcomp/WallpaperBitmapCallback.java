/*
 * Receives the default wallpaper for LockerSdkReserved2Activity. When the bitmap is non-null, it
 * posts SetWallpaperTask to the activity handler so the background is set there.
 */
package com.cms.plugin.locker.reservedcomp;

import android.graphics.Bitmap;

import com.pelvinex.wallpaper.loader.WallpaperCallback;

class WallpaperBitmapCallback implements WallpaperCallback {

	final LockerSdkReserved2Activity activity;

	WallpaperBitmapCallback(LockerSdkReserved2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onWallpaperLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			activity.handler.post(new SetWallpaperTask(this, bitmap));
		}
	}
}
