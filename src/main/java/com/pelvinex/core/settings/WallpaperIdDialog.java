/*
 * Plain Dialog subclass that only passes context and theme to Dialog; the WallpaperId listeners
 * take their button constants from it.
 */
package com.pelvinex.core.settings;

import android.app.Dialog;
import android.content.Context;

/**
 * 显示 WallpaperIdDialogBuilder 对话框的对话框类。
 */
public class WallpaperIdDialog extends Dialog {
	
	public WallpaperIdDialog(Context context, int themeResId) {
		super(context, themeResId);
	}
}
