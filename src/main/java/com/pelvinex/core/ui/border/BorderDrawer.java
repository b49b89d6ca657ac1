package com.pelvinex.core.ui.border;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Draws a rounded border along the edge of its view. No border is drawn until a width above zero
 * is set.
 */
public class BorderDrawer {
    private final View owner;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float borderWidth;
    private float cornerRadius;

    public BorderDrawer(View owner) {
        this.owner = owner;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffffffff);
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        paint.setStrokeWidth(width);
        owner.invalidate();
    }

    public void setBorderColor(int color) {
        paint.setColor(color);
        owner.invalidate();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        owner.invalidate();
    }

    public void draw(Canvas canvas) {
        if (borderWidth <= 0) {
            return;
        }
        float inset = borderWidth / 2f;
        rect.set(inset, inset, owner.getWidth() - inset, owner.getHeight() - inset);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
}
