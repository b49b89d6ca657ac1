/*
 * Broadcast receiver whose onReceive does nothing, so any intent delivered to it is ignored.
 */
package com.pelvinex.screensaver.mutual;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenSaverNullReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
