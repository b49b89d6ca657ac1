package com.pelvinex.core.ui.cover.wallpaper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose picture can be zoomed and moved with a matrix: the picture is first fitted
 * to the view (base matrix), then the user's zoom and offset apply on top (user matrix). The
 * picture is kept covering the view where it is large enough.
 */
public class ImageViewTouchBase extends ImageView {
    private static final float DEFAULT_MAX_ZOOM = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    private final RectF bounds = new RectF();
    private float minZoom = 1f;
    private float maxZoom = DEFAULT_MAX_ZOOM;
    private Matrix pendingMatrix;
    protected boolean userInteracting;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Shows bitmap with matrix as the user's starting zoom and offset (null for none). A zoom
     * limit of -1 keeps the default.
     */
    public void setImageBitmap(Bitmap bitmap, Matrix matrix, float minZoom, float maxZoom) {
        Drawable drawable = bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null;
        super.setImageDrawable(drawable);
        this.minZoom = minZoom > 0 ? minZoom : 1f;
        this.maxZoom = maxZoom > 0 ? maxZoom : DEFAULT_MAX_ZOOM;
        pendingMatrix = matrix != null ? new Matrix(matrix) : null;
        userInteracting = false;
        if (getWidth() > 0 && getHeight() > 0) {
            applyDrawable(drawable);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || pendingMatrix != null) {
            applyDrawable(getDrawable());
        }
    }

    private void applyDrawable(Drawable drawable) {
        baseMatrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && getWidth() > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            float scale = Math.max(getWidth() / dw, getHeight() / dh);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        }
        if (pendingMatrix != null) {
            userMatrix.set(pendingMatrix);
            pendingMatrix = null;
        } else if (!userInteracting) {
            userMatrix.reset();
        }
        updateMatrix();
        onDrawableChanged(drawable, userMatrix, minZoom, maxZoom);
    }

    /**
     * Called when a new picture is in place.
     */
    protected void onDrawableChanged(Drawable drawable, Matrix matrix, float minZoom, float maxZoom) {
    }

    /**
     * Called after each zoom step with the user's zoom.
     */
    protected void onZoom(float scale) {
    }

    public float getScale() {
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getMinZoom() {
        return minZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public Matrix getDisplayMatrix() {
        return new Matrix(displayMatrix);
    }

    public void zoomTo(float scale) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public void zoomTo(float scale, float centerX, float centerY) {
        applyZoom(scale, centerX, centerY);
        onZoom(getScale());
    }

    private void applyZoom(float scale, float centerX, float centerY) {
        scale = Math.max(minZoom / 2f, Math.min(maxZoom, scale));
        float delta = scale / getScale();
        userMatrix.postScale(delta, delta, centerX, centerY);
        center();
        updateMatrix();
    }

    /**
     * Zooms to scale about the middle of the view over durationMs.
     */
    public void zoomTo(float scale, float durationMs) {
        final float from = getScale();
        final float to = Math.max(minZoom / 2f, Math.min(maxZoom, scale));
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration((long) durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyZoom((Float) animation.getAnimatedValue(), getWidth() / 2f, getHeight() / 2f);
            }
        });
        animator.start();
    }

    public void scrollBy(float dx, float dy) {
        userMatrix.postTranslate(dx, dy);
        center();
        updateMatrix();
    }

    /**
     * Moves the picture by dx, dy over durationMs.
     */
    public void scrollByAnimated(final float dx, final float dy, int durationMs) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private float done;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                float step = fraction - done;
                done = fraction;
                scrollBy(dx * step, dy * step);
            }
        });
        animator.start();
    }

    /**
     * Keeps the picture over the view on each axis where it is larger than the view, and centred
     * where it is smaller.
     */
    private void center() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(userMatrix);
        bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        m.mapRect(bounds);
        float dx = 0;
        float dy = 0;
        if (bounds.width() <= getWidth()) {
            dx = (getWidth() - bounds.width()) / 2f - bounds.left;
        } else if (bounds.left > 0) {
            dx = -bounds.left;
        } else if (bounds.right < getWidth()) {
            dx = getWidth() - bounds.right;
        }
        if (bounds.height() <= getHeight()) {
            dy = (getHeight() - bounds.height()) / 2f - bounds.top;
        } else if (bounds.top > 0) {
            dy = -bounds.top;
        } else if (bounds.bottom < getHeight()) {
            dy = getHeight() - bounds.bottom;
        }
        userMatrix.postTranslate(dx, dy);
    }

    private void updateMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(userMatrix);
        setImageMatrix(displayMatrix);
    }
}
