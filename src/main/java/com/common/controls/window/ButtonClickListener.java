/*
 * Forwards default button clicks to the pop view, but only when the params enable button clicks.
 */
package com.common.controls.window;

import android.view.View;

/**
 * 通用弹窗默认按钮事件
 */
class ButtonClickListener implements View.OnClickListener {
	WindowPopViewBase popView; 
	PopParams params;

	@Override
	public void onClick(View v) {
		if (params.isButtonClickEnabled()) {
			popView.onButtonClick(v);
		}
	}
}
