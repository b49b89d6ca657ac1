package com.pelvinex.core.ui.cover;

/**
 * Lock screen wallpaper set by id.
 */
class SetWallpaperCallback extends StoreSetCallback {

    SetWallpaperCallback(WallpaperStoreActivity activity) {
        super(activity, 2, 4);
    }
}
