package com.pelvinex.core.ui.cover;

/**
 * The preset wallpaper of a local preview.
 */
class PresetWallpaperCallback extends StoreLoadCallback {

    PresetWallpaperCallback(WallpaperStoreActivity activity) {
        super(activity);
    }
}
