package com.pelvinex.core.ui.cover;

/**
 * Home screen wallpaper set by id.
 */
class SetDesktopCallback extends StoreSetCallback {

    SetDesktopCallback(WallpaperStoreActivity activity) {
        super(activity, 3, 5);
    }
}
