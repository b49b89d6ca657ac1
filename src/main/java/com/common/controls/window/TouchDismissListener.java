/*
 * Asks the pop view to dismiss on a touch-down when outside touch is enabled, and consumes that
 * event; all other touches pass through.
 */
package com.common.controls.window;

import android.view.MotionEvent;
import android.view.View;

/**
 * 外部触摸消失
 */
class TouchDismissListener implements View.OnTouchListener {
	WindowPopViewBase popView; 
	PopParams params;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN
			&& params.isOutsideTouchEnabled()) {
			popView.onDismissRequest();
			handled = true;
		}
		return handled;
	}
}
