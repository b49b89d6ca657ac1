/*
 * Posted by WallpaperLoadCallback with the bitmap as delivered. On the activity handler, it wraps
 * the bitmap in a BitmapDrawable and sets it as the root view background.
 */
package com.cms.plugin.locker.reservedcomp;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class SetWallpaperRunnable implements Runnable {

	final WallpaperLoadCallback callback;
	final Bitmap bitmap;

	SetWallpaperRunnable(WallpaperLoadCallback callback, Bitmap bitmap) {
		this.callback = callback;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		callback.activity.rootView.setBackgroundDrawable(new BitmapDrawable(callback.activity.getResources(), bitmap));
	}
}
