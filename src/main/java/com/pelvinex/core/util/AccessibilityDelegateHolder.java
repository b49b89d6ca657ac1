package com.pelvinex.core.util;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Holds the shared accessibility delegate; only used on API 14 and above.
 */
@TargetApi(14)
class AccessibilityDelegateHolder {
	/**
	 * One delegate instance is shared by every view passed to applyAccessibilityDelegate.
	 */
	private static View.AccessibilityDelegate delegate = new SilentAccessibilityDelegate();

	public static View.AccessibilityDelegate getDelegate() {
		return delegate;
	}
}
