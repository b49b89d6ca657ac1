package com.pelvinex.core.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Round background of a FontIconView: a filled circle centred in the view.
 */
class BackgroundDrawable extends Drawable {
    private final FontIconView view;
    private final IconBackgroundPaint background;

    BackgroundDrawable(FontIconView view, IconBackgroundPaint background) {
        this.view = view;
        this.background = background;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, background.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        background.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        background.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
