/*
 * ImageView that draws a base image and, on top of it, two bitmaps that slide vertically within a
 * clipped band. setReversed starts a 500 ms animator from 0 to 1 whose update and end listeners
 * receive this view. onDraw places the bitmaps from the package-visible progress field and the
 * reversed flag. In the reversed direction, the first bitmap slides up and away while the second
 * rises in from below; the other direction runs the opposite motion. Both bitmaps are loaded once
 * in the constructor.
 */
package com.pelvinex.permission.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.cms.plugin.locker.R;

public class LogoSwitchView extends ImageView {
    /**
     * Slide progress from 0 to 1; it starts at 1 with reversed false, so the first bitmap begins
     * centred and the second sits half the height below.
     */
    float progress;
    private Paint paint;
    private Matrix secondMatrix;
    private boolean reversed;
    private Bitmap secondBitmap;
    private Matrix firstMatrix;
    private Bitmap firstBitmap;
    private RectF clipRect;

    
    public LogoSwitchView(final Context context) {
        this(context, null);
    }

    
    public LogoSwitchView(final Context context, final AttributeSet set) {
        this(context, set, -1);
    }

    
    public LogoSwitchView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.progress = 1.0f;
        this.clipRect = new RectF();
        this.paint = new Paint(4);
        this.firstMatrix = new Matrix();
        this.secondMatrix = new Matrix();
        this.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The base image is drawn by super.onDraw underneath the two sliding bitmaps.
        this.setImageResource(R.drawable.t4);
        this.loadBitmaps();
    }

    private void loadBitmaps() {
        try {
            // If either resource is not a BitmapDrawable, the cast throws and the catch decodes
            // both resources directly, replacing any bitmap already set.
            final BitmapDrawable bitmapDrawable = (BitmapDrawable)this.getResources().getDrawable(R.drawable.t5);
            final BitmapDrawable bitmapDrawable2 = (BitmapDrawable)this.getResources().getDrawable(R.drawable.t3);
            if (bitmapDrawable != null) {
                this.firstBitmap = bitmapDrawable.getBitmap();
            }
            if (bitmapDrawable2 != null) {
                this.secondBitmap = bitmapDrawable2.getBitmap();
            }
        }
        catch (Exception ex) {
            this.firstBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.t5);
            this.secondBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.t3);
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // The sliding bitmaps are drawn only when both exist and neither is recycled; otherwise
        // just the base image shows.
        if (this.firstBitmap != null && !this.firstBitmap.isRecycled() && this.secondBitmap != null && !this.secondBitmap.isRecycled()) {
            final int height = this.getHeight();
            final int width = this.getWidth();
            // n and n2 centre each bitmap vertically. Example: with height 200 and an 80 px tall
            // first bitmap, n = 60, and reversed at progress 0.5 gives n3 = 60 - 100 * 0.5 = 10.
            final int n = (height - this.firstBitmap.getHeight()) / 2;
            final int n2 = (height - this.secondBitmap.getHeight()) / 2;
            // Slide the two bitmaps vertically according to the progress.
            int n3;
            if (this.reversed) {
                n3 = (int)(n - (height / 2) * this.progress);
            }
            else {
                n3 = (int)(n - (height / 2) * (1.0f - this.progress));
            }
            int n4;
            if (this.reversed) {
                n4 = (int)(n2 + (height / 2) * (1.0f - this.progress));
            }
            else {
                n4 = (int)(n2 + (height / 2) * this.progress);
            }
            // Only the band from 9/26 to 12/13 of the height is drawn; for example, a height of
            // 260 gives y from 90 to 240, and bitmap parts outside the band are cut off.
            this.clipRect.set(0.0f, height * 9 / 26.0f, width, height * 12 / 13.0f);
            canvas.clipRect(this.clipRect);
            // Each bitmap is centred horizontally by integer division.
            this.firstMatrix.setTranslate((width - this.firstBitmap.getWidth()) / 2, n3);
            canvas.drawBitmap(this.firstBitmap, this.firstMatrix, this.paint);
            this.secondMatrix.setTranslate((width - this.secondBitmap.getWidth()) / 2, n4);
            canvas.drawBitmap(this.secondBitmap, this.secondMatrix, this.paint);
        }
    }

    public void setReversed(final boolean b) {
        // Only a change of direction starts a slide, so repeated calls with the same value are
        // ignored.
        if (this.reversed != b) {
            this.reversed = b;
            BaseInterpolator baseInterpolator;
            if (b) {
                // The slide decelerates when switching to reversed and accelerates when switching
                // back.
                baseInterpolator = new DecelerateInterpolator();
            }
            else {
                baseInterpolator = new AccelerateInterpolator();
            }
            final ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
            ofFloat.setDuration(500L);
            ofFloat.setInterpolator(baseInterpolator);
            ofFloat.addUpdateListener(new LogoSlideUpdateListener(this));
            ofFloat.addListener(new LogoSlideEndListener(this));
            ofFloat.start();
        }
    }
}
