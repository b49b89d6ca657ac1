package com.pelvinex.core.util;

import android.view.View;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Dimensions of the app's resources, and measuring of views not yet laid out.
 */
public class ResourceUtil {
    public static int getDimen(int resId) {
        return (int) LockerPlatformManager.getInstance().getApplicationContext().getResources().getDimension(resId);
    }

    public static int getDimenPixelSize(int resId) {
        return LockerPlatformManager.getInstance().getApplicationContext().getResources().getDimensionPixelSize(resId);
    }

    /** The height the view wants with no size limit. */
    public static int measureHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
