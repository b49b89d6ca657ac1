/*
 * One-shot layout listener: on the first global layout it unregisters itself, then pins targetView
 * to its measured size. targetView must be set before the listener is registered.
 */
package com.pelvinex.core.util;

import android.view.View;
import android.view.ViewTreeObserver;

final class ViewUtilsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    View targetView;

    @Override
    public void onGlobalLayout() {
        ViewUtils.removeGlobalLayoutListener(
                targetView.getViewTreeObserver(), this);
        ViewUtils.resetViewSize(targetView);

    }

}
