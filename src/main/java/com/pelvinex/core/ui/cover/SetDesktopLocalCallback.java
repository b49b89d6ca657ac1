package com.pelvinex.core.ui.cover;

/**
 * Home screen wallpaper set from a local key.
 */
class SetDesktopLocalCallback extends StoreSetCallback {

    SetDesktopLocalCallback(WallpaperStoreActivity activity) {
        super(activity, 3, 5);
    }
}
