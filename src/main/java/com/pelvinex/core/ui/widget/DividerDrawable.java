package com.pelvinex.core.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Background of a WheelView: the two lines framing the selection row.
 */
class DividerDrawable extends Drawable {
    private final WheelView wheel;

    DividerDrawable(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void draw(Canvas canvas) {
        int[] bounds = wheel.getItemBounds();
        int width = wheel.screenWidth;
        float left = width / 6f;
        float right = width * 5 / 6f;
        canvas.drawLine(left, bounds[0], right, bounds[0], wheel.linePaint);
        canvas.drawLine(left, bounds[1], right, bounds[1], wheel.linePaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
