/*
 * Runs WaveHelper click callbacks on the looper passed in. Message 0 sets the shared static
 * clicked flag and calls the helper's click listener with its click view, if a listener is set.
 * Any other message code is ignored.
 */
package com.cmcm.onews.ui.wave;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WaveHelperHandler extends Handler {

	final WaveHelper helper;

	WaveHelperHandler(WaveHelper helper, Looper looper) {
		super(looper);
		this.helper = helper;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			WaveHelper.clicked = true;
			if (helper.clickListener != null) {
				helper.clickListener.onClick(helper.clickView);
			}
			break;
		}
	}

}
