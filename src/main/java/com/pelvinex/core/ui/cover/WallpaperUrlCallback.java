package com.pelvinex.core.ui.cover;

/**
 * A store wallpaper downloaded from its address.
 */
class WallpaperUrlCallback extends StoreLoadCallback {

    WallpaperUrlCallback(WallpaperStoreActivity activity) {
        super(activity);
    }
}
