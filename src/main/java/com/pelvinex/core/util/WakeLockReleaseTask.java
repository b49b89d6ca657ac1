/*
 * Runnable that releases the shared wake lock, posted with a delay by WakeLockUtil.
 */
package com.pelvinex.core.util;

import android.content.Context;

final class WakeLockReleaseTask implements Runnable {

	final Context context;
	
	WakeLockReleaseTask(Context context) {
		this.context = context;
	}
	
	@Override
	public void run() {
		WakeLockUtil.releaseWakeLock(context);
	}

}
