/*
 * Forwards a view click to the builder's positiveListener with builder.dialog and BUTTON_POSITIVE.
 * If no listener is set, the click does nothing.
 */
package com.pelvinex.core.settings;

import android.view.View;

class WallpaperIdPositiveListener implements View.OnClickListener {

	final WallpaperIdDialogBuilder builder;

	WallpaperIdPositiveListener(WallpaperIdDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		if (null != builder.positiveListener) {
			builder.positiveListener.onClick(builder.dialog,
					WallpaperIdDialog.BUTTON_POSITIVE);
		}
	}

}
