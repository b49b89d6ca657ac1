/*
 * Resolves the app's internal files directory as a path string. It first makes sure the "files"
 * folder exists under the data directory, deleting a plain file that occupies that name. It then
 * asks the Context for getFilesDir up to three times, sleeping briefly between attempts. The
 * result is null when the context is null or every attempt returns null.
 */
package com.pelvinex.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;

public class AppFilesUtils {

	/*
	 * make sure some path exist
	 */
	private static void ensureDirectory(Context appContext, String dir) {
		// Returns quietly when no data directory is known, so the caller's retry loop below still
		// runs.
		if (appContext == null
				|| appContext.getApplicationInfo() == null
				|| TextUtils.isEmpty(appContext.getApplicationInfo().dataDir)) {
			return;
		}
		File appDataDir = new File(appContext.getApplicationInfo().dataDir
				+ "/" + dir);

		// a plain file in the way would block mkdirs
		if (appDataDir != null && appDataDir.isFile()) {
			appDataDir.delete();
		}
		appDataDir.mkdirs();
	}

	public static String getFilesDirPath(Context ctx) {
		File filesDir = getFilesDirWithRetry(ctx, 3);

		String filesDirStr = null;
		if (filesDir != null) {
			filesDirStr = filesDir.getPath();
		}
		return filesDirStr;
	}

	private static File getFilesDirWithRetry(Context appContext, int retryCount) {
		ensureDirectory(appContext, "files");

		File filesDir = null;

		if (appContext != null) {
			if (retryCount > 0) {
				// With retryCount 3, at most three calls are made and up to about 30 ms is spent
				// sleeping, because a sleep also follows the last failed attempt.
				for (int i = 0; i < retryCount; i++) {
					filesDir = appContext.getFilesDir();
					if (filesDir != null) {
						break;
					} else {
						SystemClock.sleep(10);
					}
				}
			} else {
				filesDir = appContext.getFilesDir();
			}
		}

		return filesDir;
	}
}
