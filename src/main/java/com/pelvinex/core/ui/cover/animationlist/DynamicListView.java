/*
 * RecyclerView whose touch events pass through an optional SwipeTouchListener created by
 * enableSwipeToDismiss. Until that call, the forwarding setters and queries do nothing or report
 * false. dispatchTouchEvent feeds every event to the swipe listener first. While a swipe is in
 * progress, it cancels the list's own gesture handling, so scrolling and swiping do not run
 * together. The bottom fading edge appears only while content extends below the visible area.
 */
package com.pelvinex.core.ui.cover.animationlist;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvinex.core.ui.cover.animationlist.swipedismiss.DismissCallback;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.DragCallbacks;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeDismissTouchListener;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeFilter;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeTouchListener;

public class DynamicListView extends RecyclerView {

	private SwipeTouchListener mSwipeTouchListener;
	private int mCurrentType;
	private boolean mDragging;

	public DynamicListView(Context context) {
		this(context, null);
	}

	public DynamicListView(Context context, AttributeSet attrs) {
		// The default style is the platform's listViewStyle attribute, looked up by name.
		this(context, attrs, Resources.getSystem().getIdentifier("listViewStyle", "attr", "android"));
	}

	public DynamicListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isDragging() {
		return mDragging;
	}

	public void setDragging(boolean dragging) {
		mDragging = dragging;
	}

	public void setLockType(int type) {
		mCurrentType = type;
	}

	public void setItemRestoreListener(ItemRestoreListener listener) {
		if (mSwipeTouchListener != null) {
			mSwipeTouchListener.setItemClickListener(listener);
		}
	}

	public void setNotifyGuideGesture(GuideGestureCallback callback) {
		if (mSwipeTouchListener != null) {
			// The selected view is dropped; only the notice reaches the callback.
			mSwipeTouchListener.setItemSelectCallback(new GuideGestureListener(this, callback));
		}
	}

	public void setTouchCallback(DragCallbacks callback) {
		if (mSwipeTouchListener != null) {
			mSwipeTouchListener.setDragCallbacks(callback);
		}
	}

	public void reset() {
		if (mSwipeTouchListener != null) {
			mSwipeTouchListener.setAnimating(false);
		}
	}

	public void setUp(boolean isUp) {
		if (mSwipeTouchListener != null) {
			mSwipeTouchListener.setLocked(isUp);
		}
	}

	public boolean isUp() {
		// Reports false when swipe-to-dismiss was never enabled.
		return mSwipeTouchListener != null ? mSwipeTouchListener.isLocked() : false;
	}

	@Override
	public void setOnTouchListener(View.OnTouchListener listener) {
        /* The swipe listener is fed from dispatchTouchEvent, so it is not installed here */
        if (!(listener instanceof SwipeTouchListener)) {
			super.setOnTouchListener(listener);
		}
	}

	public void enableSwipeToDismiss(DismissCallback callback) {
		// Each call builds a new listener, so setters called earlier did not reach it; call this
		// before them.
		mSwipeTouchListener = new SwipeDismissTouchListener(new ListViewAccessor(this), callback);
		mSwipeTouchListener.resetPending();
	}

	public boolean isSliding() {
		return mSwipeTouchListener == null ? false : mSwipeTouchListener.isSwiping();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = false;
		boolean handled = false;
		if (mSwipeTouchListener != null) {
			mSwipeTouchListener.handleTouch(ev);
			handled = mSwipeTouchListener.isSwipeInProgress();
		}

		if (handled) {
            /* Cancel the list's own touch handling */
			MotionEvent cancelEvent = MotionEvent.obtain(ev);
			cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(cancelEvent);
		}

		try {
			// Exceptions from the list's own dispatch are printed and counted as unhandled.
			result = super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		// A swipe in progress counts as consumed, so the gesture keeps arriving even if the list
		// declined it.
		return handled || result;
	}

	public void setDismissableManager(SwipeFilter dismissableManager) {
		if (mSwipeTouchListener != null) {
			mSwipeTouchListener.setSwipeFilter(dismissableManager);
		}
	}

	public void setSwipeTouchEnable(boolean isEnable) {
		if (mSwipeTouchListener != null) {
			if (isEnable) {
				mSwipeTouchListener.enableSwipe();
			} else {
				mSwipeTouchListener.disableSwipe();
			}
		}
	}

	public void cancel() {
		// Uses the listener directly, so enableSwipeToDismiss must have run first.
		mSwipeTouchListener.cancelSwipe();
	}

	@Override
	protected float getBottomFadingEdgeStrength() {
		int scrollOffset = computeVerticalScrollOffset();
		int scrollExtent = computeVerticalScrollExtent();
		int scrollRange = computeVerticalScrollRange();
		// Offset 500, extent 800 and range 1300 reach the end, giving 0; offset 400 leaves 100
		// pixels below, giving full strength.
		return scrollOffset < 0 || scrollOffset + scrollExtent >= scrollRange ? 0.0f : 1.0f;
	}

	public int getScrollOffset() {
		return computeVerticalScrollOffset();
	}
}
