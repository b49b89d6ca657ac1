/*
 * Forwards a view click to the builder's negativeListener with builder.dialog and BUTTON_NEGATIVE.
 * If no listener is set, the click does nothing.
 */
package com.pelvinex.core.settings;

import android.view.View;

class WallpaperIdNegativeListener implements View.OnClickListener  {

	 final WallpaperIdDialogBuilder builder;
	
	 WallpaperIdNegativeListener(WallpaperIdDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		if (null != builder.negativeListener) {
			builder.negativeListener.onClick(builder.dialog, WallpaperIdDialog.BUTTON_NEGATIVE);
		}	
	}
}
