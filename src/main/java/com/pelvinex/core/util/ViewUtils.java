/*
 * Collects view and screen helpers: screen width and a coarse resolution bucket, removing a layout
 * listener on any API level, pinning a view's layout size to its measured size, and attaching the
 * shared accessibility delegate. removeGlobalLayoutListener and resetViewSize together support a
 * one-shot layout listener that fixes a view's size after its first layout pass.
 */
package com.pelvinex.core.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ViewUtils {

	 /** * 获取屏幕宽度 * **/
    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {
        // Width comes from current display metrics, so it changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @SuppressWarnings("deprecation")
    public static void removeGlobalLayoutListener(
            ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener listener) {

        // The method was renamed in API 16, so older releases must call the old spelling; both
        // paths skip null arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            removeGlobalLayoutListenerApi16(viewTreeObserver, listener);
        } else {
            removeGlobalLayoutListenerLegacy(viewTreeObserver, listener);
        }

    }

    @SuppressWarnings("deprecation")
    private static void removeGlobalLayoutListenerLegacy(
            ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener listener) {

        if (viewTreeObserver != null) {
            if (listener != null) {
                viewTreeObserver.removeGlobalOnLayoutListener(listener);
            }
        }

    }

    @TargetApi(16)
    private static void removeGlobalLayoutListenerApi16(
            ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener listener) {

        if (viewTreeObserver != null) {
            if (listener != null) {
                viewTreeObserver.removeOnGlobalLayoutListener(listener);
            }
        }

    }

    /**
     * Sets layout size to measured size plus deltas: measured 200 by 100 with deltas 10 and -20
     * gives width 210 and height 80. The view must already have layout params and be measured, or
     * the values are wrong.
     */
    public static void setViewSizeDelta(View view, int widthDelta,
            int heightDelta) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = view.getMeasuredHeight() + heightDelta;
        layoutParams.width = view.getMeasuredWidth() + widthDelta;
        view.setLayoutParams(layoutParams);
    }

    /**
     * A zero delta turns the current measured size into a fixed layout size.
     */
    public static void resetViewSize(View view) {
        ViewUtils.setViewSizeDelta(view, 0, 0);
    }

	/**
	 * Picks the highest threshold the width meets: 1080 gives R_1080P, 1000 gives R_720P, and
	 * anything under 480 gives OTHER.
	 */
	public static RESOLUTION getResolution(Context context) {
		int w = ViewUtils.getScreenWidth(context);
		if (w >= 1440) {
			return RESOLUTION.R_1440P;
		} else if (w >= 1080) {
			return RESOLUTION.R_1080P;
		} else if (w >= 720) {
			return RESOLUTION.R_720P;
		} else if (w >= 480) {
			return RESOLUTION.R_480P;
		}
		return RESOLUTION.OTHER;
	}
	
	public static void applyAccessibilityDelegate(View view) {
		if (view == null) {
			return;
		}
		// The delegate API exists only from API 14, so earlier releases leave the view untouched.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			view.setAccessibilityDelegate(AccessibilityDelegateHolder.getDelegate());
		}
	}

	/**
	 * 像素
	 */
	public enum RESOLUTION {
		/**480P 分辨率**/
		R_480P,
		/**720P 分辨率**/
		R_720P,
		/**1080P 分辨率**/
		R_1080P,
		/**1440P 分辨率**/
		R_1440P,
		/**其他**/
		OTHER
	}

}
