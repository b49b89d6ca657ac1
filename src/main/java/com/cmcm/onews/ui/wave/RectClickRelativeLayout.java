/*
 * Relative layout that sends its touches and click listener through a WaveHelper, which draws a
 * wave and reports clicks. The constructor makes the helper before anything else. Other methods
 * and subclasses depend on that field, so it must stay first. The helper's click listener is
 * reached only through touches handed to it by onTouchEvent.
 */
package com.cmcm.onews.ui.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class RectClickRelativeLayout extends RelativeLayout {

	public WaveHelper waveHelper = null;
	protected boolean touchEnabled = true;

	private boolean waveSuppressed = false;

	public RectClickRelativeLayout(Context context) {
		this(context, null);
	}

	public RectClickRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Makes a ViewGroup call onDraw, which it skips by default; without this the wave is never
		// drawn here.
		setWillNotDraw(false);

		waveHelper = new WaveHelper(this, false);
		waveHelper.init();

		// dummy
		super.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

			}
		});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (h > 0 && w > 0 && waveHelper != null) {
			waveHelper.setSize(h, w);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean o = super.onTouchEvent(event);
		// Touches go to the helper only when the view consumed them and touch handling is on.
		if (touchEnabled && o) {
			waveHelper.handleTouch(event);
		}
		return o;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		waveHelper.setClickListener(l);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (waveSuppressed) {
			return;
		}
		waveHelper.draw(canvas);
	}

	public void setWaveSuppressed(boolean suppress) {
		waveSuppressed = suppress;
	}

	public void setInsets(int l, int t, int r, int b){
		waveHelper.setInsets(l, t, r, b);
	}
}
