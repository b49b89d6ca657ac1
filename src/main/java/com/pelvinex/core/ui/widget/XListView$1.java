package com.pelvinex.core.ui.widget;

import android.view.ViewTreeObserver;

/**
 * Takes the height of the list header, once it is laid out, as the pull distance that triggers a
 * refresh.
 */
class XListView$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    private final XListView list;

    XListView$1(XListView list) {
        this.list = list;
    }

    @Override
    public void onGlobalLayout() {
        list.refreshThreshold = list.headerContent.getHeight();
        list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
