package com.pelvinex.core.ui.cover;

/**
 * Home screen wallpaper set from its address.
 */
class SetDesktopUrlCallback extends StoreSetCallback {

    SetDesktopUrlCallback(WallpaperStoreActivity activity) {
        super(activity, 3, 5);
    }
}
