/*
 * ViewPager that allows swiping only while WallpaperStateManager reports state 2. Both touch
 * methods re-read the state on every event and store it in mSlideEnabled, so a change of state
 * takes effect on the next event. In any other state they return false, neither intercepting nor
 * consuming the touch.
 */
package com.pelvinex.wallpaper.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pelvinex.wallpaper.util.WallpaperStateManager;

public class AppLockViewPager extends ViewPager {
	private boolean mSlideEnabled = true;

	public AppLockViewPager(Context context) {
		super(context);
	}

	public AppLockViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mSlideEnabled = (WallpaperStateManager.getInstance().getState() == 2);
		boolean result;
		try {
			// exceptions from the pager's touch handling are swallowed
			result = mSlideEnabled && super.onTouchEvent(ev);
		} catch (Exception e) {
			// Returning false reports the event as not handled.
			result = false;
		}
		return result;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		mSlideEnabled = (WallpaperStateManager.getInstance().getState() == 2);
		return mSlideEnabled && super.onInterceptTouchEvent(ev);
	}
}
