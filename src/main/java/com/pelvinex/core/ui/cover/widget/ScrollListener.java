package com.pelvinex.core.ui.cover.widget;

import android.view.View;

/**
 * Page events of AScrollableView: the target page of a fling, the page that became current and
 * the scroll progress (1 on the first page, 0 one page further, and so on).
 */
public interface ScrollListener {

    default void onPageSelected(int page) {
    }

    default void onPageChanged(View view, int page) {
    }

    default void onScroll(float progress) {
    }
}
