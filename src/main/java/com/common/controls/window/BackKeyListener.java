/*
 * Dismisses the pop view when the menu or back key goes down, and calls its back-key listener only
 * if the params enable the back key. The key-up half is not handled.
 */
package com.common.controls.window;

import android.view.KeyEvent;
import android.view.View;

/**
 * 返回键或菜单键消失
 */
class BackKeyListener implements View.OnKeyListener {
	WindowPopViewBase popView; 
	PopParams params;

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;
		if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
			&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The dismiss request runs whether or not the back key is enabled; the flag gates only
			// the listener.
			popView.onDismissRequest();
			if (popView.backKeyListener != null && params.isBackKeyEnabled()) {
				popView.backKeyListener.onClick(v);
			}
			handled = true;
		}
		return handled;
	}
}
