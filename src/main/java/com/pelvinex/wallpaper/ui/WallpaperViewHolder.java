package com.pelvinex.wallpaper.ui;

import android.widget.ImageView;

/**
 * Views of one cell of a server wallpaper category.
 */
class WallpaperViewHolder {
    WallpaperPreviewImageView preview;
    IconFontTextView selectedIcon;
    ImageView labelView;
}
