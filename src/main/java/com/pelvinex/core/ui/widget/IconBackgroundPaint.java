package com.pelvinex.core.ui.widget;

import android.graphics.Paint;

/**
 * The paint of the round background of a FontIconView, in the icon background colour.
 */
class IconBackgroundPaint {
    final FontIconView view;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    IconBackgroundPaint(FontIconView view, int color) {
        this.view = view;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }
}
