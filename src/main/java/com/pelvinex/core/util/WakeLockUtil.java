/*
 * Keeps at most one partial wake lock for the process in static state. acquireWakeLock creates and
 * holds it. releaseWakeLockDelayed schedules a WakeLockReleaseTask on the main looper.
 * releaseWakeLock drops the lock, cancels any scheduled release and discards the handler.
 * ensureHandler cancels any pending release whenever an acquire or a new delayed release happens,
 * so the most recent call wins.
 */
package com.pelvinex.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

public class WakeLockUtil {

	/**
	 * Non-null means this class created and acquired a lock that has not been released through it
	 * yet.
	 */
	public static PowerManager.WakeLock wakeLock = null;
	private static Runnable pendingRelease;
	private static Handler handler;

	@SuppressWarnings("deprecation")
	public synchronized static void acquireWakeLock(Context mContext) {
		// Runs before the null check, so calling acquire while a lock is held still cancels a
		// scheduled release and keeps the lock.
		ensureHandler();
		// 电源管理
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager) mContext
					.getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"wakeLockUtil");

			if (null != wakeLock) {
				Log.d("WakeLockUtil", "acquire wakeLock");
				wakeLock.acquire();
			}
		}
	}
	
	public synchronized static void releaseWakeLock(Context mContext) {
		if (wakeLock != null) {
			Log.d("WakeLockUtil", "release wakeLock");
			// Releasing a lock that is not held would throw, so it is checked first; the reference
			// is cleared either way.
			if (wakeLock.isHeld()) {
				try {
					wakeLock.release();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			wakeLock = null;
		}
		if (handler != null) {
			if (pendingRelease != null) {
				handler.removeCallbacks(pendingRelease);
				pendingRelease = null;
			}
			handler = null;
		}
	}

	/**
	 * Has no effect when no lock exists; a second call replaces the earlier schedule instead of
	 * adding to it.
	 */
	public static void releaseWakeLockDelayed(Context mContext, long delayMillis) {
		if (wakeLock != null) {
			ensureHandler();
			pendingRelease = new WakeLockReleaseTask(mContext);
			handler.postDelayed(pendingRelease, delayMillis);
		}
	}
	
	private static void ensureHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		} else if (pendingRelease != null) {
			handler.removeCallbacks(pendingRelease);
			pendingRelease = null;
		}
	}
}
