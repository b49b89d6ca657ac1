package com.pelvinex.core.ui.cover;

/**
 * The preset wallpaper, loaded by the loader without a key.
 */
class DefaultWallpaperCallback extends StoreLoadCallback {

    DefaultWallpaperCallback(WallpaperStoreActivity activity) {
        super(activity);
    }
}
