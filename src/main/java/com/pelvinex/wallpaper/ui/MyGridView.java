/*
 * On each touch, measures how far the first visible child sits below the top padding and posts
 * that value on the default EventBus as a reused WallpaperMsg with code 5, which MyScrollView
 * reads to decide whether a downward drag belongs to it.
 */
package com.pelvinex.wallpaper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.pelvinex.wallpaper.bean.WallpaperMsg;
import com.pelvinex.wallpaper.callback.ScrollCallback;

import de.greenrobot.event.EventBus;

public class MyGridView extends GridView {

	private WallpaperMsg wallpaperMsg;
	private ScrollCallback scrollCallback; 

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	/**
	 * 触摸时获取第一个子View相对顶部内边距的top值，
	 * 并通过EventBus通知MyScrollView
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View subView = getChildAt(0);
		if (subView != null) {
			if (wallpaperMsg == null) {
				wallpaperMsg = new WallpaperMsg(5);
			}
			// Zero when the first child is flush with the padding, e.g. top 12 minus padding 12;
			// negative once rows have scrolled up past it.
			wallpaperMsg.setViewTop(subView.getTop() - getPaddingTop());
			EventBus.getDefault().post(wallpaperMsg);
		}
		return super.onTouchEvent(ev);
	}

	
	public void setScrollCallback(ScrollCallback scrollCallback) {
		this.scrollCallback = scrollCallback;
	}

}
