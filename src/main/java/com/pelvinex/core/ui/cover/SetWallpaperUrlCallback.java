package com.pelvinex.core.ui.cover;

/**
 * Lock screen wallpaper set from its address.
 */
class SetWallpaperUrlCallback extends StoreSetCallback {

    SetWallpaperUrlCallback(WallpaperStoreActivity activity) {
        super(activity, 2, 4);
    }
}
