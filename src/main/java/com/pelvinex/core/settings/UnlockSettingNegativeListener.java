/*
 * Forwards a view click to the builder's negativeListener with builder.dialog and BUTTON_NEGATIVE.
 * Both fields are read at click time, and a null listener makes the click a no-op.
 */
package com.pelvinex.core.settings;

import android.view.View;

class UnlockSettingNegativeListener implements View.OnClickListener  {

	 final UnlockSettingDialogBuilder builder;
	
	 UnlockSettingNegativeListener(UnlockSettingDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		if (null != builder.negativeListener) {
			builder.negativeListener.onClick(builder.dialog, OrangeDialog.BUTTON_NEGATIVE);
		}	
	}
}
