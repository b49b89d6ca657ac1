/*
 * ImageView that, for a BitmapDrawable whose bitmap is present and not recycled, draws the image
 * clipped to a circle and strokes a translucent ring over it when rounding is on. Radius and ring
 * width are read once from styled attributes. onDraw fills a circle in an offscreen layer, draws
 * the image with SRC_IN so only pixels inside that circle remain, then restores the paint's mode
 * and draws the ring.
 */
package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cms.plugin.locker.LockerStyleable;
import com.cms.plugin.locker.R;

public class RoundedImageView extends ImageView {
    PorterDuffXfermode srcInMode;
    DrawFilter antiAliasFilter;

    Paint strokePaint;
    private float radius;
    float borderWidth;
    private boolean roundEnabled = true;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Alpha 77 of 255 makes the ring about 30% opaque; flags 3 in the draw filter are
     * Paint.ANTI_ALIAS_FLAG plus FILTER_BITMAP_FLAG, smoothing the circle edge and scaled bitmap.
     */
    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokePaint = new Paint();
        int strokeColor = context.getResources().getColor(R.color.et);
        strokePaint.setColor(strokeColor);
        strokePaint.setAlpha(77);
        strokePaint.setDither(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        antiAliasFilter = new PaintFlagsDrawFilter(0, 3);

        TypedArray a = context.obtainStyledAttributes(attrs, LockerStyleable.ROUNDED_IMAGE_VIEW);
        if (a != null) {
            // Attribute 0 is the radius and 1 the ring width, both 0 when unset.
            radius = a.getDimension(0, 0.0f);
            borderWidth = a.getDimension(1, 0.0f);
            strokePaint.setStrokeWidth(borderWidth);
            a.recycle();
        }
    }

    public void setRoundEnabled(boolean enabled) {
        roundEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                if (roundEnabled) {
                    // The offscreen layer (flag 31 is Canvas.ALL_SAVE_FLAG) lets SRC_IN blend only
                    // against the circle just drawn, not against whatever is already on the
                    // canvas.
                    int o = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), null, 31);
                    Paint paint = ((BitmapDrawable) drawable).getPaint();
                    DrawFilter filter = canvas.getDrawFilter();
                    canvas.setDrawFilter(antiAliasFilter);
                    // The circle is centred at (radius, radius), so the image shows in the
                    // top-left square of side 2×radius; with radius 40 and border 2 the mask has
                    // radius 38 centred at (40, 40), leaving room for the ring.
                    canvas.drawCircle(this.radius, this.radius, this.radius - this.borderWidth, paint);
                    Xfermode xfermode = paint.getXfermode();
                    paint.setAntiAlias(true);
                    paint.setColor(-16777216);
                    paint.setXfermode(srcInMode);
                    super.onDraw(canvas);
                    // The drawable's own paint is changed for this pass, so its previous mode is
                    // restored before the ring is drawn and before the drawable is drawn again.
                    paint.setXfermode(xfermode);
                    canvas.drawCircle(this.radius, this.radius, this.radius - this.borderWidth, strokePaint);
                    canvas.setDrawFilter(filter);
                    canvas.restoreToCount(o);
                    return;
                }
                super.onDraw(canvas);
                return;
            }
            // A missing or recycled bitmap draws nothing, since drawing a recycled bitmap throws;
            // non-bitmap drawables fall through to the plain draw below.
            return;
        }
        super.onDraw(canvas);
    }
}
