package com.cmcm.onews.ui.wave;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * The touch ripple of a news row: a circle grows from the touch point over the view (inside the
 * insets) and fades; the click listener runs when the touch is released, through
 * WaveHelperHandler. clicked is set for the process once a row was clicked.
 */
public class WaveHelper {
    public static volatile boolean clicked;
    private static final long DURATION = 300L;
    private static final int WAVE_COLOR = 0x1a000000;

    final View clickView;
    View.OnClickListener clickListener;
    private final boolean clipToPadding;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WaveHelperHandler handler;
    private int width;
    private int height;
    private int layoutWidth;
    private int layoutHeight;
    private int insetLeft;
    private int insetTop;
    private int insetRight;
    private int insetBottom;
    private int padLeft;
    private int padRight;
    private int padTop;
    private int padBottom;
    private float centerX;
    private float centerY;
    private long startTime;
    private boolean waving;

    public WaveHelper(View view, boolean clipToPadding) {
        this.clickView = view;
        this.clipToPadding = clipToPadding;
    }

    public void init() {
        handler = new WaveHelperHandler(this, Looper.getMainLooper());
        paint.setColor(WAVE_COLOR);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setSize(int h, int w) {
        this.height = h;
        this.width = w;
    }

    /**
     * The largest size the ripple may cover; larger than the view means no limit.
     */
    public void setLayoutSize(int w, int h) {
        this.layoutWidth = w;
        this.layoutHeight = h;
    }

    public void setInsets(int l, int t, int r, int b) {
        insetLeft = l;
        insetTop = t;
        insetRight = r;
        insetBottom = b;
    }

    public void setPaddings(int left, int right, int top, int bottom) {
        padLeft = left;
        padRight = right;
        padTop = top;
        padBottom = bottom;
    }

    public void handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                centerX = event.getX();
                centerY = event.getY();
                startTime = System.currentTimeMillis();
                waving = true;
                clickView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (clickListener != null && handler != null) {
                    handler.sendEmptyMessage(0);
                }
                clickView.invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                waving = false;
                clickView.invalidate();
                break;
            default:
                break;
        }
    }

    public void draw(Canvas canvas) {
        if (!waving || width <= 0 || height <= 0) {
            return;
        }
        float progress = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) DURATION);
        int left = insetLeft + (clipToPadding ? padLeft : 0);
        int top = insetTop + (clipToPadding ? padTop : 0);
        int right = Math.min(width, layoutWidth > 0 ? layoutWidth : width) - insetRight - (clipToPadding ? padRight : 0);
        int bottom = Math.min(height, layoutHeight > 0 ? layoutHeight : height) - insetBottom - (clipToPadding ? padBottom : 0);
        float radius = (float) Math.hypot(width, height) * progress;
        paint.setAlpha((int) (0x1a * (1f - progress)));
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        canvas.drawCircle(centerX, centerY, radius, paint);
        canvas.restore();
        if (progress < 1f) {
            clickView.postInvalidateOnAnimation();
        } else {
            waving = false;
        }
    }
}
