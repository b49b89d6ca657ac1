package com.cmcm.onews.util;

import android.os.Handler;
import android.os.HandlerThread;

public class ReportThread extends HandlerThread {
	private static ReportThread sInstance;
	private static Handler sHandler;
	public ReportThread() {
		super("ReportThread", android.os.Process.THREAD_PRIORITY_DEFAULT);
	}
	/**
	 * Creates and starts the single thread on first use. post and postDelayed both call it under
	 * the class lock, so only one thread is made.
	 */
	private static void ensureThread() {
		if (sInstance==null) {
			sInstance = new ReportThread();
			sInstance.start();
			sHandler = new Handler(sInstance.getLooper());
		}
	}
	
	public static void post(Runnable runnable) {
		synchronized (ReportThread.class) {
			ensureThread();
			sHandler.post(runnable);	
		}
	}
	
	/**
	 * The delay runs on the uptime clock, so time in deep sleep does not count.
	 */
	public static void postDelayed(Runnable runnable, long delayMillis) {
		synchronized (ReportThread.class) {
			ensureThread();
			sHandler.postDelayed(runnable, delayMillis);
		}
	}
}
