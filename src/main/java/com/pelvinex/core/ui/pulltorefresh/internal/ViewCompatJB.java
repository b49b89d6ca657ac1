/*
 * Holds the API 16 View calls that ViewCompat makes after its SDK check: setting a background
 * drawable and posting a runnable for the next animation frame.
 */
package com.pelvinex.core.ui.pulltorefresh.internal;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * Jelly Bean implementations used by {@link ViewCompat}.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class ViewCompatJB {

    public static void setViewBackgroundJB(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void postRunnableJB(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

}
