package com.pelvinex.wallpaper.ui;

import android.os.Message;

import com.pelvinex.wallpaper.bean.WallpaperBean;
import com.pelvinex.wallpaper.manager.WallpaperManager;

import java.util.List;

/**
 * Hands the wallpapers of a category to its page: the list (2) and the grid (1), or the error view
 * (0) when nothing came.
 */
class WallpaperLoadCallback implements WallpaperManager.FetchCallback {
    final RecommendWallpaperFragment fragment;
    final boolean tryLocal;

    WallpaperLoadCallback(RecommendWallpaperFragment fragment, boolean tryLocal) {
        this.fragment = fragment;
        this.tryLocal = tryLocal;
    }

    @Override
    public void onWallpapersLoaded(List<WallpaperBean> wallpapers) {
        if (wallpapers == null || wallpapers.isEmpty()) {
            onFetchFailed();
            return;
        }
        Message msg = this.fragment.handler.obtainMessage(2, wallpapers);
        this.fragment.handler.sendMessage(msg);
        this.fragment.handler.sendEmptyMessage(1);
    }

    @Override
    public void onFetchFailed() {
        this.fragment.handler.sendEmptyMessage(0);
    }
}
