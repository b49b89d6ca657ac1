/*
 * Forwards a view tap to the builder's positiveListener as a BUTTON_POSITIVE click on the given
 * OrangeDialog. The listener is called unchecked, so it must be set before a click.
 */
package com.pelvinex.core.settings;

import android.view.View;

class OrangeDialogPositiveListener implements
		View.OnClickListener {

	final OrangeDialogBuilder builder;
	final OrangeDialog dialog;

	OrangeDialogPositiveListener(OrangeDialogBuilder builder,
								 OrangeDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder
				.positiveListener
				.onClick(dialog,
						OrangeDialog.BUTTON_POSITIVE);
	}
	
}
