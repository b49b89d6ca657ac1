package com.cmcm.onews.util;

import android.os.Handler;
import android.os.HandlerThread;

public class DBBackgroundThread extends HandlerThread {
	private static DBBackgroundThread sInstance;
	private static Handler sHandler;
	public DBBackgroundThread() {
		super("DBBackgroundThread", android.os.Process.THREAD_PRIORITY_DEFAULT);
	}
	/**
	 * Starts the one shared thread on first use. It is only called under the class lock, so a
	 * single instance and handler ever exist.
	 */
	private static void ensureThread() {
		if (sInstance==null) {
			sInstance = new DBBackgroundThread();
			sInstance.start();
			sHandler = new Handler(sInstance.getLooper());
		}
	}
	
	public static void post(Runnable runnable) {
		synchronized (DBBackgroundThread.class) {
			ensureThread();
			sHandler.post(runnable);
		}
	}
}
