/*
 * DynamicListView variant that always draws the bottom fading edge at full strength and never the
 * top one, replacing the parent's scroll-based bottom check.
 */
package com.pelvinex.core.ui.cover.animationlist;

import android.content.Context;
import android.util.AttributeSet;

public class LockerMsgListView extends DynamicListView {

	public LockerMsgListView(Context context) {
		super(context);
	}

	public LockerMsgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LockerMsgListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected float getBottomFadingEdgeStrength() {
		return 1.0F;
	}

	@Override
	protected float getTopFadingEdgeStrength() {
		return 0.0F;
	}
}
