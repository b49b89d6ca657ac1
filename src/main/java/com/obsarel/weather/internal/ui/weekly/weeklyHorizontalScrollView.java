/*
 * Horizontal scroller that stops its parent from intercepting touch events on every press. During
 * a move it lets the parent intercept again when the finger moves right while the view is scrolled
 * to its left edge, or when vertical movement exceeds horizontal movement by more than 10 pixels.
 * lastX and lastY hold the previous event's coordinates, and the parent is looked up once on the
 * first event.
 */
package com.obsarel.weather.internal.ui.weekly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.obsarel.weather.internal.ui.hourly.BounceHorizontalScrollView;

public class weeklyHorizontalScrollView extends BounceHorizontalScrollView {
	
    public weeklyHorizontalScrollView(Context context) {
        super(context);
    }

    public weeklyHorizontalScrollView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
    }

    public weeklyHorizontalScrollView(Context context, AttributeSet paramAttributeSet,
            int paramInt) {
        super(context, paramAttributeSet, paramInt);
    }
	
	private int lastX;
	private int lastY;
	private ViewGroup parent = null;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int x = (int)ev.getX();
		int y = (int)ev.getY();
		if (parent == null) {
			parent = (ViewGroup) (ViewGroup) getParent();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			parent.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// For example, going from (100, 50) to (103, 70) gives deltaX 3 and deltaY 20; the
			// difference of 17 is more than 10, so the parent may take the gesture.
			int deltaX = Math.abs(x - lastX);
			int deltaY = Math.abs(y - lastY);
			// hand the gesture back to the parent when swiping right at the left edge or moving mostly vertically
			if ((x - lastX > 0 && getScrollX() <= 0) || deltaY - deltaX > 10) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
			break;
		}
		lastX = x;
		lastY = y;

		return super.dispatchTouchEvent(ev);
	}
}
