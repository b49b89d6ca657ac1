/*
 * Passes the clicked view's id to the pop view's custom content listener; nothing happens when
 * that listener is null.
 */
package com.common.controls.window;

import android.view.View;

/**
 * 将自定义视图的点击转发为视图id
 */
class CustomContentClickListener implements View.OnClickListener {
	WindowPopViewBase popView;

	@Override
	public void onClick(View v) {
		if (popView.customContentListener != null) {
			popView.customContentListener.onCustomContentClick(v.getId());
		}
	}
}
