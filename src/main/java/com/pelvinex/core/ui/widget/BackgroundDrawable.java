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
    private final BaseWeatherProvider provider;

    BackgroundDrawable(FontIconView view, BaseWeatherProvider provider) {
        this.view = view;
        this.provider = provider;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, provider.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        provider.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        provider.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
