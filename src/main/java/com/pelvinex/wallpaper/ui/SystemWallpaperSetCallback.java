package com.pelvinex.wallpaper.ui;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.pelvinex.wallpaper.loader.WallpaperCallback;
import com.cms.plugin.locker.R;

/**
 * After a picture of the user's own was also made the system wallpaper; a toast says when it
 * failed.
 */
class SystemWallpaperSetCallback implements WallpaperCallback {
    final MyWallpaperFragment fragment;

    SystemWallpaperSetCallback(MyWallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWallpaperLoaded(Bitmap bitmap) {
        if (bitmap == null && this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), R.string.q7, Toast.LENGTH_SHORT).show();
        }
    }
}
