/*
 * Caps a ScrollView's height at 30% of the screen once its first child measures taller,
 * re-checking on each global layout. Example: screen 2000 caps at 600.
 */
package com.common.controls.window;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.common.utils.ScreenUtils;

/**
 * 自动调整ScrollView高度
 */
class ScrollHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	ScrollView scrollView;

	@Override
	public void onGlobalLayout() {
		int maxHeight = ScreenUtils.getScreenHeight() *3 /10;
		int count = scrollView.getChildAt(0).getMeasuredHeight();
		if (count > maxHeight) {
			// 设置scrollView的高度
			ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
			// Skips an unchanged height, so setting the layout params does not start endless
			// relayouts.
			if (lp.height != maxHeight) {
				lp.height = maxHeight;
				scrollView.setLayoutParams(lp);
			}
		}
	}
}
