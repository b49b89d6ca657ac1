/*
 * Guesses whether the soft keyboard is on screen. It first reads the default input method from
 * secure settings and takes the package part before the slash, so "pkg/.Cls" yields "pkg". From
 * API 21 on it asks the input method manager for the keyboard height by reflection. On older
 * releases it looks for a visible running process with that package name.
 */
package com.pelvinex.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;
import java.util.List;

public class InputMethodUtils {
	public static boolean isInputMethodShowing(Context context) {
		boolean inputMethodShowing = false;
		String defaultMethod = Settings.Secure.getString(
				context.getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD);
		// No default method, or one without a slash, means no package can be derived, so the
		// answer is false.
		if (TextUtils.isEmpty(defaultMethod) || -1 == defaultMethod.indexOf("/")) {
			return inputMethodShowing;
		}
		String defaultPkg = defaultMethod.substring(0,
				defaultMethod.indexOf("/"));
		if (Build.VERSION.SDK_INT > 20) {
			// 5.0以下采用进程优先级判断
			// 5.0以上采用hide方法判断 getInputMethodWindowVisibleHeight( )
			try {
				InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The method is looked up by name at run time; if it is absent or the call fails,
				// the catch below leaves the result false.
				Method inputHeightMethod = imm.getClass().getMethod(
						"getInputMethodWindowVisibleHeight");
				inputHeightMethod.setAccessible(true);
				int height = ((Integer) inputHeightMethod.invoke(imm));
				// A visible height of 100 pixels or less counts as hidden, so a small strip of
				// keyboard window does not count as showing.
				inputMethodShowing = height > 100;
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appProcesses = am
					.getRunningAppProcesses();
			if (appProcesses != null && !appProcesses.isEmpty()) {
				for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
					// The process name must equal the package exactly and be IMPORTANCE_VISIBLE; a
					// foreground importance does not match this test.
					if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
							&& appProcess.processName.equals(defaultPkg)) {
						inputMethodShowing = true;
						break;
					}
				}
			}
		}
		return inputMethodShowing;
	}
}
