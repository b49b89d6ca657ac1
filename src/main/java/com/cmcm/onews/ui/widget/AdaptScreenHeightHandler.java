/*
 * Handler bound to the looper of the thread that creates it, used as the base for the dialog
 * height adjustment.
 */
package com.cmcm.onews.ui.widget;

import android.annotation.SuppressLint;
import android.os.Handler;

@SuppressLint("HandlerLeak")
class AdaptScreenHeightHandler extends Handler {

	public AdaptScreenHeightHandler() {
		super();
	}

}
