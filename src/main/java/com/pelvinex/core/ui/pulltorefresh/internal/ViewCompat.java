package com.pelvinex.core.ui.pulltorefresh.internal;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * Calls View methods added in Jelly Bean when they are available and falls
 * back to the older equivalents otherwise.
 */
public class ViewCompat {

    /**
     * On Jelly Bean and later this uses setBackground; older releases use the deprecated
     * setBackgroundDrawable instead.
     */
    @SuppressWarnings("deprecation")
    public static void setViewBackground(View view, Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewCompatJB.setViewBackgroundJB(view, background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    public static void postRunnable(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewCompatJB.postRunnableJB(view, runnable);
        } else {
            // Below Jelly Bean a 16 ms delay stands in for the next animation frame, roughly one
            // frame at 60 fps.
            view.postDelayed(runnable, 16);
        }
    }

}
