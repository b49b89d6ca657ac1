package com.pelvinex.intruder;

import android.view.View;
import android.widget.ImageView;

import com.pelvinex.wallpaper.ui.IconFontTextView;

/**
 * Views of one grid cell (layout c0).
 */
class PhotoViewHolder {
    ImageView thumbnail;
    View selectMask;
    IconFontTextView checkIcon;
    View checkBadge;
}
