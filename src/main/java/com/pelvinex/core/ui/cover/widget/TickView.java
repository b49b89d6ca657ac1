/*
 * Draws a checkbox: a grey rounded-rectangle outline and a blue tick whose opacity follows a
 * stored fraction. setAlpha is overridden to store that fraction and schedule a redraw, instead of
 * fading the whole view, so the box outline stays fully opaque. The tick path is rebuilt from the
 * current size on every draw and reset afterwards.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.FloatRange;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.pelvinex.core.util.DensityUtil;

public class TickView extends View {

    private Paint paint = new Paint();
    private RectF bounds = new RectF();
    private Path tickPath = new Path();

    private float radiusX = DensityUtil.dpToPx(5);
    private float radiusY = DensityUtil.dpToPx(5);

    private float strokeBase = DensityUtil.dpToPx(1);

    private float tickStroke = DensityUtil.dpToPx(2.5f);
    private float tickInset = DensityUtil.dpToPx(4.5f);

    private int tickColor = 0xff3488eb;
    private float alpha;

    public TickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        CornerPathEffect cornerPathEffect = new CornerPathEffect(DensityUtil.dpToPx(1));
        paint.setPathEffect(cornerPathEffect);
    }

    public TickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int h = getHeight();
        int w = getWidth();

        paint.setAlpha(255);
        paint.setColor(0xff888888);
        paint.setStrokeWidth(strokeBase);
        // Inset by the stroke width so the outline stays inside the view's bounds.
        bounds.set(0 + strokeBase, 0 + strokeBase, w - strokeBase, h - strokeBase);
        canvas.drawRoundRect(bounds, radiusX, radiusY, paint);

        // Scales the colour's own alpha byte by the fraction. For example, 255 × 0.5 rounds to
        // 128, giving 0x803488eb.
        int calculatedAlpha = Math.round((tickColor >>> 24) * alpha);
        paint.setColor((tickColor & 0x00ffffff) | (calculatedAlpha << 24));
        paint.setStrokeWidth(tickStroke);
        // With height h, the tick starts at (inset, h/2), dips to (inset + h/4, 3h/4) and rises to
        // (w − inset, h/4). For h = 40 the y values are 20, 30 and 10.
        tickPath.moveTo(tickInset, h >> 1);
        tickPath.lineTo(tickInset + (h >> 2), (h >> 2) + (h >> 1));
        tickPath.lineTo(w - tickInset, h >> 2);
        canvas.drawPath(tickPath, paint);
        // Reset so the next draw does not append to this path.
        tickPath.reset();
    }

    @Override
    public void setAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha) {
        // The value is not passed to super, so the view's own alpha is untouched. The field starts
        // at 0, which keeps the tick invisible until this is called.
        this.alpha = alpha;
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
