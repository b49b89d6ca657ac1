package com.cmcm.onews.util;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundThread extends HandlerThread {
	private static BackgroundThread sInstance;
	private static Handler sHandler;

	public BackgroundThread() {
		super("BackgroundThread", android.os.Process.THREAD_PRIORITY_DEFAULT);
	}

	/**
	 * Callers must hold the class lock. getLooper blocks until the started thread has prepared its
	 * looper, so the handler is never built without one.
	 */
	private static void ensureThread() {
		if (sInstance == null) {
			sInstance = new BackgroundThread();
			sInstance.start();
			sHandler = new Handler(sInstance.getLooper());
		}
	}

	public static void post(Runnable runnable) {
		synchronized (BackgroundThread.class) {
			ensureThread();
			sHandler.post(runnable);
		}
	}
}
