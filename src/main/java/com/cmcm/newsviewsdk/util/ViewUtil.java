package com.cmcm.newsviewsdk.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ViewUtil {
    /**
     * Pins the view to the size of its first layout.
     */
    public static void fixSizeAfterLayout(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new SizeFixListener(view));
    }

    static final class SizeFixListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final View view;

        SizeFixListener(View view) {
            this.view = view;
        }

        @Override
        public void onGlobalLayout() {
            // The listener is removed first so the size is pinned only once, after the first layout.
            // It copies the measured size into the layout params, which fixes the view at that size.
            ViewHelper.removeOnGlobalLayoutListener(this.view.getViewTreeObserver(), this);
            ViewGroup.LayoutParams params = this.view.getLayoutParams();
            params.height = this.view.getMeasuredHeight();
            params.width = this.view.getMeasuredWidth();
            this.view.setLayoutParams(params);
        }
    }
}
