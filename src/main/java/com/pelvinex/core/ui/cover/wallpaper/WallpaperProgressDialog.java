package com.pelvinex.core.ui.cover.wallpaper;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.cms.plugin.locker.R;

public class WallpaperProgressDialog extends Dialog {
	public WallpaperProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Creates a centered progress dialog that is not dismissed by touches outside it.
	 *
	 * @param context
	 * @return the progress dialog
	 */
	public static WallpaperProgressDialog createDialog(Context context) {
		// set style
		WallpaperProgressDialog dialog = new WallpaperProgressDialog(context, R.style.du);
		// set view and layout
		dialog.setContentView(R.layout.dv);
		// Centering is done by changing the window's layout attributes in place.
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		// Touches outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}
}
