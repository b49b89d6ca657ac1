package com.pelvinex.core.ui.cover;

/**
 * Lock screen wallpaper set from a local key.
 */
class SetWallpaperLocalCallback extends StoreSetCallback {

    SetWallpaperLocalCallback(WallpaperStoreActivity activity) {
        super(activity, 2, 4);
    }
}
