/*
 * A WebView that shows one ONews article and turns the user's scrolling, dragging and flinging
 * into callbacks on an optional DetailWebviewTouchListener. Scroll offsets from onScrollChanged
 * and the drag from onTouchEvent both raise onScrollUp or onScrollDown. Every touch is also fed to
 * a GestureDetector whose fling handler raises onSwipeLeft or onSwipeRight. The article accessors
 * need setONews to have been called first.
 */
package com.cmcm.onews.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.cmcm.onews.model.ONews;

public class DetailWebview extends WebView {
	public Long startTime;
	private String tag = "DetailWebview";
	private boolean pageReady;
	private ONews news;
	private Context appContext;
	DetailWebviewTouchListener touchListener;
	/**
	 * Counts consecutive scroll events in one direction; the first event of a run records
	 * lastScrollY as the baseline the later events are measured against.
	 */
	private int scrollUpCount = 0;
	private int scrollDownCount = 0;
	private int lastScrollY = 0;
	private float touchDownY = 0;
	private boolean resetTitle = true;
	private GestureDetector gestureDetector;
	
	float screenWidth = 0;
	
	final int stateNone = 0;
	final int stateReady = 1;
	final int stateUnset = -1;
	int mode = stateNone;
	public long timestamp;
	
	private int pendingX = 0;
	private int pendingY = 0;

	public boolean needResetTitle() {
		return resetTitle;
	}

	public void setNeedReSetTitle(boolean resetTitle) {
		this.resetTitle = resetTitle;
	}

	public void setOnDetailWebviewTouchListener(
			DetailWebviewTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	public DetailWebview(Context context) {
		this(context, null);
	}

	public DetailWebview(Context context, AttributeSet attrs) {
		super(context, attrs);

		appContext = context;
		gestureDetector = new GestureDetector(getContext(), gestureListener);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		
		setHorizontalScrollBarEnabled(false);
		setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);		
		
		// A smaller top offset means the content moved back toward the top. Example: t goes
		// 500→495, so the count is 1 and the baseline is 495; then 495→480, the count is 2 and 15
		// > 10 px, so onScrollUp fires and the count resets.
		if (t < oldt) {
			scrollDownCount++;
			scrollUpCount = 0;
			if (scrollDownCount < 2) {
				lastScrollY = t;
			} else if ((lastScrollY - t) > 10) {
				if (touchListener != null) {
					touchListener.onScrollUp();
				}
				scrollDownCount = 0;
			}
		} else {
			scrollDownCount = 0;
			scrollUpCount++;
			// Scrolling down fires only after more than 120 px beyond the baseline, so a small
			// downward drift is ignored while a 10 px upward move already counts.
			if (scrollUpCount < 2) {
				lastScrollY = t;
			} else if ((t - lastScrollY) > 120) {
				if (touchListener != null) {
					touchListener.onScrollDown();
				}
				scrollUpCount = 0;
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownY = event.getY();
		}
		
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (touchListener != null) {
				touchListener.onTouchMove();
			}
		}
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// A finger dragged down more than 100 px between press and release also raises
			// onScrollUp, even when the page cannot scroll further.
			if (event.getY() - touchDownY > 100) {
				if (touchListener != null) {
					touchListener.onScrollUp();
				}
			}
		}
		
		// The detector sees every event for fling detection, but the return value always comes
		// from WebView's own handling.
		gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
	
	
	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return true;
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			
			float e1x = e1.getX();
			float e2x = e2.getX();
			float e1y = e1.getY();
			float e2y = e2.getY();
			
			boolean result = false;
			
			// The horizontal travel must exceed 15% of the screen width, for example 162 px on a
			// 1080 px wide screen, and the horizontal speed must exceed 100.
			if (touchListener != null &&
				Math.abs(e1x - e2x) > (screenWidth * 15 / 100) && //because calculation is float
					Math.abs(velocityX) > 100) {
				//horizontal swipe
				if (Math.abs(e1x - e2x) >= Math.abs(e1y - e2y) * 2) {
					if (e1x > e2x) {
						touchListener.onSwipeLeft();
					} else {
						touchListener.onSwipeRight();
					}
				}
				result = true;
			}
			
			return result;
		}
	};

	public String getArticle() {
		// Throws NullPointerException if setONews has not been called; this holds for each article
		// accessor below.
		String article = news.body();
		return article;
	}

	public String getShareUrl() {
		String articleUrl = news.url();
		return articleUrl;
	}
	
	public String getOrignalNewsUrl(){
		return news.originalurl();
	}

	public void setONews(ONews news) {
		this.news = news;
	}

	public ONews getONews() {
		return news;
	}

	public void setPageReady(boolean pageReady) {
		this.pageReady = pageReady;
	}

	public boolean isPageReady() {
		return pageReady;
	}

	public boolean isArticleReady() {
		// Ready means the body is neither null nor empty.
		return news.body() != null && !"".equals(news.body());
	}
}
