package com.pelvinex.core.ui.cover.message;

/**
 * Marker handed to BitmapLoader.getAppIconBitmapMarked: tells the caller whether the icon came
 * from the memory cache.
 */
public class IconCacheMarker {
    public boolean cached;
}
