/*
 * Screen-size and overlay-window helpers; the window type for floating views is chosen from the
 * API level and the PermissionChecker state.
 */
package com.pelvinex.core.util;

import android.os.Build;
import android.view.WindowManager;

public class DeviceScreenUtils {
    
	public static boolean isSmallScreen() {
		// True only when the height is at most 888 and the width at most 540, both as reported by
		// DensityUtil.
		return DensityUtil.getScreenHeight() <= 888 && DensityUtil.getScreenWidth() <= 540;
	}
	
	public static boolean isPermissionEnabled() {
		return com.pelvinex.permission.PermissionChecker.getPermissionState() == 1;
	}
	
	/**
	 * 进行一次类型转换，返回当前环境下能显示的悬浮窗type
	 * @param type 传入想要显示的type
	 * @return 当前环境下能显示的type, 都不行则返回TYPE_TOAST
	 */
	public static int getOverlayWindowType(int type) {
		// From API 26 the application overlay type is returned whatever the argument. Before that,
		// the requested type is kept when the permission state is 1, and TYPE_TOAST is used
		// otherwise.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			return isPermissionEnabled() ? normalizeType(type) : WindowManager.LayoutParams.TYPE_TOAST;
		}
	}
	
	private static int normalizeType(int type) {
        return type;
    }
}
