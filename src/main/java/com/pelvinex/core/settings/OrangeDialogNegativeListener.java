/*
 * Forwards a view tap to the builder's negativeListener as a BUTTON_NEGATIVE click on the given
 * OrangeDialog. The listener is called unchecked, so it must be set before a click.
 */
package com.pelvinex.core.settings;

import android.view.View;

class OrangeDialogNegativeListener implements
		View.OnClickListener {

	final OrangeDialogBuilder builder;
	final OrangeDialog dialog;

	OrangeDialogNegativeListener(OrangeDialogBuilder builder,
								 OrangeDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder
				.negativeListener
				.onClick(dialog,
						OrangeDialog.BUTTON_NEGATIVE);
	}
}
