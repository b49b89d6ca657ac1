/*
 * Paints the status bar of an Activity with an opaque color, made by darkening rgb by alpha. On
 * API 21 and later, unless isEmui3 reports true, it sets the window's status bar color directly.
 * Otherwise, on API 19 and later, it makes the status bar translucent and shows the color through
 * a status-bar-high View at the end of the decor view. Then it makes the content's first child fit
 * system windows so that the content sits below that View.
 */
package com.pelvinex.core.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class StatusBarTint {
	public StatusBarTint() {
	}
	
	public static void applyStatusBarTint(Activity activity, int rgb) {
		applyStatusBarTint(activity, rgb, 0);
	}
	
	public static void applyStatusBarTint(Activity activity, int rgb, int alpha) {
		if (Build.VERSION.SDK_INT >= 21 && !isEmui3()) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// setStatusBarColor takes effect only when the window draws bar backgrounds and the
			// translucent status flag is off, so both flags are set first.
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			activity.getWindow().setStatusBarColor(blendColor(rgb, alpha));
		} else if (Build.VERSION.SDK_INT >= 19) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
			int childSize = decorViewGroup.getChildCount();
			if (childSize > 0) {
				View lastChild = decorViewGroup.getChildAt(childSize - 1);
				// A last decor child whose height equals the status bar height is taken as the
				// tint view from an earlier call, and only its color changes, so repeated calls do
				// not stack views.
				if (lastChild == null || lastChild.getLayoutParams() == null || lastChild.getLayoutParams().height != getStatusBarHeight(activity)) {
					decorViewGroup.addView(createStatusBarView(activity, rgb, alpha));
					setupContentFit(activity);
				} else {
					lastChild.setBackgroundColor(blendColor(rgb, alpha));
				}
			} else {
				decorViewGroup.addView(createStatusBarView(activity, rgb, alpha));
				setupContentFit(activity);
			}
		}
	}
	
	private static void setupContentFit(Activity activity) {
		if (Build.VERSION.SDK_INT >= 19) {
			// Expects the content frame to have at least one child; fitsSystemWindows pads that
			// child by the status bar height so it is not drawn under the tint view.
			ViewGroup contentLayout = (ViewGroup) activity.findViewById(android.R.id.content);
			ViewGroup parent = (ViewGroup) contentLayout.getChildAt(0);
			parent.setFitsSystemWindows(true);
			parent.setClipToPadding(true);
		}
	}
	
	private static View createStatusBarView(Activity activity, int rgb, int alpha) {
		View statusBarView = new View(activity);
		// -1 is MATCH_PARENT, so the view spans the full width and is exactly one status bar tall.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, getStatusBarHeight(activity));
		statusBarView.setLayoutParams(layoutParams);
		statusBarView.setBackgroundColor(blendColor(rgb, alpha));
		return statusBarView;
	}
	
	private static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return context.getResources().getDimensionPixelSize(resourceId);
	}
	
	private static int blendColor(int color, int a) {
		// Scales each channel by 1 - a/255 with rounding, which darkens toward black, drops the
		// input's alpha and returns an opaque color. For 0x80C0FF with a = 128 the factor is about
		// 0.498, which gives 0x40607F; a = 0 keeps the color and a = 255 gives black.
		float alpha = 1.0f - a / 255.0f;
		int r = (int) ((color >> 16 & 0xFF) * alpha + 0.5D);
		int g = (int) ((color >> 8 & 0xFF) * alpha + 0.5D);
		int b = (int) ((color & 0xFF) * alpha + 0.5D);
		return 0xFF000000 | r << 16 | g << 8 | b;
	}
	

	private static boolean isEmui3() {
		return PhoneModelUtils.isEMUI3();
	}
}
