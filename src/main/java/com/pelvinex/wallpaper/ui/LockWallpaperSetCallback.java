package com.pelvinex.wallpaper.ui;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.pelvinex.wallpaper.loader.WallpaperCallback;
import com.cms.plugin.locker.R;

/**
 * After a picture of the user's own was made the lock wallpaper: the list is redrawn, or a toast
 * says it failed.
 */
class LockWallpaperSetCallback implements WallpaperCallback {
    final MyWallpaperFragment fragment;

    LockWallpaperSetCallback(MyWallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWallpaperLoaded(Bitmap bitmap) {
        if (this.fragment.getActivity() == null) {
            return;
        }
        if (bitmap == null) {
            Toast.makeText(this.fragment.getActivity(), R.string.q7, Toast.LENGTH_SHORT).show();
        }
        this.fragment.refreshAdapter();
    }
}
