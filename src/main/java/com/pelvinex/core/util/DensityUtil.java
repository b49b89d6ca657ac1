package com.pelvinex.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen metrics and dp/sp conversions, from the display metrics of the system resources.
 */
public class DensityUtil {
    public static final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    public static int dpToPx(float dp) {
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int spToPx(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics) + 0.5f);
    }

    public static int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    /** The height including the system bars, where the platform reports it. */
    public static int getRealScreenHeight() {
        return getScreenHeight() + getNavigationBarHeight();
    }

    public static int getDensityDpi() {
        return displayMetrics.densityDpi;
    }

    public static double getAspectRatio() {
        int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int height = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        return width == 0 ? 0 : (double) height / width;
    }

    /** The diagonal of the screen in inches. */
    public static double getScreenSize() {
        double x = displayMetrics.widthPixels / (double) displayMetrics.xdpi;
        double y = displayMetrics.heightPixels / (double) displayMetrics.ydpi;
        return Math.sqrt(x * x + y * y);
    }

    /** Density bucket: 1 ldpi, 2 mdpi, 3 hdpi, 4 xhdpi, 5 xxhdpi, 6 xxxhdpi. */
    public static int getScreenType() {
        int dpi = displayMetrics.densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_LOW) {
            return 1;
        } else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return 2;
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return 3;
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return 4;
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return 5;
        }
        return 6;
    }

    public static int getStatusBarHeight() {
        return getSystemDimension("status_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight() {
        return getSystemDimension("navigation_bar_height");
    }

    public static int getBottomInset() {
        return getNavigationBarHeight();
    }

    private static int getSystemDimension(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The Android release as a number, e.g. 5.1 for "5.1.1". */
    public static float getSystemVersion() {
        String release = Build.VERSION.RELEASE;
        try {
            String[] parts = release.split("\\.");
            return Float.parseFloat(parts.length > 1 ? parts[0] + "." + parts[1] : parts[0]);
        } catch (NumberFormatException e) {
            return Build.VERSION.SDK_INT >= 21 ? 5.0f : 4.0f;
        }
    }

    /** Sets the view's layout width and height; a negative value other than -1/-2 keeps the current one. */
    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width < -2 ? -2 : width, height < -2 ? -2 : height);
        } else {
            if (width >= -2) {
                lp.width = width;
            }
            if (height >= -2) {
                lp.height = height;
            }
        }
        view.setLayoutParams(lp);
    }
}
