package com.pelvinex.core.ui.cover.wallpaper;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Taps, double taps, scrolls and flings of an ImageViewTouch: a double tap steps the zoom, a
 * scroll or fling moves the picture.
 */
class ImageViewTouch$GestureListener extends GestureDetector.SimpleOnGestureListener {
    final ImageViewTouch view;

    ImageViewTouch$GestureListener(ImageViewTouch view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (view.tapListener != null) {
            view.tapListener.onSingleTap();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (!view.doubleTapEnabled) {
            return false;
        }
        view.userInteracting = true;
        float target = view.stepZoom(view.getScale(), view.getMaxZoom());
        view.zoomTo(target, e.getX(), e.getY());
        notifyChange();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (view.moveListener != null) {
            view.moveListener.onMoveStart();
        }
        return view.scrollImage(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean moved = view.flingImage(e1, e2, velocityX, velocityY);
        notifyChange();
        return moved;
    }

    private void notifyChange() {
        if (view.changeListener != null) {
            view.changeListener.onChangeEnd();
        }
    }
}
