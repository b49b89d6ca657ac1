/*
 * Routes touch interception, touch handling, scroll queries and drawing to a SlideGestureHelper
 * when the touch mode is 0, and otherwise behaves like its parent layout. Every constructor
 * creates and attaches the helper after the superclass is built, so the slide, listener and bounce
 * setters work straight after construction. The mode starts at -1, so the helper takes part only
 * once setTouchMode(0) has been called.
 */
package com.pelvinex.core.ui.cover.unlock;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pelvinex.core.ui.cover.AbsMainLayout;

public abstract class SlideToUnlockGestureLayout extends AbsMainLayout {
	/**
	 * -1 selects default handling, which holds until setTouchMode is called.
	 */
	private int touchMode = -1;
    private SlideGestureHelper gestureHelper;


	public SlideToUnlockGestureLayout(Context context) {
		super(context);
		initHelper();
    }

    public SlideToUnlockGestureLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
        initHelper();
    }

    public SlideToUnlockGestureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHelper();
    }

    /**
     * Called from each constructor, so gestureHelper is non-null before any setter or event can
     * reach it.
     */
    private void initHelper() {
        gestureHelper = new SlideGestureHelper();
        gestureHelper.attachTo(this);
    }

	// 0 routes touch, scroll and draw handling through the slide helper; other modes use the default handling
	public void setTouchMode(int touchMode) {
		this.touchMode = touchMode;
	}


	/**
     * Sets whether the slide gesture is enabled
     *
     * @param enabled
     *            New state
     */
    public void setSlideEnabled(boolean enabled) {
    	gestureHelper.setEnabled(enabled);
	}

	/**
	 * Sets new slide listener
	 *
	 * @param listener
	 *            the listener to set
	 */
    public void setOnSlideListener(OnSlideListener listener) {
    	gestureHelper.setOnSlideListener(listener);
	}

    /**
	 * Sets new slide state listener
	 *
	 * @param listener
	 *            the listener to set
	 */
	public void setOnSlideStateListener(OnSlideStateListener listener) {
	    gestureHelper.setOnSlideStateListener(listener);
	}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	// In mode 0 the helper's answer is returned as is and the parent's interception logic is
    	// not consulted at all.
    	if (touchMode == 0) {
    		return gestureHelper.onInterceptTouchEvent(event);
    	} else if (touchMode == 1) {
    	} else if (touchMode == -1) {
    	}
		return super.onInterceptTouchEvent(event);
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Same split as interception: mode 0 consumes according to the helper alone, so a layout
    	// in that mode never gets the parent's touch handling.
    	if (touchMode == 0) {
    		return gestureHelper.onTouchEvent(event);
    	} else if (touchMode == 1) {
    	} else if (touchMode == -1) {
    	}
		return super.onTouchEvent(event);
	}

    @Override
    public boolean canScrollHorizontally(int direction) {
    	if (touchMode == 0) {
    		return gestureHelper.canScrollHorizontally(direction);
    	} else if (touchMode == 1) {
    	} else if (touchMode == -1) {
    	}
		return super.canScrollHorizontally(direction);
	}

    @Override
    public boolean canScrollVertically(int direction) {
    	if (touchMode == 0) {
    		return gestureHelper.canScrollVertically(direction);
    	} else if (touchMode == 1) {
    	} else if (touchMode == -1) {
    	}
		return super.canScrollVertically(direction);
	}

    @Override
    protected void dispatchDraw(Canvas canvas) {
		try {
		// The helper draws before super.dispatchDraw, so child views are painted on top of
		// whatever the helper drew.
		if (touchMode == 0) {
			gestureHelper.draw(canvas);
		} else if (touchMode == 1) {
		} else if (touchMode == -1) {
		}
		super.dispatchDraw(canvas);
		} catch(Exception e) {
		}
	}

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false lets children show their pressed state at once instead of after the
        // delay Android applies inside scrolling containers.
        return false;
    }

    /**
     * Set whether enabled the bounce effect
     */
    public void setBounceEnabled(boolean enabled){
        gestureHelper.setBounceEnabled(enabled);
    }
}
