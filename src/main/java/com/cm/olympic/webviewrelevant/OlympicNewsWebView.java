/*
 * WebView subclass that exposes its scroll ranges, records whether a URL has been loaded, and
 * drives page scripts through javascript: URLs. It pauses all video elements when the view stops
 * being visible.
 */
package com.cm.olympic.webviewrelevant;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class OlympicNewsWebView extends WebView {
	/**
	 * Changed only through setUrlLoaded.
	 */
	private boolean hasLoadedUrl = false;

	public OlympicNewsWebView(Context context) {
		super(context);
	}

	public OlympicNewsWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getScrollWidth() {
		return computeHorizontalScrollRange();
	}

	public int getScrollHeight() {
		return computeVerticalScrollRange();
	}

	public void setUrlLoaded(boolean hasLoadedUrl) {
		this.hasLoadedUrl = hasLoadedUrl;
	}

	public boolean isUrlLoaded() {
		return hasLoadedUrl;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		// Both INVISIBLE and GONE trigger the pause, before the superclass handles the change.
		if (visibility != VISIBLE) {
			pauseVideos();
		}
		super.onVisibilityChanged(changedView, visibility);
	}

	public void pauseVideos() {
		String javascript = "javascript:var vs=document.getElementsByTagName('video');var i=0;for(i=0;i<vs.length;i++){var v=vs[i];if(v!=null){v.pause()}}";
		loadUrl(javascript);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/** Hands the pictures of a picture news to the page. */
	public void setImageNews(java.util.List<String> pictures) {
		// Each % is written as %25, so an escape such as %20 inside a picture URL reaches
		// setImageNews unchanged when the javascript: URL is decoded.
		loadUrl("javascript:setImageNews(" + new org.json.JSONArray(pictures).toString().replace("%", "%25") + ")");
	}
}
