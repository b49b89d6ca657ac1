/*
 * Zooms and pans an image from touch input. Every event goes to a scale detector, and to a gesture
 * detector only while no pinch is running, so one gesture is not read as both a pinch and a
 * scroll. The nested listeners turn pinches into zoomTo calls capped at the maximum zoom and
 * double taps into stepped zoom through stepZoom. They turn scrolls and flings into scrollImage
 * and flingImage calls and tell the optional tap, move and change listeners. zoomStep is
 * recomputed whenever the drawable changes, and zoomDirection carries double-tap state from one
 * tap to the next.
 */
package com.pelvinex.core.ui.cover.wallpaper;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class ImageViewTouch extends ImageViewTouchBase {

	protected float zoomStep;
	/**
	 * 1 means the next double tap steps the zoom up; -1 means it resets the zoom to 1.
	 */
	protected int zoomDirection;

	protected ScaleGestureDetector scaleDetector;
	protected GestureDetector gestureDetector;

	protected GestureDetector.OnGestureListener gestureListener;
	protected ScaleGestureDetector.OnScaleGestureListener scaleListener;
	protected boolean zoomEnabled = true;
	protected boolean doubleTapEnabled = true;
	protected boolean panEnabled = true;
	OnTapListener tapListener;
	OnChangeListener changeListener;
	OnMoveListener moveListener;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init() {
		super.init();
		// Built through overridable factory methods, so a subclass can supply its own listeners
		// before the detectors are created.
		gestureListener = createGestureListener();
		scaleListener = createScaleListener();
		scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
		gestureDetector = new GestureDetector(getContext(), gestureListener, null, true);
		// Starts at 1 so the first double tap zooms in.
		zoomDirection = 1;
	}

	public void setMoveListener(OnMoveListener listener){
		moveListener = listener;
	}

	public void setChangeListener(OnChangeListener listener){
		changeListener = listener;
	}

	protected GestureDetector.OnGestureListener createGestureListener() {
		return new GestureListener(this);
	}

	protected ScaleGestureDetector.OnScaleGestureListener createScaleListener() {
		return new ScaleListener(this);
	}

	@Override
	protected void onDrawableChanged(Drawable drawable, Matrix m, float scale, float max) {
		super.onDrawableChanged(drawable,m,scale,max);
		// For a maximum zoom of 3 the step is 1, giving double-tap stops at 2 and 3.
		zoomStep = getMaxZoom()/3;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// Whatever the gesture, lifting the last finger while below the minimum zoom brings the
		// image back to the minimum; the method always returns true, so this view consumes every
		// event.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			if (getScale() < getMinZoom()) {
				zoomTo(getMinZoom(), 50f);
			}
			break;
		}
		return true;
	}

	@Override
	protected void onZoom(float scale) {
		if (scale < this.getMinZoom()){
			zoomTo (getMinZoom(), 50f);
		}
	}

	/**
	 * Returns the next double-tap scale and updates zoomDirection. With a step of 1 and newScale
	 * 3: scale 1 gives 2, because 1+2 <= 3; scale 2 fails that test, so it returns 3 and flips the
	 * direction to -1; the next call returns 1 and sets the direction back to 1.
	 */
	protected float stepZoom(float _scale, float newScale){
		float targetScale = newScale;
		if(zoomDirection == 1){
			if(_scale + zoomStep*2 <= newScale){
				targetScale = _scale + zoomStep;
			} else{
				zoomDirection = -1;
			}
		} else{
			targetScale = 1;
			zoomDirection = 1;
		}
		return targetScale;
	}

	/**
	 * Refuses when panning is off, an event is null, more than one pointer is down, a pinch is in
	 * progress, or the scale is exactly 1. GestureDetector passes distances as previous minus
	 * current position, so the negated values follow the finger.
	 */
	public boolean scrollImage(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
		if(!panEnabled){
			return false;
		}
		if(e1 == null || e2 == null){
			return false;
		}

		if(e1.getPointerCount() > 1 || e2.getPointerCount() > 1){
			return false;
		}
		if(scaleDetector.isInProgress()){
			return false;
		}
		if(getScale() == 1f){
			return false;
		}

		userInteracting = true;
		scrollBy(-distanceX, -distanceY);

		invalidate();
		return true;
	}

	public boolean flingImage(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		if(!panEnabled){
			return false;
		}
		if(e1.getPointerCount() > 1 || e2.getPointerCount() > 1){
			return false;
		}
		if(scaleDetector.isInProgress()){
			return false;
		}
		if(getScale() == 1f){
			return false;
		}
		float diffX = e2.getX() - e1.getX();
		float diffY = e2.getY() - e1.getY();

		// Only flings faster than 800 on either axis move the image, by half the distance between
		// the down and up events. A 200-pixel drag to the right shifts it by 100.
		if (Math.abs(velocityX) > 800 || Math.abs(velocityY) > 800) {
			userInteracting = true;
			scrollByAnimated(diffX/2, diffY/2, 300);
			invalidate();
			return true;
		}

		return false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * Taps, double taps, scrolls and flings of an ImageViewTouch: a double tap steps the zoom, a
	 * scroll or fling moves the picture.
	 */
	static class GestureListener extends GestureDetector.SimpleOnGestureListener {
		final ImageViewTouch view;

		GestureListener(ImageViewTouch view) {
			this.view = view;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true from onDown is what makes GestureDetector go on to report scrolls,
			// flings and taps for this gesture.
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
			// Passes the maximum zoom as the target, so the stepped zoom never goes past it.
			float target = view.stepZoom(view.getScale(), view.getMaxZoom());
			view.zoomTo(target, e.getX(), e.getY());
			notifyChange();
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (view.moveListener != null) {
				// Called on every scroll event of a drag, not only on the first.
				view.moveListener.onMoveStart();
			}
			return view.scrollImage(e1, e2, distanceX, distanceY);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			boolean moved = view.flingImage(e1, e2, velocityX, velocityY);
			// The change listener is told even when the fling was too slow to move the image.
			notifyChange();
			return moved;
		}

		private void notifyChange() {
			if (view.changeListener != null) {
				view.changeListener.onChangeEnd();
			}
		}
	}

	/**
	 * Pinch zoom of an ImageViewTouch, within its zoom limits.
	 */
	static class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		final ImageViewTouch view;

		ScaleListener(ImageViewTouch view) {
			this.view = view;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			if (view.moveListener != null) {
				view.moveListener.onMoveStart();
			}
			// Returning false makes the detector ignore this pinch while zoom is disabled.
			return view.zoomEnabled;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			if (!view.zoomEnabled) {
				return false;
			}
			view.userInteracting = true;
			// Only the upper limit is applied here: a scale of 2 with a factor of 1.1 and a
			// maximum of 3 gives 2.2. A result below the minimum is corrected when the fingers
			// lift.
			float target = Math.min(view.getMaxZoom(), view.getScale() * detector.getScaleFactor());
			view.zoomTo(target, detector.getFocusX(), detector.getFocusY());
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			// Fires once per pinch, when it ends, rather than on each scale step.
			if (view.changeListener != null) {
				view.changeListener.onChangeEnd();
			}
		}
	}
}
