/*
 * Reports whether this RelativeLayout is currently visible on screen. The answer comes from the
 * framework's local visible-rect query, and getScreenSize supplies the display's pixel size to
 * seed the rectangle.
 */
package com.drarivik.screensavernew;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

/**
 *这个类干了 一件事情 就是给我一个方法，去判断我这个view是不是在屏幕内
 */
public class DetailRelativelayout extends RelativeLayout {

	public DetailRelativelayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public DetailRelativelayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public DetailRelativelayout(Context context) {
		super(context);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

	/**
	 * The result depends only on getLocalVisibleRect, which returns true when any part of this
	 * view is visible and writes the visible area into bounds in the view's own coordinates.
	 */
	public Boolean isVisibleOnScreen() {
		int width = getScreenSize(getContext()).x;
		int height = getScreenSize(getContext()).y;
		Rect bounds = new Rect(0, 0, width / 2, height / 2);

		int[] topLeftLocationOnScreen = new int[2];
		getLocationInWindow(topLeftLocationOnScreen);
		return (getLocalVisibleRect(bounds) ? Boolean.valueOf(true) : Boolean
				.valueOf(false));
	}

	/**
	 * Reads the current display metrics in pixels, for example a 1080x1920 portrait display gives
	 * Point(1080, 1920).
	 */
	private Point getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		return new Point(width, height);
	}

}
