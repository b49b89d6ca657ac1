package com.pelvinex.wallpaper.ui;

import android.view.View;
import android.widget.ImageView;

/**
 * Views of one cell of the user's own wallpapers.
 */
class ViewHolder {
    ImageView imageView;
    IconFontTextView currentIcon;
    View maskView;
    View checkView;
    IconFontTextView checkIcon;
    String path;
}
