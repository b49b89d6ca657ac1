package com.cmcm.newsviewsdk.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class ViewUtil$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    final /* synthetic */ View view;

    ViewUtil$1(View view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so the size is pinned only once, after the first layout.
        // It copies the measured size into the layout params, which fixes the view at that size.
        ViewHelper2.removeOnGlobalLayoutListener(this.view.getViewTreeObserver(), this);
        ViewGroup.LayoutParams params = this.view.getLayoutParams();
        params.height = this.view.getMeasuredHeight();
        params.width = this.view.getMeasuredWidth();
        this.view.setLayoutParams(params);
    }
}
