package com.pelvinex.core.ui.cover;

/**
 * A local wallpaper loaded by its key.
 */
class WallpaperDownloadCallback extends StoreLoadCallback {

    WallpaperDownloadCallback(WallpaperStoreActivity activity) {
        super(activity);
    }
}
