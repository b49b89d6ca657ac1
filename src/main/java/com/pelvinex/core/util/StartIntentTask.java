/*
 * A Runnable that holds a Context and an Intent and starts the intent through
 * DensityUtils.startActivitySafely when run, so callers such as openLockerApp can hand a launch to
 * a task queue.
 */
package com.pelvinex.core.util;

import android.content.Context;
import android.content.Intent;

import com.pelvinex.core.common.DensityUtils;

final class StartIntentTask implements Runnable {
	final Context context;
	final Intent intent;
	
	StartIntentTask(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void run() {
        DensityUtils.startActivitySafely(context, intent);
	}
}
