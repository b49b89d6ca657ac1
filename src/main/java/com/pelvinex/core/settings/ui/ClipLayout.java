package com.pelvinex.core.settings.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;

/**
 * Shows a picture that can be moved and pinched under a round clip window in the middle; the
 * square around that window is what getClipBitmap returns.
 */
public class ClipLayout extends View {
    private static final float CLIP_RATIO = 0.8F;
    private static final int MASK_COLOR = Color.argb(160, 0, 0, 0);

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    private boolean placed;

    public ClipLayout(Context context) {
        this(context, null);
    }

    public ClipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maskPaint.setColor(MASK_COLOR);
        this.borderPaint.setColor(Color.WHITE);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(2.0F * getResources().getDisplayMetrics().density);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    /** Side of the clip square in pixels; known before layout, from the screen width. */
    public int getClipSize() {
        int width = getWidth() > 0 ? Math.min(getWidth(), getHeight()) : getResources().getDisplayMetrics().widthPixels;
        return (int) (width * CLIP_RATIO);
    }

    public void setBitmap(Bitmap bitmap, Window window) {
        this.bitmap = bitmap;
        this.placed = false;
        if (window != null) {
            window.getDecorView().setBackgroundColor(Color.BLACK);
        }
        requestLayout();
        invalidate();
    }

    private RectF getClipRect() {
        int size = getClipSize();
        float left = (getWidth() - size) / 2.0F;
        float top = (getHeight() - size) / 2.0F;
        return new RectF(left, top, left + size, top + size);
    }

    private void placeBitmap() {
        if (this.bitmap == null || getWidth() == 0) {
            return;
        }
        RectF clip = getClipRect();
        float scale = Math.max(clip.width() / this.bitmap.getWidth(), clip.height() / this.bitmap.getHeight());
        this.matrix.reset();
        this.matrix.postScale(scale, scale);
        this.matrix.postTranslate(clip.centerX() - this.bitmap.getWidth() * scale / 2.0F,
                clip.centerY() - this.bitmap.getHeight() * scale / 2.0F);
        this.placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.placed = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            return;
        }
        if (!this.placed) {
            placeBitmap();
        }
        canvas.drawBitmap(this.bitmap, this.matrix, this.bitmapPaint);
        RectF clip = getClipRect();
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addCircle(clip.centerX(), clip.centerY(), clip.width() / 2.0F, Path.Direction.CW);
        canvas.drawPath(mask, this.maskPaint);
        canvas.drawCircle(clip.centerX(), clip.centerY(), clip.width() / 2.0F, this.borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.lastX = event.getX();
                this.lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    this.matrix.postTranslate(event.getX() - this.lastX, event.getY() - this.lastY);
                    invalidate();
                }
                this.lastX = event.getX();
                this.lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                this.lastX = event.getX(keep);
                this.lastY = event.getY(keep);
                break;
            default:
                break;
        }
        return true;
    }

    public Bitmap getClipBitmap() {
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            return null;
        }
        if (!this.placed) {
            placeBitmap();
        }
        RectF clip = getClipRect();
        int size = (int) clip.width();
        if (size <= 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix m = new Matrix(this.matrix);
        m.postTranslate(-clip.left, -clip.top);
        canvas.drawBitmap(this.bitmap, m, this.bitmapPaint);
        return result;
    }

    public void recycle() {
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        this.bitmap = null;
    }
}
