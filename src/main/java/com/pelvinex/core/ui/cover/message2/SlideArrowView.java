/*
 * Draws a row of one arrow bitmap repeated arrowCount times, each arrow fading in and out on its
 * own phase. The view redraws itself on every frame. The bitmap is decoded when the view is
 * attached and recycled when it is detached; measuring falls back to the default and drawing is
 * skipped while the bitmap is absent.
 */
package com.pelvinex.core.ui.cover.message2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelvinex.core.common.ActivityLauncher;
import com.cms.plugin.locker.R;

public class SlideArrowView extends View {

    Bitmap arrowBitmap;

    /**
     * Phase counter for each arrow, mapped to alpha in onDraw.
     */
    private int[] offsets;
    private int arrowCount = 2;
    private int arrowSpacing = 5;

    private Paint paint;

    public SlideArrowView(Context context) {
        this(context, null);
    }

    public SlideArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Replaces the default spacing of 5 with 2dp.
        this.arrowSpacing = ActivityLauncher.dipToPx(context, 2f);

        this.paint = new Paint();

        this.setArrowCount(2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The bitmap exists only while the view is attached.
        this.arrowBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.q3);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.arrowBitmap != null) {
            if (!this.arrowBitmap.isRecycled()) {
                this.arrowBitmap.recycle();
            }
            this.arrowBitmap = null;
        }
    }

    /**
     * Spaces the starting phases 70 apart, so arrow 0 starts at 0 and arrow 1 at 70. The array is
     * rebuilt, so a count of 0 draws nothing.
     */
    public void setArrowCount(int count) {
        this.arrowCount = count;
        this.offsets = new int[count];
        for (int i = 0; i < count; ++i) {
            this.offsets[i] = i * (50 + 20);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.arrowBitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Width is count times bitmap width plus spacing between arrows, plus padding; two 20
            // px arrows with 4 px spacing give 44 px before padding.
            this.setMeasuredDimension((this.arrowBitmap.getWidth() + this.arrowSpacing) * this.arrowCount - this.arrowSpacing + this.getPaddingLeft() + this.getPaddingRight(), this.arrowBitmap.getHeight() + this.getPaddingTop() + this.getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.arrowBitmap == null || this.arrowBitmap.isRecycled()) {
            return;
        }

        int position = this.getPaddingLeft();

        // Goes from the last index to the first, so the highest index is drawn leftmost.
        for (int i = this.arrowCount - 1; i >= 0; --i) {
            int offset;
            // Phases above 255 mirror back down, so 300 gives 210: alpha climbs 0 to 255, then
            // falls back to 0 at phase 510.
            offset = this.offsets[i] > 255 ? 510 - this.offsets[i] : this.offsets[i];

            // When alpha reaches 0, the phase restarts at 5 and the cycle repeats; otherwise it
            // steps by 5 each frame.
            if (offset == 0) {
                // 重置为出现时间
                this.offsets[i] = 5;
            } else {
                // 增加偏移量
                this.offsets[i] += 5;
            }

            this.paint.setAlpha(offset);
            canvas.drawBitmap(this.arrowBitmap, position, this.getPaddingTop(), this.paint);

            position += this.arrowBitmap.getWidth() + this.arrowSpacing;
        }
        // Invalidating inside onDraw requests the next frame, so the fade runs for as long as the
        // view is drawn.
        this.invalidate();
    }
}
