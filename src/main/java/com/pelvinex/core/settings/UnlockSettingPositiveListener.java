/*
 * Forwards a view click to the builder's positiveListener with builder.dialog and BUTTON_POSITIVE.
 * Both fields are read at click time, and a null listener makes the click a no-op.
 */
package com.pelvinex.core.settings;

import android.view.View;

class UnlockSettingPositiveListener implements View.OnClickListener {

	final UnlockSettingDialogBuilder builder;

	UnlockSettingPositiveListener(UnlockSettingDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		if (null != builder.positiveListener) {
			builder.positiveListener.onClick(builder.dialog,
                    OrangeDialog.BUTTON_POSITIVE);
		}
	}

}
