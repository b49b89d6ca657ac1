package com.cmcm.newsviewsdk.util;

import android.view.View;

public class ViewUtil {
    /**
     * Pins the view to the size of its first layout.
     */
    public static void fixSizeAfterLayout(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewUtil$1(view));
    }
}
