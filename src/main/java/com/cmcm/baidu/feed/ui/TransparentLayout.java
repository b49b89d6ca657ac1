/*
 * A RelativeLayout whose own onTouchEvent always returns false, so it never consumes touches that
 * reach it. Its children still get touches through normal dispatch.
 */
package com.cmcm.baidu.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TransparentLayout extends RelativeLayout {
	public TransparentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TransparentLayout(Context  context) {
		super(context);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
