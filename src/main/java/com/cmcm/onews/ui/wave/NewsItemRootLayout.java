/*
 * Hosts one news-list row and draws its wave effect on top of the children rather than beneath
 * them. The base class draws the wave in onDraw, which runs before the children. So init turns
 * that off with setWaveSuppressed(true), and dispatchDraw draws the wave after super.dispatchDraw
 * instead. The helper already exists when init runs, because the superclass constructor creates
 * it. Detach listeners fire at most once: onDetachedFromWindow calls each one and then clears the
 * list.
 */
package com.cmcm.onews.ui.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.cmcm.onews.listener.DetachListener;
import com.cmcm.onews.sdk.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsItemRootLayout extends RectClickRelativeLayout {

	private boolean drawEnabled = true;
	/**
	 * Holds one entry per listener, since addDetachListener skips nulls and anything the list
	 * already contains by equals.
	 */
	private List<DetachListener> detachListeners = new ArrayList<DetachListener>();

	public NewsItemRootLayout(Context context) {
		super(context);
		init();
	}

	public NewsItemRootLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Pushes the paddings before the size, and ignores zero or negative sizes, such as those
		// seen while the row is being laid out.
		if (h > 0 && w > 0 && waveHelper != null) {
			waveHelper.setPaddings(getPaddingLeft(), getPaddingRight(), getPaddingTop(), getPaddingBottom());
			waveHelper.setSize(h, w);
		}
	}

	public void setLayoutSize(int w, int h){
		if(waveHelper != null){
			waveHelper.setLayoutSize(w, h);
		}
	}

	@Override
	public void setInsets(int l, int t, int r, int b){
		if(waveHelper != null){
			waveHelper.setInsets(l, t, r, b);
		}
	}

	/**
	 * Gives the helper a fixed layout size and insets before any size change arrives.
	 */
	private void init(){
		setLayoutSize(328965, 328965); 
		setInsets(18, 0, 4, 5);
		setWaveSuppressed(true);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Any exception thrown by child or wave drawing is printed and dropped, so that frame ends
		// without the wave.
		try {
			super.dispatchDraw(canvas);
			if (waveHelper != null && drawEnabled) {
				waveHelper.draw(canvas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The list is cleared after the listeners are notified, so a later detach of the same row
		// only notifies listeners added since.
		if(detachListeners!=null && !detachListeners.isEmpty()){
			if (LogUtil.enabled) {
				LogUtil.log("NewsItemRootLayout onDetachedFromWindow");
			}
			for(DetachListener listener:detachListeners){
				listener.onDetach();
			}
			detachListeners.clear();
		}
	}

	public void addDetachListener(DetachListener listener){
		if(listener!=null){
			if(detachListeners!=null && !detachListeners.contains(listener))
				detachListeners.add(listener);
		}
	}

}
