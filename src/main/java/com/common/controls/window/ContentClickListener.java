/*
 * Forwards custom view clicks to the pop view only while the params enable content clicks.
 */
package com.common.controls.window;

import android.view.View;

/**
 * 自定义视图点击事件
 */
class ContentClickListener implements View.OnClickListener {
	WindowPopViewBase popView; 
	PopParams params;

	@Override
	public void onClick(View v) {
		if (params.isContentClickEnabled()) {
			popView.onContentClick(v);
		}
	}
}
