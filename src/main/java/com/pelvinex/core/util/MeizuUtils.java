/*
 * Reports whether the device maker string reported by the platform is Meizu, comparing without
 * regard to case.
 */
package com.pelvinex.core.util;

import android.os.Build;
import android.text.TextUtils;

public class MeizuUtils {
	/**
	 * 判断是不是魅族的设备
	 */
	public static boolean isMeizuDevice() {
		String manufacturer = Build.MANUFACTURER;
		return !TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase("meizu");
	}
}
