/*
 * Dialog that delegates window setup to a NewsAlertController, which the constructor creates and
 * wires to this dialog and its context. onCreate configures the window, and show then adjusts its
 * height. The dialog is neither shown nor closed with the back key while its owning activity is
 * finishing.
 */
package com.cmcm.onews.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

public class NewsAlertDialog extends Dialog implements DialogInterface {
	private NewsAlertController controller;
	private Context ownerContext;

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller.configureWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ownerContext != null && ownerContext instanceof Activity) {
				if (((Activity) ownerContext).isFinishing()) {
					// Returning false without calling super stops the back key from cancelling the
					// dialog during finishing.
					return false;
				}
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void show() {
		boolean isFinishing = false;
		if (ownerContext != null && ownerContext instanceof Activity) {
			isFinishing = ((Activity) ownerContext).isFinishing();
		}
		// Nothing is shown, and no height adjustment is posted, once the owning activity is
		// finishing.
		if (!isFinishing) {
			super.show();
			controller.adaptScreenHeight();
		}
	}

	protected NewsAlertDialog(Context context) {
		super(context);
		ownerContext = context;
		controller = new NewsAlertController();
		controller.context = context;
		controller.dialog = this;
	}

}
