/*
 * Posted by WallpaperBitmapCallback only with a non-null default wallpaper bitmap. On the activity
 * handler, it sets that bitmap as the root view background through a BitmapDrawable.
 */
package com.cms.plugin.locker.reservedcomp;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class SetWallpaperTask implements Runnable {
	final WallpaperBitmapCallback callback;
	final Bitmap bitmap;

	SetWallpaperTask(WallpaperBitmapCallback callback, Bitmap bitmap) {
		this.callback = callback;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		callback.activity.rootView.setBackgroundDrawable(new BitmapDrawable(callback.activity.getResources(), bitmap));
	}
}
