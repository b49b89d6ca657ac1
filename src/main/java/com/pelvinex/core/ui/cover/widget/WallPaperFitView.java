/*
 * An image view that shows the shared background bitmap from SettingBackGroudBaseLayout with a
 * dark tint on top. Each constructor sets that bitmap once with center-crop scaling, which gives
 * the view an image matrix. onDraw then draws the current shared bitmap through that matrix
 * itself, without calling super.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.pelvinex.core.ui.widget.SettingBackGroudBaseLayout;
import com.pelvinex.core.util.DebugLog;

public class WallPaperFitView extends BaseImageView {

    public WallPaperFitView(Context context) {
        super(context);
        setupPreDraw();
        initPlaceholder();
    }

    public WallPaperFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPreDraw();
        initPlaceholder();
    }

    public WallPaperFitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupPreDraw();
        initPlaceholder();
    }

    private void initPlaceholder() {
    }

    private void setupPreDraw() {
        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                return true;
            }
        });

        // Called from every constructor, so the matrix is computed for the bitmap present at
        // construction time.
        loadWallpaper();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, over everything, as black at 0x66 alpha (about 40% opacity).
        canvas.drawColor(0x66000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap is fetched again on each draw. A missing or recycled bitmap draws nothing,
        // and any exception is logged so the draw pass continues.
        try {
            Bitmap bitmap = SettingBackGroudBaseLayout.getBackgroundBitmap();
            Matrix matrix = getImageMatrix();
            if (bitmap != null && !bitmap.isRecycled() && matrix != null) {
                canvas.drawBitmap(bitmap, matrix, null);
            }
        } catch (Exception e) {
            DebugLog.error("WallPaperFitView", " Exception :" + e.getMessage());
        }
    }

    void loadWallpaper() {
        Bitmap bitmap = SettingBackGroudBaseLayout.getBackgroundBitmap();
        setImageBitmap(bitmap);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
