/*
 * A vertical container that slides between scrollY 0 (state 1, large image) and maxScrollY (state
 * 2, small image), with the state kept in the shared WallpaperStateManager singleton.
 * onInterceptTouchEvent records the down point and decides whether a move belongs to this view.
 * onTouchEvent follows the finger with scrollBy and, on release, snaps to the nearer end through
 * the Scroller, which computeScroll steps frame by frame. The grid's top offset arrives in viewTop
 * through onEventMainThread, and progress from 0 to 1 goes to the ScrollProgressListener.
 */
package com.pelvinex.wallpaper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.pelvinex.wallpaper.bean.WallpaperMsg;
import com.pelvinex.wallpaper.callback.ScrollCallback;
import com.pelvinex.wallpaper.util.WallpaperStateManager;
import com.cms.plugin.locker.R;

/**
 * <p>
 * 可拖动的MyScrollView控件，可通过startScroll自动滑动
 * </p>
 */
public class MyScrollView extends LinearLayout {

	private Scroller scroller;
	private int touchSlop;
	private float lastY;
	private float downY;
	private float moveY;
	private float downX;
	private int viewTop;
	private ScrollProgressListener progressListener;
	int maxScrollY;
	private boolean intercepting = true;
	int scrollOffset;

	int dimenOffset;

	public MyScrollView(Context context) {
		this(context, null);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 1 为大图状态
		WallpaperStateManager.getInstance().setState(1);
		dimenOffset = getResources().getDimensionPixelOffset(R.dimen.dj);
	};

	/**
	 * 根据当前状态和滑动方向决定是否拦截触摸事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// downY and lastY are set only here, so the move handling in onTouchEvent depends on
			// this interception pass having seen the ACTION_DOWN.
			downY = ev.getRawY();
			downX = ev.getRawX();
			lastY = downY;
			break;
		case MotionEvent.ACTION_MOVE:
			// 滑动距离
			float downOffset;
			moveY = ev.getRawY();
			downOffset = moveY - downY;

			float xOffset = ev.getRawX() - downX;
			lastY = moveY;
			int state = WallpaperStateManager.getInstance().getState();

			// In the large-image state, any move of 8 pixels or more on either axis is taken; for
			// example, dx 3 with dy 9 intercepts.
			if (state == 1) {
				if (Math.abs(xOffset) < 8 && Math.abs(downOffset) < 8) {
					intercepting = false;
				} else {
					intercepting = true;
				}
			} else if (downOffset > 8 && viewTop == 0
					&& Math.abs(downOffset) - Math.abs(xOffset) > 0) {
				// In the small-image state, the drag is taken only when it is downward by more
				// than 8 pixels, more vertical than horizontal, and the grid's first row is flush
				// with its top (viewTop 0), so the grid keeps its own scrolling otherwise.
				intercepting = true;
			} else {
				intercepting = false;
			}
			if (intercepting)
				return true;
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void scheduleInitialScroll() {
		postDelayed(new InitialScrollRunnable(this), 500);
	}

	/**
	 * 布局加载完成后延迟执行初始滚动
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		scheduleInitialScroll();
	};

	/**
	 * 通过判断scrollY来确定是大图切换成小图还是小图切换为大图
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int scrollY = getScrollY();
		int curStatus = WallpaperStateManager.getInstance().getState();
		int distance;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// Release snaps to the nearer end: with maxScrollY 400 and scrollY 250, distance is
			// 150 and the view animates to 400 in state 2; at scrollY 200 the test fails and the
			// view returns to 0 in state 1.
			if (scrollY > maxScrollY / 2) {
				distance = maxScrollY - scrollY;
				// 2 为小图状态
				WallpaperStateManager.getInstance().setState(2);
				if (progressListener != null) {
					progressListener.onProgress(1);
				}
			} else {
				distance = -getScrollY();

				WallpaperStateManager.getInstance().setState(1);
				if (progressListener != null) {
					progressListener.onProgress(0);
				}
			}
			
			scroller.startScroll(0, scrollY, 0, distance);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			moveY = event.getRawY();

			float offset = moveY - downY;
			// Positive when the finger moves up; for example, lastY 500 and moveY 490 scroll the
			// content up by 10.
			int toScroll = (int) (lastY - moveY);
			lastY = moveY;
			if (curStatus == 2) {
				// In the small-image state, a pull down from the top of at least maxScrollY, or
				// any net movement no more than one pixel downward while at or past maxScrollY,
				// resets straight to 0.
				if ((scrollY <= 0 && offset >= maxScrollY)
						|| (offset <= 1 && scrollY >= maxScrollY)) {
					scrollTo(0, 0);
					notifyScrollProgress(0);
					break;
				}
			}

			// 大图状态下已在顶部且继续下滑时不处理
			if (curStatus == 1 && scrollY <= 0
					&& offset > 0)
				break;

			if (curStatus == 1) {
				if (scrollY >= maxScrollY) {
					scrollTo(0, maxScrollY);
					notifyScrollProgress(maxScrollY);
					break;
				}
			}

			notifyScrollProgress(scrollY);
			scrollBy(0, toScroll);
			break;
		}

		return super.onTouchEvent(event);
	}

	private void notifyScrollProgress(int scrollY) {
		if (progressListener != null) {
			// Fraction of the travel, capped at 1: scrollY 200 of 400 gives 0.5, and 500 of 400
			// gives 1.
			float p = Math.abs((float) scrollY) / maxScrollY;
			p = p > 1 ? 1 : p;
			progressListener.onProgress(p);
		}
	}

	@Override
	public void computeScroll() {
		// True while the animation started on ACTION_UP runs; each frame jumps to the Scroller's
		// position and invalidates to request the next frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		}
	}

	public ScrollCallback createScrollCallback() {
		return new ScrollCallbackImpl(this);
	}

	public void onEventMainThread(WallpaperMsg wallpaperMsg) {
		// Only code-5 messages, as posted by MyGridView, update viewTop.
		if (wallpaperMsg.getMsg() == 5) {
			viewTop = wallpaperMsg.getViewTop();
		}
	}

	public void setProgressListener(ScrollProgressListener progressListener) {
		this.progressListener = progressListener;
	}

}
