package com.pelvinex.core.ui.cover.wallpaper;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom of an ImageViewTouch, within its zoom limits.
 */
class ImageViewTouch$ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ImageViewTouch view;

    ImageViewTouch$ScaleListener(ImageViewTouch view) {
        this.view = view;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if (view.moveListener != null) {
            view.moveListener.onMoveStart();
        }
        return view.zoomEnabled;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (!view.zoomEnabled) {
            return false;
        }
        view.userInteracting = true;
        float target = Math.min(view.getMaxZoom(), view.getScale() * detector.getScaleFactor());
        view.zoomTo(target, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (view.changeListener != null) {
            view.changeListener.onChangeEnd();
        }
    }
}
