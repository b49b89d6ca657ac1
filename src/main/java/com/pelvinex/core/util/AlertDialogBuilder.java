/*
 * Collects dialog settings into an AlertParamsBuilder through chained setters, then builds a
 * MyAlertDialog from them in create. create uses the stored theme, copies the params onto the
 * dialog's controller, and then applies the cancel, touch-outside and key settings to the dialog
 * itself. Setters may be called in any order before create or show, and a repeated call to the
 * same setter overwrites the earlier value. show also builds the dialog but displays it only when
 * the given Activity is still alive.
 */
package com.pelvinex.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.cms.plugin.locker.R;

public class AlertDialogBuilder {

	private final AlertParamsBuilder params;

	private int themeResId;

	/**
	 * Records whether setCancelableOnTouchOutside was called, so that create changes the dialog's
	 * touch-outside behaviour only when a caller asked for it.
	 */
	private boolean cancelableOnTouchOutsideSet;

	public AlertDialogBuilder(Context context) {
		// When no theme is given, dialogs use the lk_AliDialog style.
		this(context, R.style.lk_AliDialog);
	}

	public AlertDialogBuilder(Context context, int theme) {
		params = new AlertParamsBuilder(context);
		themeResId = theme;
	}

	public AlertDialogBuilder setMessage(int messageId) {

		params.subtitle = params.context.getText(messageId);
		return this;
	}

	public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		params.positiveText = params.context.getText(textId);
		params.positiveListener = listener;
		return this;
	}

	public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		params.negativeText = params.context.getText(textId);
		params.negativeListener = listener;
		return this;
	}

	public AlertDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
		params.keyListener = keyListener;
		return this;
	}

	public AlertDialogBuilder setCancelable(boolean cancelable) {
		params.hasCancelable = cancelable;
		params.cancelable = cancelable;
		return this;
	}

	public AlertDialogBuilder setCustomView(View vi, boolean showTitle) {
		params.view = vi;
		// hasViewSpacing is reset, so spacing values left by an earlier setCustomViewWithPadding
		// call are marked as not in use.
		params.hasViewSpacing = false;
		// Hiding the title is done by clearing checkedListEnabled; passing true leaves that flag
		// as it was.
		if (!showTitle) {
			params.checkedListEnabled = false;
		}
		return this;
	}

	public AlertDialogBuilder setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
		params.cancelableOnTouchOutside = cancelableOnTouchOutside;
		cancelableOnTouchOutsideSet = true;
		return this;
	}

	public AlertDialogBuilder setShowTitle(boolean showTitle) {
		params.showTitle = showTitle;
		return this;
	}

	public AlertDialogBuilder setCustomViewWithPadding(View vi, int viewSpacingLeft,
			int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
		params.view = vi;
		params.hasViewSpacing = true;
		params.viewSpacingLeft = viewSpacingLeft;
		params.viewSpacingTop = viewSpacingTop;
		params.viewSpacingRight = viewSpacingRight;
		params.viewSpacingBottom = viewSpacingBottom;
		return this;
	}

	public MyAlertDialog create() {
		int theme = themeResId;
		if (params.negativeListener != null) {
		} else if (params.positiveListener != null) {
		}
		final MyAlertDialog dialog = new MyAlertDialog(params.context, theme);
		// The params are copied onto the controller first; the cancel-related settings that follow
		// are set directly on the dialog.
		params.applyTo(dialog.controller);
		if (cancelableOnTouchOutsideSet) {
			dialog.setCanceledOnTouchOutside(params.cancelableOnTouchOutside);
		}
		// setCancelable runs on every create, using whatever value params holds even if
		// setCancelable was never called; the cancel listener is passed even when it is null.
		dialog.setCancelable(params.cancelable);
		dialog.setOnCancelListener(params.cancelListener);
		if (params.keyListener != null) {
			dialog.setOnKeyListener(params.keyListener);
		}
		return dialog;
	}

	public MyAlertDialog show(Activity ctx) {
		MyAlertDialog dialog = create();
		// create always runs, but the dialog is shown only for a non-null Activity that is not
		// finishing; in every case the dialog is returned to the caller.
		if (ctx != null && !ctx.isFinishing()) {
			dialog.show();
		}
		return dialog;
	}
}
